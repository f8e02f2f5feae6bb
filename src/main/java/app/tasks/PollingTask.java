package app.tasks;

import android.content.SharedPreferences;
import android.os.Message;

import com.galdador.logger.Utils.Utils;
import com.galdador.newone.android.OneMan;

import java.util.TimerTask;

/**
 * class used as a timer task for the activity; the mode selects what is done on each run.
 *
 */
public final class PollingTask extends TimerTask {

	/** The activity. */
	public final OneMan activity;
	
	/** The mode. */
	public final int mode;
	
	/**
	 * Instantiates a new polling task.
	 *
	 * @param activity the activity
	 * @param mode the mode
	 */
	public PollingTask(OneMan activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see java.util.TimerTask#run()
	 */
	@Override
	public final void run() {
		switch (mode) {
		case 0:
			OneMan activity = this.activity;
			// In mode 0 every result is discarded, so the run has no effect apart from what these
			// calls do themselves.
			activity.getSharedPreferences("CustPrefs", 0).getInt("user_id", -1);
			String s = activity.tag4;
			Utils.hasNetwork();
			break;
			
		case 1:
			OneMan activity2 = this.activity;
			SharedPreferences pref = activity2.getSharedPreferences("CustPrefs", 0);
			int user_id = pref.getInt("user_id", -1);
			// A user_id of -1, the stored default, or 0 means no user, so no database check is
			// made.
			if (Utils.hasNetwork() && user_id > 0) {		
				ContentDatabaseAdaptor db = activity2.getImplemetationHolder_2().obtainDbAdapter();
				try {
					db.open();
					if (db.hasNotifies()) {
						Message m = new Message();
						m.what = 0x100;
						activity2.gridHandler.sendMessage(m);
					}
				} finally {
					db.close();
				}
			}
			break;
		// Any mode other than 0 or 1 only posts 0x800 to the grid handler.
		default:
			OneMan activity3 = this.activity;
			Message m = new Message();
			m.what = 0x800;
			activity3.gridHandler.sendMessage(m);
			break;
		}	
	}
}
