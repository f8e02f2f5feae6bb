package com.galdador.newone.android.ui.phone;

import android.content.Intent;
import android.os.Bundle;

import com.galdador.baseObjects.RootActivity;

/**
 * The base splash page: a full-screen page without an action bar, with no options menu. The
 * subclass sets the layout (setThisContentView), schedules the hand-on in init() and names the
 * holder.
 */
public abstract class LaunchSlpash extends RootActivity {

    @Override
    public void onCreatedRoot(Bundle savedInstanceState) {
        super.onCreatedRoot(savedInstanceState);
        if (getActionBar() != null) {
            getActionBar().hide();
        }
    }

    @Override
    public void setThisContentView() {
    }

    @Override
    public void setActionBarInit() {
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onResumeFragments() {
        super.onResumeFragments();
    }

    @Override
    public boolean onPrepareOptionsMenu(android.view.Menu menu) {
        this.optionsMenu = menu;
        return false;
    }
}
