/*
 * When the sliding drawer closes, sets the first arrow image on the handle button.
 * DrawerOpenListener sets the second, so the icon tracks the drawer's state.
 */
package app.contents;

import android.widget.ImageButton;
import android.widget.SlidingDrawer;

import com.galdador.businessweek.reader.R;
import com.galdador.newoner.android.Contents;

public final class DrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener {
	public final Contents contents;

	public DrawerCloseListener(Contents contents) {
		this.contents = contents;
	}

	@Override
	public final void onDrawerClosed() {
		((ImageButton)this.contents.findViewById(R.id.btn_handle)).setImageResource(R.drawable.ic_arrow01);
	}
}
