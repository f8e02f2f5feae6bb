package app.reader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.Utils;

import app.holder.ArticleViewHolder;

/**
 * List adapter with two view types: the first two rows and all other rows.
 */
public class ThumbnailListAdapter extends PhoneSectionArticleFragment {

	// ── Instance fields ───────────────────────────────────────────────────────

	/**
	 * Minimum container width in scaled DP.
	 * The container width is clamped to this value (multiplied by
	 * {@link Utils#getDeviceDensity()}) when the computed 30%-of-screen width
	 * falls below it.
	 */
	public final Integer minImageWidth = 200;

	/**
	 * Minimum container height in scaled DP.
	 * Clamped using this value when the 10%-of-screen height is too small.
	 */
	public final Integer minImageHeight = 150;

	// ── BaseThumbnailAdapter overrides ─────────────────────────────────────────

	@Override
	public final Integer getLandscapeIndex() {
		// A null return means no row index is given for landscape.
		return null;
	}

	@Override
	public final View inflateItemView(final int position, final View v,
			final ViewGroup parent) {
		return super.inflateItemView(position, v, parent);
	}

	/**
	 * Rows without a thumbnail use the parent sizing. Otherwise the container
	 * is sized to 30 % of the window width and 10 % of its height, each with a
	 * density-scaled minimum, and the width is capped at 1.5 times the height.
	 */
	@Override
	public final void checkHolderTag(final View v) {
		// This assumes the tag is already an ArticleViewHolder. A view without a tag throws a
		// NullPointerException at h.thumbnail.
		ArticleViewHolder h = (ArticleViewHolder) v.getTag();
		if (h.thumbnail == null) {
			// No thumbnail — use parent logic.
			super.checkHolderTag(v);
		} else {
			// 30 % of the window width and 10 % of its height, with minimums.
			int pictureWidth = (int) (Utils.getWindowSize().x * 0.3);
			int pictureHeight = (int) (Utils.getWindowSize().y * 0.1);
			// The minimums are in DP, so they are multiplied by density before the pixel
			// comparison. For example, at density 2 and a 1080×1920 window, the width is 324 and
			// the minimum is 400, so the width becomes 400. The height is 192 and the minimum is
			// 300, so the height becomes 300.
			if (pictureWidth < minImageWidth.intValue() * Utils.getDeviceDensity())
				pictureWidth = (int) (minImageWidth.intValue() * Utils
						.getDeviceDensity());
			if (pictureHeight < minImageHeight.intValue() * Utils.getDeviceDensity())
				pictureHeight = (int) (minImageHeight.intValue() * Utils
						.getDeviceDensity());
			// Continuing the example, 400/300 is about 1.33, which is not above 1.5, so the width
			// stays 400. A width of 600 against a height of 300 would be capped to 450.
			float imgRatio = (float) pictureWidth / (float) pictureHeight;
			// Cap the aspect ratio at 1.5 : 1 to avoid excessively wide thumbnails.
			int finalPictureWidth = imgRatio > 1.5 ? (int) (pictureHeight * 1.5)
					: pictureWidth;
			// The layout params are changed in place. No requestLayout call is made here.
			h.containerLayout.getLayoutParams().width = finalPictureWidth;
			h.containerLayout.getLayoutParams().height = pictureHeight;
		}
	}

	@Override
	public final int getItemViewType(final int arg0) {
		// Rows 0 and 1 are type 0 and every other row is type 1. This must match getViewTypeCount
		// and the layout chosen in inflateSectionLayout.
		int xml;
		if (arg0 < 2)
			xml = 0;
		else
			xml = 1;
		return xml;
	}

	@Override
	public final int getViewTypeCount() {
		return 2;
	}

	@Override
	public final View inflateArticleView(final ViewGroup parent,
			final int position) {
		// Except for the BWOner customization, the first two rows use
		// pad_rank_item; all others use phone_section_article1.
		View view;
		// For the BWOner customization, rows 0 and 1 still report view type 0 but get the same
		// layout as type 1 rows.
		if (!"BWOner".equals(com.galdador.customize.Utils.getInstance().getCustomizeInfo().getCust())
				&& (position == 0 || position == 1)) {
			view = LayoutInflater.from((Context) activityRef.get()).inflate(
					R.layout.pad_rank_item, null);
		} else {
			view = LayoutInflater.from((Context) activityRef.get()).inflate(
					R.layout.phone_section_article1, null);
		}
		return view;
	}
}
