package com.galdador.newone.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import app.asynctask.ActionClickListener;

/**
 * Demo screen with one button that plays a sample YouTube video (ActionClickListener mode 13
 * opens ytv://6m_cU1LzGIM in OpenYouTubePlayerActivity).
 */
public class YoutubeSampleActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Button play = new Button(this);
		play.setText("Play video");
		play.setOnClickListener(new ActionClickListener(this, 13));
		setContentView(play);
	}
}
