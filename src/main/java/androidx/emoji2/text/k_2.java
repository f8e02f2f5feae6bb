package androidx.emoji2.text;

import com.galdador.logger.Utils.Utils;

/**
 * Small runnable chosen by a kind number.
 * Kind 4 (BaseActivity.onStop, 10 s later): when no activity of the app is live any more, the
 * application is marked as being in the background.
 */
public final class k_2 implements Runnable {
	public final int kind;

	public k_2(int kind) {
		this.kind = kind;
	}

	@Override
	public void run() {
		switch (kind) {
			case 4:
				if (Utils.liveActivities <= 0)
					Utils.setIsApplicationBackground(true);
				break;
			default:
				break;
		}
	}
}
