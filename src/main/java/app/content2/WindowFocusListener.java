/*
 * Forwards each window focus change to the owning fragment's onUserVisibilityChanged, passing the
 * focus flag as the visibility value.
 */
package app.content2;

import android.view.ViewTreeObserver;

public final class WindowFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {

    public final BaseSpeechFragment owner;

    public WindowFocusListener(BaseSpeechFragment speechFragment) {
        owner = speechFragment;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        owner.onUserVisibilityChanged(hasFocus);
    }

}
