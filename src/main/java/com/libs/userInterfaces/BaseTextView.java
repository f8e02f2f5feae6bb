/*
 * Text view that supplies Html images from numeric drawable resource ids and can report a fixed
 * focus state instead of its real one.
 */
package com.libs.userInterfaces;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.galdador.logger.Utils.Utils;

public class BaseTextView extends AppCompatTextView implements Html.ImageGetter {
    /**
     * Starts as false, so isFocused reports false until this is set to true, or to null to restore
     * the real focus state.
     */
    public Boolean focusOverride;

    public BaseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        focusOverride = false;
    }

    @Override
    public final Drawable getDrawable(String source) {
        Drawable drawable;
        if (source.toLowerCase().indexOf("http") != 0) {
            int resId = Integer.parseInt(source);
            if (Utils.checkApiLevel(21)) {
                drawable = getResources().getDrawable(resId, null);
            } else
                drawable = getResources().getDrawable(resId);
        } else
            drawable = null;
        if (drawable != null)
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    @Override
    public final boolean isFocused() {
        if (focusOverride != null) return focusOverride;
        return super.isFocused();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int i, int j) {
        super.onMeasure(i, j);
    }

    @Override
    public final void onSizeChanged(int i, int j, int k, int l) {
        super.onSizeChanged(i, j, k, l);
    }
}
