package tasks;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.tasks.SectionView;

import com.galdador.logger.Utils.Utils;
import com.galdador.newone.android.OneMan;

/**
 * Clicks on the home page of the older screens (OneMan). Kind 0: reload the sections (the
 * SECTION_RELOAD broadcast OneMan listens to). Kind 1: edit mode on or off (delete marks on the
 * tiles). Kind 2: the settings page. Kind 3: the network light tells the network state. Kind 6:
 * a section tile asks OneMan to show that section (SECTION_CHANGE with its position). Kinds 4
 * and 5 do nothing.
 */
public final class ViewActionHandler implements View.OnClickListener {

	public final OneMan oneMan;
	public final int kind;
	public boolean editing;

	public ViewActionHandler(OneMan oneMan, int kind) {
		this.oneMan = oneMan;
		this.kind = kind;
	}

	@Override
	public final void onClick(View v) {
		switch (kind) {
			case 0:
				oneMan.sendBroadcast(new Intent("com.galdador.newone.android.SECTION_RELOAD"));
				break;
			case 1:
				editing = !editing;
				for (Object view : oneMan.sections) {
					((SectionView) view).setDeleteVisible(editing);
				}
				break;
			case 2:
				oneMan.callPreferencePage();
				break;
			case 3:
				Toast.makeText(oneMan, Utils.hasNetwork() ? "網路已連線" : "網路未連線", Toast.LENGTH_SHORT).show();
				break;
			case 6: {
				Intent intent = new Intent("com.galdador.newone.android.SECTION_CHANGE");
				intent.putExtra("position", oneMan.sections.indexOf(v));
				oneMan.sendBroadcast(intent);
				break;
			}
			default:
				break;
		}
	}
}
