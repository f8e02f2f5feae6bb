package app.tasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.galdador.newone.android.OneMan;

import java.util.ArrayList;
import java.util.List;

/**
 * class defines a custom view adapter to show the gallery view
 *
 */
public final class SectionGalleryAdapter extends BaseAdapter {

	/** the activity */
	public final OneMan activity;

	/** Context of the Adapter*/
	public final Context context;

	/** views drawn into the gallery items */
	public final List items;

	/**
	 * Instantiates a new section gallery adapter, that provides views
	 * for an AdapterView
	 *
	 * @param activity the activity
	 * @param context the context
	 * @param items the items
	 */
	public SectionGalleryAdapter(OneMan activity, OneMan context, ArrayList items) {
		this.activity = activity;
		this.context = context;
		this.items = items;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public final int getCount() {
		//returns number of Items in a Container
		return items.size();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public final Object getItem(int position) {
		// getItem returns the position itself, not the view from items.
		return position;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public final long getItemId(int position) {
		return position;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	//Returns a view that displays the data at the specified position in the data set
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final ReflectedImageView reflectedImageView;
		
		// A recycled convertView must be a ReflectedImageView, or the cast fails.
		if (convertView == null) {
			reflectedImageView = new ReflectedImageView(context);
		} else {
			reflectedImageView = (ReflectedImageView) convertView;
		}
		// Get the view of the Gallery Item according to the list passed
		final View image = (View) items.get(position);
		final OneMan activity = this.activity;
		String s = activity.tag4;
		// draw the item view into a fixed 285 x 285 bitmap
		final Bitmap bitmap = Bitmap.createBitmap(285, 285, Bitmap.Config.ARGB_8888);

		if ((image) != null && bitmap != null) {
			// EXACTLY forces each item to 285 x 285, the same size as the bitmap, so nothing is
			// clipped or scaled.
			final int msg = View.MeasureSpec.makeMeasureSpec(285, View.MeasureSpec.EXACTLY);
			image.measure(msg, msg);
			// Layout is needed before drawing, because a view that has not been laid out draws
			// nothing.
			image.layout(0, 0, 285, 285);
			final Canvas canvas = new Canvas(bitmap);
			if (!bitmap.isRecycled())
				image.draw(canvas);
		}

		// A new bitmap is made on every call, even when the view is recycled.
		reflectedImageView.setReflectedImageBitmap(bitmap);

		// Setting layout parameters and scaling for the gallery item
		reflectedImageView.setDrawingCacheEnabled(true);	
		// -2 is WRAP_CONTENT for both sides.
		reflectedImageView.setLayoutParams(new Gallery.LayoutParams(-2, -2));
		reflectedImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);	       
		((BitmapDrawable) reflectedImageView.getDrawable()).setAntiAlias(true);
		//returns Gallery Item for each card 
		return reflectedImageView;
	}
}
