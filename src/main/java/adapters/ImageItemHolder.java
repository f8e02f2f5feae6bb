package adapters;

import android.widget.ImageView;

/** Holder of one image item; its view's scale follows the loaded bitmap (FacebookCallback mode 2). */
public class ImageItemHolder {
	public ImageView imageView;
}
