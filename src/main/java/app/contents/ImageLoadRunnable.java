package app.contents;

import android.text.TextUtils;

import com.libs.framworks.ManagedImageView;

import org.pribeno.rodata.ROContent;

import app.reader.ArticleSectionFragment;

/**
 * Loads the image of one header article of the tablet section list (ArticleSectionFragment) into
 * its cover view and the view behind it; posted with a delay per header position.
 * Built for Contents (a clipboard section), it loads the post-it notes of the shown content
 * instead: the note keys stored with the content become the rows of postItItems (NAME, NOTE,
 * TIME), and the handler gets what 512 tagged with this class's hash.
 */
public final class ImageLoadRunnable implements Runnable {
	public final ArticleSectionFragment fragment;
	public final ROContent content;
	public final ManagedImageView coverView;
	public final ManagedImageView backView;
	public final com.galdador.newoner.android.Contents contents;
	public final ContentsMessageHandler handler;
	public final String contentId;

	public ImageLoadRunnable(ArticleSectionFragment fragment, ROContent content, ManagedImageView coverView,
			ManagedImageView backView) {
		this.fragment = fragment;
		this.content = content;
		this.coverView = coverView;
		this.backView = backView;
		this.contents = null;
		this.handler = null;
		this.contentId = null;
	}

	public ImageLoadRunnable(com.galdador.newoner.android.Contents contents, ContentsMessageHandler handler, String contentId) {
		this.fragment = null;
		this.content = null;
		this.coverView = null;
		this.backView = null;
		this.contents = contents;
		this.handler = handler;
		this.contentId = contentId;
	}

	@Override
	public final void run() {
		if (contents != null) {
			loadPostIts();
			return;
		}
		// The fragment may have left the screen during the delay.
		if (!fragment.isAdded() || content == null || TextUtils.isEmpty(content.getImgURL()))
			return;
		if (coverView != null)
			content.downloadImage(coverView, content.getImgURL(), fragment.getHolderAsTheme());
		if (backView != null)
			content.downloadImage(backView, content.getImgURL(), fragment.getHolderAsTheme());
	}

	private void loadPostIts() {
		java.util.ArrayList<java.util.Map<String, String>> notes = new java.util.ArrayList<>();
		try {
			ROContent stored = contents.getImplemetationHolder_2().getDataStore().getArticleById(contentId);
			String keys = stored == null ? null : stored.getNoteKeys();
			if (!TextUtils.isEmpty(keys)) {
				for (String key : keys.split(",")) {
					if (TextUtils.isEmpty(key.trim())) continue;
					java.util.HashMap<String, String> note = new java.util.HashMap<>();
					note.put("NAME", "");
					note.put("NOTE", key.trim());
					note.put("TIME", "");
					notes.add(note);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		android.os.Message msg = handler.obtainMessage();
		msg.arg1 = ImageLoadRunnable.class.hashCode();
		msg.what = 512;
		// the list belongs to the adapter, so it is changed on the handler's thread
		final java.util.ArrayList<java.util.Map<String, String>> loaded = notes;
		handler.post(new Runnable() {
			@Override
			public void run() {
				contents.postItItems.clear();
				contents.postItItems.addAll(loaded);
			}
		});
		handler.sendMessage(msg);
	}
}
