/*
 * Handles the web page's back and forward action-bar buttons, moving the fragment's WebView
 * through its history only when that step is possible.
 */
package app.account;

import android.view.View;

public final class NavButtonListener implements View.OnClickListener
{
	public final int direction;
	public final WebPageFragment fragment;
	
    public NavButtonListener(WebPageFragment fragment, int dir)
    {
        direction = dir;
        this.fragment = fragment;
    }

	@Override
	public final void onClick(View v)
	{
		// 0 means back; any other value means forward.
		switch (direction)
		{
			case 0:
				if (fragment.webView.canGoBack())
				{
					fragment.webView.goBack();
	            }
				break;
			default:
				if (fragment.webView.canGoForward())
				{
					fragment.webView.goForward();
	            }
				break;
		}
	}
}
