package com.galdador.businessweek.sample;

import com.galdador.baseObjects.OneApplication;

public class BWApplication extends OneApplication {

    @Override
    public final void onCreate() {
        super.onCreate();
    }
}
