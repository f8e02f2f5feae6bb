/*
 * Shows a web page in a WebView created in code rather than from a layout. It loads either the
 * given URL or, without one, the theme's domain. The URL is kept in saved state under
 * PAGE_URL_KEY, so a recreated fragment reloads the same page. While visible, it hides the
 * activity's settings tabs and replaces the action bar with a custom title holding back and
 * forward buttons, dimmed when the WebView cannot move that way. A progress dialog opened when the
 * view is built is closed by onPageLoaded.
 */
package app.account;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.ImageView;

import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.Utils;
import com.libs.userInterfaces.MyWebView;
import com.libs.userInterfaces.myWebChromeClient;

import app.article.AppWebViewClient;
import app.content.BaseRootFragment;
import app.reader.FacebookCallback;

import org.apache.commons.lang.StringUtils;

public class WebPageFragment extends BaseRootFragment
{
	/**
	 * The key is the class name plus _pageUrl, which keeps it apart from other keys in the same
	 * bundle.
	 */
	public static final String PAGE_URL_KEY = WebPageFragment.class.getName().concat("_pageUrl");
	public static final String TAG = WebPageFragment.class.getName();
	
	//views
	public myWebChromeClient chromeClient;	
	public MyWebView webView;
	public ImageView previousButton;
	public ImageView nextButton;
	
	public String pageUrl;
	
	/**
	 * Both constructors turn on cookie acceptance on CookieManager.getInstance(), a single
	 * process-wide instance, so the setting applies to every WebView in the app.
	 */
	public WebPageFragment() 
	{
		CookieManager.getInstance().setAcceptCookie(true);
	}
	
	public WebPageFragment(String pageUrl) 
	{
		CookieManager.getInstance().setAcceptCookie(true);
		this.pageUrl = pageUrl;
	}
	
	@Override
	public final void onCreateMenuItems(Menu menu, MenuInflater inflater)
	{
		inflater.inflate(R.menu.webpage, menu);
	}
	
	@Override
	public final void onFragmentDetach() {}  
	
	@Override
	public final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{		
		// A saved URL overrides the one passed to the constructor.
		if (savedInstanceState != null)
		{			
			if (savedInstanceState.containsKey(PAGE_URL_KEY))
			{
				this.pageUrl = savedInstanceState.getString(PAGE_URL_KEY);
			}
		}
		
		Boolean isTrue = Boolean.TRUE;
		// The dialog stays until onPageLoaded dismisses it.
		showProgress("載入中", isTrue, isTrue);		
		
		//web chrome client
		this.chromeClient = new myWebChromeClient();
		this.chromeClient.callback = new FacebookCallback(this, 10);
			
		//webview
		this.webView = new MyWebView((Context) activityRef.get());
		
		// setAcceptThirdPartyCookies exists only from Lollipop (API 21), so older devices skip it.
		if (Utils.checkApiLevel(Build.VERSION_CODES.LOLLIPOP))
		{
			CookieManager.getInstance().setAcceptThirdPartyCookies(this.webView, true);						
		}
		
		this.webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		this.webView.setBackgroundColor(Color.WHITE);
		this.webView.setOverScrollMode(View.OVER_SCROLL_NEVER);

		// Wide viewport plus overview mode lays the page out at its declared width and zooms out
		// to fit the screen. setInitialScale(100) starts at 100 percent.
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.getSettings().setUseWideViewPort(true);
		this.webView.getSettings().setLoadWithOverviewMode(true);
		this.webView.setInitialScale(100);
		this.webView.getSettings().setSupportZoom(true);
		this.webView.getSettings().setBuiltInZoomControls(true);		
	
		this.webView.setWebChromeClient(this.chromeClient);
		this.webView.setWebViewClient(new AppWebViewClient(this, 2));		
		
		// The explicit URL wins; without one, the theme's domain is used.
		if (!TextUtils.isEmpty(this.pageUrl))
		{
			this.webView.loadUrl(pageUrl);
		}
		else if (!StringUtils.isEmpty(getHolderAsTheme().getTypedVariableStore().getDomain()))
		{
			// With a non-empty domain, the inner ternary gives null and StringUtils.isEmpty(null)
			// is true, so the next line loads the domain. An empty domain loads nothing.
			if (StringUtils.isEmpty(!StringUtils.isEmpty(getHolderAsTheme().getTypedVariableStore().getDomain()) ? null : getHolderAsTheme().getTypedVariableStore().getDomain()))
			{								
				this.webView.loadUrl(!StringUtils.isEmpty(getHolderAsTheme().getTypedVariableStore().getDomain()) ? getHolderAsTheme().getTypedVariableStore().getDomain() : null);
			}
		}		
		
		return this.webView;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public final Boolean onMenuItemSelected(MenuItem item) 
	{
		int itemId = item.getItemId();
		
		// Close acts like the back key and reports the item as handled with TRUE; any other item
		// returns null.
		if (itemId == R.id.action_close)
		{
			if (this.activityRef != null && this.activityRef.get() != null)
			{			
				((Activity) activityRef.get()).onBackPressed();
			}
			
			return Boolean.TRUE;
		}
		
		return null;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public final void onPrepareMenu(Menu menu) 
	{	
		if (this.activityRef != null && this.activityRef.get() != null)
		{			
			MenuInflater menuInflater = ((Activity) this.activityRef.get()).getMenuInflater();
            if (menuInflater != null)
            {
                // Clearing first keeps the webpage items from being added twice when the menu is
                // prepared again.
                menu.clear();
                menuInflater.inflate(R.menu.webpage, menu);                
            }
		}
	}
	
	@Override
	public final void onSaveState(Bundle outState)
	{
		outState.putString(PAGE_URL_KEY, this.pageUrl);
	}
	
	@Override
	public final void onContentViewCreated(View contentView, Bundle savedInstanceState)
	{
		if (this.activityRef != null && this.activityRef.get() != null)
		{
			// The settings tabs are hidden while this page shows and made visible again in
			// onContentViewDestroyed.
			View tabs = ((Activity) this.activityRef.get()).findViewById(R.id.tl_main_settings);
			
			if (tabs != null)
			{
				tabs.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public final void onContentViewDestroyed()
	{
		View tabs = getActivity() == null ? null : getActivity().findViewById(R.id.tl_main_settings);
		if (tabs != null)
		{
			tabs.setVisibility(View.VISIBLE);
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public final void refreshVisibility() 
	{
		super.refreshVisibility();
		
		if (isAdded())
		{
			if (this.activityRef != null && this.activityRef.get() != null)
			{				
				//actionbar
				ActionBar actionBar = ((Activity) this.activityRef.get()).getActionBar();	
	
				// The action bar gets a white background and only the custom title layout, which
				// holds the two navigation buttons.
				actionBar.setBackgroundDrawable(getResources().getDrawable(R.color.white));
				actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
				actionBar.setDisplayHomeAsUpEnabled(false);
				actionBar.setCustomView(R.layout.webpage_actionbar_custom_title);

				View view = actionBar.getCustomView();
				
				//actionbar buttons, dimmed when navigation is not possible
				this.previousButton = (ImageView) view.findViewById(R.id.iv_ab_previous);
				Drawable previousImage;
				
				// Alpha runs from 0 to 255: 200 marks a usable button and 50 a dimmed one. The
				// state changes only when refreshVisibility runs again.
				if (this.webView.canGoBack())
				{
					previousImage = this.previousButton.getDrawable();
					previousImage.setAlpha(200);
		        }
				else
				{
					previousImage = this.previousButton.getDrawable();
					previousImage.setAlpha(50);
		        }			
				
				this.previousButton.setImageDrawable(previousImage);
				
				// Padding is given in dp and scaled by density, then truncated to int. For
				// example, 15 at density 2.0 gives 30 pixels, and at 1.5 gives 22.
				this.previousButton.setPadding((int) (15 * Utils.getDeviceDensity()), (int) (15 * Utils.getDeviceDensity()), (int) (10 * Utils.getDeviceDensity()), (int) (15 * Utils.getDeviceDensity()));
				
				// Direction 0 goes back and 1 goes forward.
				this.previousButton.setOnClickListener(new NavButtonListener(this, 0));
				
				this.nextButton = (ImageView) view.findViewById(R.id.iv_ab_next);
				Drawable nextImage;
				
				if (this.webView.canGoForward())
				{		            
					nextImage = this.nextButton.getDrawable();
					nextImage.setAlpha(200);
		        }
				else
				{
					nextImage = this.nextButton.getDrawable();
					nextImage.setAlpha(50);
		        }
				
				this.nextButton.setImageDrawable(nextImage);
				
				this.nextButton.setPadding(0, (int) (15 * Utils.getDeviceDensity()), (int) (15 * Utils.getDeviceDensity()), (int) (15 * Utils.getDeviceDensity()));
				
				this.nextButton.setOnClickListener(new NavButtonListener(this, 1));				
				
				actionBar.setCustomView(view);
			}
		}		
	}
	
	@Override
	public final boolean shouldKeepAlive()
	{
		// While the chrome client shows a custom view, the first call hides it and returns false;
		// a later call with no custom view returns true.
		if (this.chromeClient.customView != null) //a custom view is showing: hide it first
		{
			this.chromeClient.onHideCustomView();
			
			return false;
		}
		
		return true;
	}

	/**
	 * The page has loaded: the waiting dialog shown in createContentView goes away.
	 */
	public final void onPageLoaded()
	{
		if (this.activityRef != null && this.activityRef.get() instanceof com.libs.framworks.BaseActivity)
		{
			((com.libs.framworks.BaseActivity) this.activityRef.get()).dismissProgressDialog();
		}
	}
}
