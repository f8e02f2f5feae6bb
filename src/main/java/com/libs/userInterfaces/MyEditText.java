/*
 * Edit text that sends keys arriving before the input method straight through its own key
 * dispatch.
 */
package com.libs.userInterfaces;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class MyEditText extends AppCompatEditText {
    public MyEditText(Context context, AttributeSet attributeset) {
        super(context, attributeset);
    }

    @Override
    public final boolean onKeyPreIme(int i, KeyEvent keyevent) {
        // Key code 4 is KEYCODE_BACK; its action is read but not used, so back goes through the
        // same path as every other key. When dispatchKeyEvent returns true, the input method does
        // not receive the key.
        if (i == 4) {
            keyevent.getAction();
        }
        return super.dispatchKeyEvent(keyevent);
    }

    public static interface OnBackHandler {

    }

}
