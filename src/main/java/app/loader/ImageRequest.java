package app.loader;

import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.reflect.l0_2;

/** How one image is to be decoded: the options preparer (decoder) and the sample size used. */
public class ImageRequest {
	public l0_2 decoder;
	public int sampleSize = 1;

	public ImageRequest(l0_2 decoder) {
		this.decoder = decoder;
	}
}
