/*
 * Shows a page in a WebView inside a screen built on RootActivity. The address comes from the
 * "url" extra of the launching Intent, unless url is already set. url must be set before
 * onCreatedRoot runs, since loadUrl reads it there.
 */
package com.galdador.newone.android;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import com.galdador.baseObjects.RootActivity;
import com.galdador.businessweek.reader.R;

public abstract class AboutUs extends RootActivity
{
	public String url = "";
	public WebView webView;

	@Override
	public final void onCreatedRoot(Bundle savedInstanceState)
	{
		super.onCreatedRoot(savedInstanceState);
		setContentView(R.layout.aboutus);
		webView = (WebView) findViewById(R.id.wv_rule);
		// The font size and zoom controls are set on the settings before loadUrl, so the first
		// render already uses them.
		webView.getSettings().setDefaultFontSize(30);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.loadUrl(url);
	}

	@Override
	public final void getExtrasFromIntent()
	{
		super.getExtrasFromIntent();
		// With no Intent, url keeps whatever value it had.
		if (getIntent() == null) {return;}
		// An address set before this call wins over the Intent extra.
		if (TextUtils.isEmpty(url))
		{
			url = (String) getIntent().getSerializableExtra("url");
		}
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.aboutus, menu);
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item)
	{
		// The settings item closes this screen like the back button.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings)
		{
			onBackPressed();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Left empty because onCreatedRoot already sets the layout.
	 */
	@Override
	public final void setThisContentView()
	{

	}

	@Override
	public final void init()
	{
		init(null);
	}
}
