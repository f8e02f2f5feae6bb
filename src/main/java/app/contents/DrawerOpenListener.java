/*
 * When the sliding drawer opens, shows the second arrow image on the handle button. This is the
 * counterpart of DrawerCloseListener's first arrow.
 */
package app.contents;

import android.widget.ImageButton;
import android.widget.SlidingDrawer;

import com.galdador.businessweek.reader.R;
import com.galdador.newoner.android.Contents;

public final class DrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {
	public final Contents contents;

	public DrawerOpenListener(Contents contents) {
		this.contents = contents;
	}

	@Override
	public final void onDrawerOpened() {
		((ImageButton)this.contents.findViewById(R.id.btn_handle)).setImageResource(R.drawable.ic_arrow02);
	}
}
