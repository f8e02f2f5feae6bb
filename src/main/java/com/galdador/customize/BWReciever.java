package com.galdador.customize;

import android.content.Context;
import android.content.Intent;

import com.galdador.logger.Utils.BaseReceiver;

public class BWReciever extends BaseReceiver {

    @Override
    public final void onActionBootComplete(Context context, Intent intent) {
        super.onActionBootComplete(context, intent);
        Utils.getUtilsInstance();
    }

}
