package com.galdador.logger.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class BaseImageView extends AppCompatImageView {
	private boolean makeRequest = true;
	
	public BaseImageView(Context context) {
		super(context);
	}
	
	/**
	 * Any drawable other than a BitmapDrawable is treated by these helpers as holding no bitmap.
	 */
	public BaseImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		makeRequest = true;
	}
	
	public BaseImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		
	}
	
	/**
	 * True only when the current bitmap has already been recycled; a view with no drawable reports
	 * false.
	 */
	public boolean isDrawableRecycled() {
		return (getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) getDrawable()).getBitmap() != null && ((BitmapDrawable) getDrawable())
				.getBitmap().isRecycled());
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	/**
	 * Recycles the current bitmap before clearing it, so that bitmap must not be shown anywhere
	 * else; all three setters clear the resource, bitmap and drawable state.
	 */
	public void recycleImage() {
		Drawable _d = getDrawable();
		if (_d instanceof BitmapDrawable) {
			Bitmap _b = ((BitmapDrawable) _d).getBitmap();
			if (_b != null) {
				_b.recycle();
			}
		}
		super.setImageResource(0);
		super.setImageBitmap(null);
		super.setImageDrawable(null);
		
	}
	
	/**
	 * While makeRequest is false, layout requests are suppressed; the shown code never sets it to
	 * false.
	 */
	@Override
	public void requestLayout() {
		if (makeRequest) {
			super.requestLayout();
		}
	}
	
	@Override
	public void setImageBitmap(Bitmap bm) {
		// Each new bitmap first recycles the previous one, so callers must not reuse a bitmap they
		// passed in before and replaced since; the bitmap already shown is set again unrecycled.
		Drawable _d = getDrawable();
		if (!(_d instanceof BitmapDrawable) || ((BitmapDrawable) _d).getBitmap() != bm) {
			recycleImage();
		}
		
		makeRequest = true;
		super.setImageBitmap(bm);
		makeRequest = true;
	}
	


}
