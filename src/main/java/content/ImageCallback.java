package content;

import app.futures.ContentCallback;

/**
 * Told when an image stream was opened (with the stream) or could not be.
 */
public interface ImageCallback extends ContentCallback {
}
