/*
 * Fragment showing three bundled HTML pages in one WebView, chosen by three tab buttons. Each
 * button's tag holds its tab index. A click stores the index in selectedTab and reloads. Each
 * resume reloads as well, so a tab set from outside before the fragment shows takes effect. When
 * the content view goes, the WebView is detached and destroyed. The options menu is cleared so
 * this page shows no items.
 */
package app.reader;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import app.content.BaseRootFragment;
import com.galdador.android.activity.OnerMainBW;
import com.galdador.businessweek.reader.R;

public class AboutUsFragment extends BaseRootFragment implements View.OnClickListener
{
	/**
	 * 0 is about, 1 is private and 2 is rule. onClick changes it, and ReaderFragment sets it to 1.
	 */
	public int selectedTab = 0;

	public WebView webView;
	public Button acceptButton, privateButton, ruleButton;

	@Override
	public final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.aboutus, container, false);
	}

	@Override
	public final void onContentViewCreated(View contentView, Bundle savedInstanceState)
	{
		acceptButton = (Button) contentView.findViewById(R.id.btn_aboutus);
		privateButton = (Button) contentView.findViewById(R.id.btn_private);
		ruleButton = (Button) contentView.findViewById(R.id.btn_rule);

		if (acceptButton != null)
		{
			acceptButton.setOnClickListener(this);
			// onClick casts the tag back to int, so the tag must stay an Integer.
			acceptButton.setTag(Integer.valueOf(0));
		}
		if (privateButton != null)
		{
			privateButton.setOnClickListener(this);
			privateButton.setTag(Integer.valueOf(1));
		}
		if (ruleButton != null)
		{
			ruleButton.setOnClickListener(this);
			ruleButton.setTag(Integer.valueOf(2));
		}

		webView = contentView.findViewById(R.id.wv_aboutus);
		if (webView != null)
		{
			// Colour 0 is fully transparent, so the layout's background shows through the page.
			webView.setBackgroundColor(0);
			if (webView.getBackground() != null) // WebView keeps its color in the web contents, not as a View background
				webView.getBackground().setAlpha(0);
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

	}

	@Override
	public final void onFragmentCreate(Bundle savedInstanceState)
	{
		// Menu callbacks run only after this call, and both of them clear the menu.
		setHasOptionsMenu(true);
	}

	@Override
	public final void onFragmentResume()
	{
		// Reloads on every resume, even when the tab has not changed.
		loadSelectedPage();
	}

	@Override
	public final void onPrepareMenu(Menu menu)
	{
		menu.clear();
	}

	@Override
	public final void onCreateMenuItems(Menu menu, MenuInflater inflater)
	{
		menu.clear();
	}

	@Override
	public final void onContentViewDestroyed()
	{
		// The WebView is destroyed with its page view; a new view sets webView again in
		// onContentViewCreated before the next resume loads into it.
		if (activityRef != null && activityRef.get() != null && webView != null)
		{
			Context context = (Context) activityRef.get();
			WebView view = webView;
			if (view != null)
			{
				// Detach and release the web view
				try
				{
					// The view is detached from its parent before destroy. Reloading afterwards
					// would need a new view from onContentViewCreated.
					view.removeAllViews();
					ViewGroup parent = (ViewGroup) view.getParent();
					if (parent != null)
					{
						parent.removeView(view);
					}
					view.setTag(null);
					view.clearCache(true);
					view.clearHistory();
					view.destroy();
				}
				catch (Exception e)
				{
					e.toString();
				}
			}
		}
	}

	@Override
	public final void refreshVisibility()
	{
		super.refreshVisibility();
		// The title is set only while the activity reference is still alive.
		if (activityRef != null && activityRef.get() != null)
		{
			((OnerMainBW) activityRef.get()).applyThemeAndTitle(getResources().getString(R.string.app_name), false);
		}
	}

	public final void loadSelectedPage()
	{
		// For tabs 0 to 2, exactly one of the three flags is true.
		final boolean isAccept = (selectedTab == 0) ? true : false;
		final boolean isPrivate = (selectedTab == 1) ? true : false;
		final boolean isRule = (selectedTab == 2) ? true : false;

		// Only the selected button is marked selected, so the others lose their highlight.
		if (acceptButton != null)
		{
			acceptButton.setSelected(isAccept);
		}
		if (privateButton != null)
		{
			privateButton.setSelected(isPrivate);
		}
		if (ruleButton != null)
		{
			ruleButton.setSelected(isRule);
		}
		if (webView != null)
		{
			// Tab 0 maps to about.html, 1 to private.html and 2 to rule.html, all under the app's
			// assets.
			String targetPage = isAccept ? "file:///android_asset/about.html" : (isPrivate ? "file:///android_asset/private.html" : (isRule ? "file:///android_asset/rule.html" : ""));
			webView.loadUrl(targetPage);
		}
	}

	@Override
	public void onClick(View v)
	{
		if (v.getTag() != null)
		{
			int tab = (int) v.getTag();
			// A click on the tab already shown does not reload the page.
			if (tab != this.selectedTab)
			{
				this.selectedTab = tab;
				loadSelectedPage();
			}
		}
	}
}
