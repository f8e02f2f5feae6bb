package app.contents;

/**
 * Message tag: its class hash in Message.arg1 marks a keyword-map step; on what 512 ContentsMessageHandler starts loading the post-it notes (ImageLoadRunnable).
 */
public final class KeyMapListener {
	private KeyMapListener() {
	}
}
