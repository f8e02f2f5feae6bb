package com.galdador.businessweek.sample;

import com.galdador.baseObjects.OneApplication;

public class BWApplication extends OneApplication {

    @Override
    public final void onCreate() {
        // restartFragment's detach and attach in one transaction rebuild a page only with the old state manager
        androidx.fragment.app.FragmentManager.enableNewStateManager(false);
        super.onCreate();
    }
}
