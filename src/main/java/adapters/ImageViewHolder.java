package adapters;

import android.widget.ImageView;

/** Holder of one image cell; its view's scale follows the loaded bitmap (FacebookCallback mode 1). */
public class ImageViewHolder {
	public ImageView imageView;
}
