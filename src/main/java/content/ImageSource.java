package content;

import android.content.Context;

import java.io.InputStream;

/**
 * Where an image loader reads an image by its uri (an asset, a file, a resource...).
 */
public interface ImageSource {
	InputStream openStream(Context context, String uri) throws Exception;
}
