/*
 * Text view that rescales its text during measurement so the text spans a reference width. The
 * size can be bounded by minTextSize and maxTextSize, and fitMode can limit it to shrinking only
 * or growing only. The measured size is forced to the spec sizes before any scaling.
 */
package com.libs.userInterfaces;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.galdador.logger.Utils.Utils;

public class AutoFitTextView extends BaseTextView {
	/*! fitMode: 1 for shrink only, 2 for grow only, other for both */
	public int fitMode = 0;
	public Float widthRatio;
	public Integer maxTextSize;
	public Integer minTextSize;

	public float baseTextSize = 0;

	public AutoFitTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// The pixel size from the layout, kept as the scaling base; later measurements never
		// change it.
		baseTextSize = getTextSize();
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(widthSize, heightSize);
        
        if (widthSize == 0) {
        	return;
        }
        
        // The width the text should span: the inner width, or the full spec width times widthRatio
        // when that is set, ignoring padding.
        int referenceWidth = widthSize - getPaddingLeft() - getPaddingRight();
        if (widthRatio != null) {
        	referenceWidth = (int)(widthSize * widthRatio);
        }
        
        Paint textPaint = getPaint();

        int testWidth = 0;
        Rect bounds = new Rect();
        String str = getText().toString();

        // baseTextSize is in pixels while setTextSize takes scaled units, so dividing by density
        // converts it back. Empty text measures zero wide and stops at the return below, leaving
        // this base size in place.
        setTextSize(baseTextSize / Utils.getDeviceDensity());
        textPaint.getTextBounds(str, 0, str.length(), bounds);

        int realBaseWidth = bounds.width();
        if (realBaseWidth == 0) {
        	return;
        }
        int desiredWidth = referenceWidth;

        // The widths at maxTextSize and minTextSize cap and floor the target width. When both
        // apply, the minimum wins because it is checked last.
        if (maxTextSize != null) {
        	setTextSize(maxTextSize);
        	textPaint.getTextBounds(str, 0, str.length(), bounds);
        	testWidth = bounds.width();
        	if (desiredWidth > testWidth) {
        		desiredWidth = testWidth;
        	}
        }
        if (minTextSize != null) {
        	setTextSize(minTextSize);
        	textPaint.getTextBounds(str, 0, str.length(), bounds);
        	testWidth = bounds.width();
        	if (desiredWidth < testWidth) {
        		desiredWidth = testWidth;
        	}
        }

        // Scale factor relative to the base: a target of 300 against a base width of 200 gives
        // 1.5.
        float desiredTextSize = desiredWidth / (float)realBaseWidth;

        if (desiredTextSize > 1 && fitMode == 1) {
        	desiredTextSize = 1;
        }
        if (desiredTextSize < 1 && fitMode == 2) {
        	desiredTextSize = 1;
        }

        // Example: factor 1.5, base 30 px and density 2 give floor(45) = 45, 45 / 2 = 22.5 floored
        // to 22, and 22 × 0.9 = 19.8 passed to setTextSize.
        desiredTextSize = (float)((float)Math.floor((float)Math.floor(desiredTextSize * baseTextSize) / Utils.getDeviceDensity()) * 0.9);
        setTextSize(desiredTextSize);
    }

	@Override
	public final void onTextChanged(final CharSequence text,
			final int start, final int before, final int after) {
		
		super.onTextChanged(text, start, before, after);
	}
}
