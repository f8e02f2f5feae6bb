/*
 * Splash screen that shows the splash layout, runs its posted task after five seconds, and on a
 * new intent forwards to OnerMainBW and closes itself.
 */
package com.galdador.android.activity;

import android.content.Intent;
import android.os.Handler;

import com.galdador.businessweek.reader.R;
import com.galdador.customize.Utils;
import com.galdador.newone.android.ui.phone.LaunchSlpash;

import app.account.BaseImageFragment;
import app.articles.ReaderApplication;
import app.ui.BaseContentManager;

public class LaunchSlpashBW extends LaunchSlpash {
    final static int splashDuration = 5000;

    @Override
    public void init() {
        new Handler().postDelayed(new androidx.activity.f_2(this, 3), splashDuration);
    }

    @Override
    public final Intent passIntentToNextActivity(Intent intent) {
        // The image fragment's static flag is reset before every hand-off to the next screen.
        BaseImageFragment.initialized = false;
        return super.passIntentToNextActivity(intent);
    }

    @Override
    public void onNewIntent(Intent intent) {
        setIntent(intent);
        super.onNewIntent(intent);
        startActivity(passIntentToNextActivity(new Intent(this, OnerMainBW.class)));
        finish();
    }

    @Override
    public final void setThisContentView() {
        setContentView(R.layout.splash_screen);
    }

    @Override
    public ReaderApplication getImplemetationHolder() {
        return Utils.getHolder();
    }

    @Override
    public BaseContentManager getImplemetationHolder_2() {
        // Returns the same holder as getImplemetationHolder, typed as the content manager.
        return getImplemetationHolder();
    }

}
