package androidx.emoji2.text;

/**
 * The app's emoji processing callback: l handles one emoji found at [start, end) and says
 * whether to go on; getResult gives what the pass produced.
 */
public interface m {
	boolean l(CharSequence text, int start, int end, TypefaceEmojiRasterizer rasterizer);

	Object getResult();
}
