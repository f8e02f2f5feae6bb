package tasks;

import android.content.Context;
import android.content.Intent;

import com.galdador.logger.Utils.Utils;

/**
 * Refresh of the clipboards on the item page (Contents): the pages that show clipboards are told
 * to read them again from the local "clipboards" table (the SECTION_CHANGE broadcast).
 */
public final class ClipboardRefreshTask implements Runnable {

	@Override
	public final void run() {
		Context context = Utils.getAppContext();
		if (context != null) {
			context.sendBroadcast(new Intent("com.galdador.newone.android.SECTION_CHANGE"));
		}
	}
}
