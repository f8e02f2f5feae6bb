/*
 * Runnable that drives a listener's auto-scroll. Mode 0 performs one scroll step and reposts
 * itself every 100 ms while scrolling is on. Any other mode starts auto-scroll if swiping is
 * allowed. All state lives on the shared ScrollSwipeListener and is read and written through the
 * host.
 */
package app.articles;

import android.view.View;
import android.widget.Toast;

import app.reader.ScrollSwipeListener;
import app.content2.GlobalFlags;

import com.galdador.customize.VariableStore;

public final class ScrollTask implements Runnable
{
	public final int mode;
	public final ScrollSwipeListener host;
	
	public ScrollTask(final ScrollSwipeListener host, final int mode)
	{
		this.mode = mode;
		this.host = host;
	}
	
	@Override
	public final void run()
	{
        switch (this.mode)
        {
            case 0:{
                final ScrollSwipeListener listener = this.host;
                // swipeSpeedReset counts consecutive steps in which the scroll position did not
                // change.
                if(listener.lastPosition == listener.scrollView.getScrollY())
                    ++listener.swipeSpeedReset;
                else
                    listener.swipeSpeedReset = 0;

                if(listener.swiping2)
                {
                    // Scrolling stops once more than 5 unchanged steps have built up, or when
                    // GlobalFlags.paused is false. Example: after a start sets the count to 1,
                    // five unchanged steps in a row bring it to 6 and stop scrolling.
                    if(listener.swipeSpeedReset > 5 || !GlobalFlags.paused)
                    {
                        Thread.currentThread().interrupt();
                        listener.swiping2 = false;
                        Toast.makeText(listener.activity, "已到文章末《捲動功能》 關閉", Toast.LENGTH_SHORT).show();
                        listener.swipeSpeedReset = 0;
                    }
                    else
                    {
                        listener.lastPosition = listener.scrollView.getScrollY();
                        View view = listener.scrollView;
                        // Each step moves speedLevel pixels. At the starting speed of 2 with a 100
                        // ms delay, that is about 20 pixels a second.
                        view.scrollTo(0, view.getScrollY() + listener.speedLevel);
                        listener.hideHandler.postDelayed(this, 100);
                    }
                }
                return;
            }
            default:{
                if(VariableStore.isCanSwipe())
                {
                    final ScrollSwipeListener listener = this.host;
                    Toast.makeText(listener.activity, "《捲動功能》 啟動", Toast.LENGTH_SHORT).show();
                    listener.swipeSpeedReset = 1;
                    listener.speedLevel = 2;
                    listener.swiping2 = true;
                    listener.hideHandler.post(listener.hideTask);
                }
            }
        }
	}
}
