package com.galdador.newone.android.ui.phone;

import app.ui.BaseContentManager;

import com.galdador.customize.Utils;

/**
 * The phone home page (section tiles) over this app's holder. pageState is the page the home
 * scroll view is on.
 */
public class OneMain extends com.galdador.newone.android.ui.OneMain {

    public static int pageState;

    @Override
    public BaseContentManager getImplemetationHolder_2() {
        return Utils.getImplementationHolder();
    }
}
