package com.libs.userInterfaces;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.libs.framworks.BaseActivity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import app.article.AppWebViewClient;
import app.ui.BaseContentManager;
import host.FragmentHost;

/**
 * A web page shown in a fragment (AppWebViewClient mode 3): a progress dialog while a page loads,
 * links outside the app's own domain opened in the browser, after which the fragment leaves the
 * stack of its host activity.
 */
public class WebViewFragment extends MyWebViewFragment {
	public Reference<FragmentHost> hostRef;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof FragmentHost)
			hostRef = new WeakReference<FragmentHost>((FragmentHost) context);
	}

	@Override
	public void onContentViewCreated(View rootView, Bundle savedInstanceState) {
		super.onContentViewCreated(rootView, savedInstanceState);
		if (webView != null)
			webView.setWebViewClient(new AppWebViewClient(this, 3));
	}

	public BaseContentManager getAppInstance() {
		return getImpl();
	}

	public void showLoading(String message, Boolean indeterminate, Boolean cancelable) {
		if (getActivity() instanceof BaseActivity)
			((BaseActivity) getActivity()).showProgressDialog(message, indeterminate, cancelable);
	}

	public void hideLoading() {
		if (getActivity() instanceof BaseActivity)
			((BaseActivity) getActivity()).dismissProgressDialog();
	}
}
