/*
 * Runs one action on the holder's target: it casts that target to a PullToRefreshGridView and
 * calls its k method.
 */
package app.content;

import callbacks.ContextHolder;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;

public final class RefreshRunnable implements Runnable
{
    public final int mode;
    public final ContextHolder holder;

    public RefreshRunnable(ContextHolder e, int i)
    {
        mode = i;
        holder = e;
    }

    @Override
    public final void run()
    {
        // Mode 0 and every other mode make the same call, so the mode value never changes the
        // outcome.
        switch(mode)
        {
        case 0: // '\0'
            ((PullToRefreshGridView)holder.target).k();
            return;

        default:
            ((PullToRefreshGridView)holder.target).k();
            return;
        }
    }
}
