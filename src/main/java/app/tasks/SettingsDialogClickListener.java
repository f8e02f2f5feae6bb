/*
 * Handles a dialog click for a SettingsHost. Mode 0 clears oneMan.resuming and dismisses; any
 * other mode dismisses and opens the Settings activity from that OneMan with a slide transition.
 */
package app.tasks;

import android.content.DialogInterface;
import android.content.Intent;

import com.galdador.businessweek.reader.R;
import com.galdador.newone.android.OneMan;
import com.galdador.newone.android.Settings;

public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {

  public final int mode;
  public final SettingsHost owner;

  public SettingsDialogClickListener(SettingsHost host, int mode) {
    this.mode = mode;
    this.owner = host;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    switch (mode) {
      case 0:
        owner.oneMan.resuming = false;
        dialog.dismiss();
        return;
      default:
        dialog.dismiss();
        SettingsHost host;
        Intent i = new Intent((host = owner).oneMan.self,
                Settings.class);
        OneMan activity = host.oneMan;
        // overridePendingTransition is called right after startActivity so that the slide
        // animations apply to this launch.
        activity.startActivity(i);
        activity.overridePendingTransition(R.anim.slide_right_in,
                R.anim.slide_left_out);
        return;
    }
  }
}
