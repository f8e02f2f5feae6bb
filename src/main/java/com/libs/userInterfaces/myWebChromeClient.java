package com.libs.userInterfaces;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

/**
 * Chrome client that plays a page's full-screen view (e.g. HTML5 video) over the whole window:
 * onShowCustomView lays the view over the activity's decor and tells the callback, and
 * onHideCustomView takes it away again and lets the page know.
 */
public class myWebChromeClient extends WebChromeClient {

	/** Told when a page's custom (full-screen) view has been put on screen. */
	public interface WebChromeClientCallback {
		default void onCustomViewShown() {
			onDismiss();
		}

		/** The same call under the name FacebookCallback (WebPageFragment's callback) gives it. */
		default void onDismiss() {
		}
	}

	public WebChromeClientCallback callback;
	public View customView;
	public WebChromeClient.CustomViewCallback customViewCallback;
	public FrameLayout fullscreenContainer;

	public myWebChromeClient() {
	}

	private static Activity findActivity(Context context) {
		while (context instanceof ContextWrapper) {
			if (context instanceof Activity)
				return (Activity) context;
			context = ((ContextWrapper) context).getBaseContext();
		}
		return null;
	}

	@Override
	public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
		// Only one custom view at a time: a second one is refused at once.
		if (customView != null) {
			callback.onCustomViewHidden();
			return;
		}
		Activity activity = findActivity(view.getContext());
		if (activity == null) {
			callback.onCustomViewHidden();
			return;
		}
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		fullscreenContainer = new FrameLayout(activity);
		fullscreenContainer.setBackgroundColor(Color.BLACK);
		fullscreenContainer.addView(view, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		decor.addView(fullscreenContainer, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		customView = view;
		customViewCallback = callback;
		if (this.callback != null)
			this.callback.onCustomViewShown();
	}

	@Override
	public void onHideCustomView() {
		if (customView == null)
			return;
		if (fullscreenContainer != null && fullscreenContainer.getParent() instanceof ViewGroup)
			((ViewGroup) fullscreenContainer.getParent()).removeView(fullscreenContainer);
		if (fullscreenContainer != null)
			fullscreenContainer.removeAllViews();
		fullscreenContainer = null;
		customView = null;
		WebChromeClient.CustomViewCallback pending = customViewCallback;
		customViewCallback = null;
		if (pending != null)
			pending.onCustomViewHidden();
	}
}
