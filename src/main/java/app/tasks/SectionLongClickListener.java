package app.tasks;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;

import com.galdador.newone.android.OneMan;

/**
 * Long click listener for section views: starts dragging a section
 * that is in the normal state and vibrates briefly.
 */
public final class SectionLongClickListener implements View.OnLongClickListener
{
	/** The activity. */
	public final OneMan activity;
	
	/**
	 * Instantiates a new section long click listener.
	 *
	 * @param activity the activity
	 */
	public SectionLongClickListener(OneMan activity) {
		this.activity = activity;
	}
	/* (non-Javadoc)
	 * @see android.view.View.OnLongClickListener#onLongClick(android.view.View)
	 */

	public final boolean onLongClick(View v) {
		SectionView channel = (SectionView) v;
		OneMan activity = this.activity;
		
		// Sections with parentId -1 cannot be dragged. The drag starts only from state 1, and true
		// is always returned to consume the long click.
		if (channel.channel.parentId != -1)
			if (channel.state == 1) {	
				// The scroll container is disabled so that the move events reach the drag;
				// SectionDragListener enables it again on release.
				activity.flipper.setEnabled(false);
				channel.selected = true;
				String s = activity.tag4;
				// Brought to the front so the dragged view draws over the other cells.
				v.bringToFront();
				Vibrator vibrator = (Vibrator) activity.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
				vibrator.vibrate(50L);
			}
		
		return true;
	}
}
