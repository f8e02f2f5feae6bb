/*
 * Edit text with standard AppCompat behaviour and only the constructor that layout inflation uses.
 */
package com.libs.userInterfaces;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatEditText;

public class HtmlEditText extends AppCompatEditText {

    public HtmlEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
