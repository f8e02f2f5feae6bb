/*
 * Shows the help layout and attaches listeners to the close button and the "not yet again"
 * checkbox. The button listener gets the activity with the code 6. The checkbox listener gets the
 * code 4, the activity and the checkbox view itself.
 */
package com.galdador.newone.android;

import app.asynctask.ActionClickListener;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.galdador.businessweek.reader.R;

import app.reader.ExpandTabClickListener;

public class Help extends Activity
{

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		Button btnClose = (Button) findViewById(R.id.btn_close);
		btnClose.setOnClickListener(new ActionClickListener(Help.this, 6));
		final CheckBox ckbNotyetAgain = (CheckBox) findViewById(R.id.ckb_help);
		ckbNotyetAgain.setOnClickListener(new ExpandTabClickListener(4, this, ckbNotyetAgain));
	}
}
