package tasks;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ViewSwitcher;

import app.content2.CancellableThread;
import app.dialog.AlertOkClickListener;

import com.galdador.businessweek.reader.R;
import com.galdador.newone.android.SectionAdd;

import java.util.Map;

import org.pribeno.rodata.ROSection;

/**
 * Buttons of the source picker of the older screens (SectionAdd). Kind 0 (search): switches the
 * list between source types and the source tree. Kind 1 (next): saves the picked sources as a new
 * section named after the first one (SectionLoadTask; its reply goes to refreshCallback); with no
 * source picked it only says so. Kind 2 (cancel): closes the page.
 */
public final class ActionClickListener implements View.OnClickListener {

	public final SectionAdd activity;
	public final int kind;

	public ActionClickListener(SectionAdd activity, int kind) {
		this.activity = activity;
		this.kind = kind;
	}

	@Override
	public final void onClick(View v) {
		switch (kind) {
			case 0: {
				ViewSwitcher switcher = (ViewSwitcher) activity.findViewById(R.id.vs_list);
				if (switcher != null) {
					switcher.showNext();
				}
				break;
			}
			case 1: {
				if (activity.selectedSources.isEmpty()) {
					new AlertDialog.Builder(activity).setMessage(R.string.msg_section_config_blank)
							.setPositiveButton(R.string.btn_ok, new AlertOkClickListener(30)).show();
					break;
				}
				ROSection section = new ROSection();
				section.setSectionName((String) ((Map) activity.selectedSources.get(0)).get("Name"));
				for (Object selected : activity.selectedSources) {
					org.pribeno.rodata.RoDataDbHelper source = new org.pribeno.rodata.RoDataDbHelper();
					source.text = (String) ((Map) selected).get("ID");
					section.addSource(source);
				}
				new CancellableThread(new app.tasks.SectionLoadTask(activity.refreshCallback, section, true)).start();
				break;
			}
			default:
				activity.finish();
				break;
		}
	}
}
