/*
 * Click listener for the Settings screen, selected by `action`. Action 0 opens AboutUs. Action 1
 * shows the area chooser, or a message when there is no network or no locations. Action 2 shows
 * the language chooser. Actions 3 and 4 flip a ViewSwitcher between its two children, and any
 * other action exits settings.
 */
package app.tasks;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ViewSwitcher;

import app.dialog.DialogClickHandler;
import app.api.LocationItem;

import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.Utils;
import com.galdador.newone.android.AboutUs;
import com.galdador.newone.android.Settings;

import java.util.ArrayList;

public final class SettingsClickListener implements View.OnClickListener {
	public final Settings settings;
	public final int action;
	public SettingsClickListener(Settings parent, int action)
	{
		this.action = action;
		settings = parent;
	}

	@Override
	public void onClick(View views)
	{
		AlertDialog.Builder dialogBuilder;

		switch(action)
		{
		case 0:
			settings.startActivity(new Intent(settings.activity, AboutUs.class));
			break;
		case 1:
			if (!Utils.hasNetwork()) {
				// Without a network the chooser is never built.
				dialogBuilder = new AlertDialog.Builder(settings.activity).setMessage(R.string.msg_network_need).setPositiveButton(R.string.btn_ok, new DismissDialogClickListener(1));
			} else {
				LocationItem[] shares = settings.toggleButtons;
				if (shares != null && shares.length != 0) {
					String area = settings.getSharedPreferences("CustPrefs", Context.MODE_PRIVATE).getString("area", "TW");
					ArrayList<CharSequence> stringArrayList = new ArrayList<>();
					int index = 0;
					int index2 = 0;
					// Collects each location name and preselects the entry whose code equals the
					// stored area, which defaults to "TW". For example, codes [X, TW, Y] with area
					// TW give index2 = 1. If no code matches, item 0 is preselected.
					while (index < settings.toggleButtons.length) {
						stringArrayList.add(settings.toggleButtons[index].name);
						if (area.equals(settings.toggleButtons[index].code)) {
							index2 = index;
						}
						index++;
					}
					dialogBuilder = new AlertDialog.Builder(settings.activity).setSingleChoiceItems(stringArrayList.toArray(new CharSequence[0]), index2, new DialogClickHandler(this, 11));
				} else {
					dialogBuilder = new AlertDialog.Builder(settings.activity).setMessage(R.string.msg_no_locations).setPositiveButton(R.string.btn_ok, new DismissDialogClickListener(2));
				}
			}
			// Every branch above assigns the builder, so it is never null here.
			dialogBuilder.show();
			break;
		case 2:
		{
			int language = 2;
			// Maps the stored language to a choice index: "TW" gives 1, "CN" keeps 2, and any
			// other value gives 0.
			switch ((settings.getSharedPreferences("CustPrefs",Context.MODE_PRIVATE).getString("language", "TW"))) {
				case "TW":
					language = 1;
					break;
				case "CN":
					break;
				default:
					language = 0;
					break;
			}
			dialogBuilder = new AlertDialog.Builder(settings.activity).setSingleChoiceItems(R.array.language, language, new DialogClickHandler(this, 12));
			dialogBuilder.show();
			break;
		}
		case 3:
			ViewSwitcher switcher = (ViewSwitcher)settings.findViewById(R.id.vs_setting);
			switcher.setInAnimation(settings.activity, android.R.anim.slide_in_left);
			switcher.setOutAnimation(settings.activity, android.R.anim.slide_out_right);
			// Shows child 1 with the platform slide animations. Action 4 returns to child 0 using
			// the app's own animations.
			switcher.setDisplayedChild(1);
			break;
		case 4:
			switcher = (ViewSwitcher)settings.findViewById(R.id.vs_setting);
			switcher.setInAnimation(settings.activity, R.anim.slide_right_in);
			switcher.setOutAnimation(settings.activity, R.anim.slide_out_left);
			switcher.setDisplayedChild(0);
			break;
		default:
			settings.exitSettings();
		}
	}
}
