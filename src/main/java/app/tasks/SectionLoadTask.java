package app.tasks;

import android.os.Handler;
import android.os.Message;

import org.pribeno.rodata.ROSection;

/**
 * runnable task created for a section; its run always throws a NullPointerException.
 *
 */
public final class SectionLoadTask extends BaseTask {
	
	/**
	 * Instantiates a new section load task.
	 *
	 * @param sectionRequestCallback the section request callback
	 * @param sectionRefreshCallback the section
	 * @param refresh the refresh
	 */
	public SectionLoadTask(Handler sectionRequestCallback, ROSection sectionRefreshCallback, boolean refresh) {
		// The constructor does not keep its arguments, and the message it builds is never sent.
		Message currentMessage = new Message();
		currentMessage.arg1 = SectionLoadTask.class.hashCode();
	}

	@Override
	public final void run() {
		// Always throws a NullPointerException.
		throw null;
	}
}
