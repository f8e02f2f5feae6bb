package com.galdador.android.activity;

import com.galdador.customize.Utils;
import com.libs.utils.NotificationBinder;

public class ImageWithZoomer extends com.galdador.activities.ImageWithZoomer {
    /**
     * Binds the shared viewer to this app's holder from the customize package.
     */
    @Override
    public final NotificationBinder getImplemetationHolder() {
        return Utils.getHolder();
    }
}
