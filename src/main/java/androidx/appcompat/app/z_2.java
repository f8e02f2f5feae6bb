package androidx.appcompat.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galdador.newone.android.OneMan;

/**
 * Kind 2: OneMan's section receiver. A section added, removed, reloaded or changed, or a new
 * tile size, redraws the section controls; a Facebook update refreshes the friend line.
 */
public final class z_2 extends BroadcastReceiver {
	public final Object a;
	public final int b;

	public z_2(Object target, int kind) {
		this.a = target;
		this.b = kind;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (b != 2 || intent == null || intent.getAction() == null)
			return;
		OneMan oneMan = (OneMan) a;
		String action = intent.getAction();
		if (action.endsWith(".SECTION_FACEBOOK")) {
			OneMan.updateFriendAction(oneMan);
		} else if (action.endsWith(".SECTION_REMOVE") && intent.hasExtra("key")) {
			OneMan.removeSectionView(oneMan, intent.getIntExtra("key", -1));
		} else {
			OneMan.updateSectionControls(oneMan);
		}
	}
}
