/*
 * Concrete zoom image activity whose only addition is supplying the shared holder from
 * Utils.getHolder().
 */
package com.galdador.android.activity;

import com.galdador.customize.Utils;
import com.galdador.logger.Utils.ImplemetationHolder;

public class ImageWithZoomer extends com.galdador.activities.ImageWithZoomer {
    @Override
    public final ImplemetationHolder getImplemetationHolder() {
        return Utils.getHolder();
    }
}
