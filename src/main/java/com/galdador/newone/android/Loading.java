/*
 * Launch screen that picks the main activity and how to reach it. Undefined, small and normal
 * screen sizes get the phone OneMain, and larger ones get the other. With neither cached data nor
 * a connection an alert is shown; outside develop mode the loading layout with a skip button
 * appears, and in develop mode the next screen starts at once. As a MediaPlayer completion
 * listener, onCompletion starts nextIntent and finishes.
 */
package com.galdador.newone.android;

import app.asynctask.ActionClickListener;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.Button;

import app.dialog.DialogClickHandler;

import com.galdador.baseObjects.RootActivity;
import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.Utils;

import data.DataStatus;

public abstract class Loading extends RootActivity implements MediaPlayer.OnCompletionListener {
	public static final int DEFAULT_RESULT = 0;
	public Intent nextIntent;
	public boolean hasData = false;

	@Override
	public final void setThisContentView() {
		
	}
	
	@Override
	public final void init() {
	}
	
	@Override
	public final void onCreatedRoot(Bundle savedInstanceState) {
		super.onCreatedRoot(savedInstanceState);
		String area = getSharedPreferences("CustPrefs", 0).getString("area", getImplemetationHolder_2().getConfig().getCust());
		hasData = DataStatus.hasCachedData(getImplemetationHolder_2().getDatabaseAdaptor());
		int screenLayout = getResources().getConfiguration().screenLayout;
		// Masking keeps only the size class; for example, LARGE (3) exceeds NORMAL (2) and takes
		// the non-phone branch.
		screenLayout &= Configuration.SCREENLAYOUT_SIZE_MASK;
		if (screenLayout <= Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			nextIntent = new Intent(this, com.galdador.newone.android.ui.phone.OneMain.class);
		} else {
			nextIntent = new Intent(this, com.galdador.newone.android.ui.OneMain.class);
		}
		if (!hasData && !isNetworkConnected()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.msg_no_data_n_network)
            .setPositiveButton(R.string.btn_ok, new DialogClickHandler(this, 9))
            .show();
        } else if (Utils.getDevelopMode() == false) {
			setContentView(R.layout.loading);
			Button loadBackBtn = (Button) findViewById(R.id.btn_skip);
			loadBackBtn.setOnClickListener(new ActionClickListener(this, 9));
		} else {
			// Develop mode skips the loading screen and finishes this activity so that it leaves
			// the back stack.
			startActivity(nextIntent);
			finish();
		}
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		startActivity(nextIntent);
		finish();
	}
}
