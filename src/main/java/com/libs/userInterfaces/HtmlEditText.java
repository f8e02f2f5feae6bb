package com.libs.userInterfaces;

import androidx.appcompat.widget.AppCompatEditText;

public class HtmlEditText extends AppCompatEditText {

    /**
     * Passes a null context, so this constructor cannot build a working view.
     */
    protected HtmlEditText() {
        super(null);
    }
}
