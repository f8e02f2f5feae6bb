package app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A container whose new layout pass can be asked for from a posted task (UiTaskRunner kind 10).
 */
public class LayoutView extends FrameLayout {

	public LayoutView(Context context) {
		super(context);
	}

	public LayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
