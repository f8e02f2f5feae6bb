/*
 * Runnable that runs one of four scroll actions on a Content screen, picked by the mode given at
 * construction.
 */
package app.content.detail;

import com.galdador.newone.android.ui.Content;

public final class ContentScrollTask implements Runnable
{
	public final int mode;
	
	public final Content content;
	
	public ContentScrollTask(Content content, int mode)
	{
		this.mode = mode;
		this.content = content;
	}
	
	@Override
	public final void run()
	{
		switch (mode)
		{
		// Mode 0 reposts the shared autoScrollRunnable after each step with getSpeedFactor() as
		// the delay, so auto-scroll loops until the activity is finishing.
		case 0:
			content.handleAutoScroll(content.autoScrollEnabled, content.touchActive, content.autoScrollReady);
			if (!content.isFinishing())
			{
				content.currentScrollView.postDelayed(content.autoScrollRunnable, content.getSpeedFactor());
			}
			break;
		case 1:
			content.touchActive = false;
			break;
		case 2:
			int scrollY = content.currentScrollView.getScrollY();
			int height = content.currentScrollView.getHeight();
			// Pages down by 95% of the visible height, so a strip of the old page stays in view; a
			// height of 1000 gives 950 pixels.
			int amount = (int) (height * 0.95);
			content.currentScrollView.smoothScrollBy(0, amount);
			int newScrollY = content.currentScrollView.getScrollY();
			break;
		default:
			int currY = content.currentScrollView.getScrollY();
			int viewHeight = content.currentScrollView.getHeight();
			// The same 95% page, made negative to scroll up: a height of 1000 gives -950.
			int offset = (int) (viewHeight * 0.95) * -1;
			content.currentScrollView.smoothScrollBy(0, offset);
			int nextScrollY = content.currentScrollView.getScrollY();
			break;
		}
	}
}
