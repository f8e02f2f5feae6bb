package app.image;

/** The bounds of an image could not be read (negative width or height). */
public class ImageSizeException extends Exception {
	public final int width;
	public final int height;

	public ImageSizeException(int width, int height) {
		super("Bitmap failed to load (" + width + "x" + height + ")");
		this.width = width;
		this.height = height;
	}
}
