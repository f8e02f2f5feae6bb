/*
 * Shows a list of comments and, when a network is available, starts a background fetch while a
 * progress bar is shown. The fetch task gets the activity and a receiver object, and it runs on
 * its own thread. commentList is shared with the adapter as its items, so entries added to that
 * list appear in the ListView.
 */
package com.galdador.newone.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.localbroadcastmanager.content.a_2;

import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.Utils;

import app.reader.TabClickListener;

import java.util.ArrayList;

import app.tasks.ItemListAdapter;
import app.tasks.ContentFetchTask;

import app.content2.CancellableThread;

public class Comments extends Activity
{
	public Comments activity;
	public ItemListAdapter adapter;
	/**
	 * Used directly as the adapter's items, not as a copy.
	 */
	public final ArrayList commentList = new ArrayList();

	public static final int STATE_NONE = 0;
	public final a_2 broadcastReceiver =
		new a_2(this, 1);

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The theme is set before setContentView so that it applies when the layout is inflated.
		setTheme(R.style.Transparent);
		setContentView(R.layout.comments);

		// The activity is kept in a field so it can be passed to the adapter and the fetch task.
		activity = this;

		Bundle extras = getIntent().getExtras();
		String contentId = extras.getString("ContentID");

		ListView lvComment = (ListView) findViewById(R.id.lv_comment);
		ItemListAdapter la = new ItemListAdapter(0);
		la.inflater = LayoutInflater.from(activity);
		la.items = commentList;
		adapter = la;
		lvComment.setAdapter(adapter);

		Button btnSend = (Button) findViewById(R.id.btn_send);
		btnSend.setOnClickListener(new TabClickListener(1));

		ProgressBar pbLoading = (ProgressBar) findViewById(R.id.pb_loading);

		if (Utils.hasNetwork())
		{
			pbLoading.setVisibility(View.VISIBLE);
			// The fetch task gets the activity together with the receiver and runs through
			// CancellableThread rather than on the UI thread.
			a_2 broadcastReceiverX = broadcastReceiver;
			ContentFetchTask tmp = new ContentFetchTask(activity, broadcastReceiverX);
			new CancellableThread(tmp).start();
		}
		else
		{
			// With no network, nothing is fetched and the list stays empty.
			pbLoading.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public final void onBackPressed()
	{
		finish();
		// Called after finish() so that closing uses the slide-down animation.
		overridePendingTransition(R.anim.slide_down_in, R.anim.slide_down_out);
	}

}
