package com.galdador.newone.android.ui.phone;

import app.ui.BaseContentManager;

import com.galdador.customize.Utils;

/**
 * The phone article page (RootActivity.getContentPage): the shared reader over this app's holder.
 */
public class Content extends com.galdador.newone.android.ui.Content {

    @Override
    public BaseContentManager getImplemetationHolder_2() {
        return Utils.getImplementationHolder();
    }
}
