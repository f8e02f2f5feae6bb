package contents;

import android.os.Bundle;
import android.os.Message;

import com.galdador.newoner.android.Contents;

import org.pribeno.rodata.PagedResult;

import app.contents.ContentsMessageHandler;

/**
 * Started by Contents when it opens with a network: reads the content's rating from the server
 * (likes, dislikes and the user's own vote) and sends it to the screen's handler as STATUS, LIKE
 * and DISLIKE, with what 512 and this class's hash in arg1 (ContentsMessageHandler then updates
 * the like buttons). A failed read sends nothing.
 */
public final class SectionTabFragment implements Runnable {
	public final Contents contents;
	public final ContentsMessageHandler handler;
	public final String contentId;

	public SectionTabFragment(Contents contents, ContentsMessageHandler handler, String contentId) {
		this.contents = contents;
		this.handler = handler;
		this.contentId = contentId;
	}

	@Override
	public void run() {
		PagedResult rating;
		try {
			rating = contents.getImplemetationHolder_2().getDataStore().fetchMetadata(contentId);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		if (rating == null)
			return;
		Bundle bundle = new Bundle();
		bundle.putInt("STATUS", rating.status);
		bundle.putInt("LIKE", rating.total);
		bundle.putInt("DISLIKE", rating.pageSize);
		Message message = handler.obtainMessage();
		message.arg1 = SectionTabFragment.class.hashCode();
		message.what = 512;
		message.setData(bundle);
		handler.sendMessage(message);
	}
}
