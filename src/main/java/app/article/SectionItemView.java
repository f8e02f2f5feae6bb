/*
 * Draws one section tile on the section list and picks the article it shows. The constructor
 * styles the tile according to the section type number: it hides the title, sets a tag label or
 * name, or picks a phone or tablet tag image. getRandomContent queries the article database for
 * the newest article in this section that has an image. Touch, entry animation and auto-loading
 * are all switched off for these tiles.
 */
package app.article;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.BaseDBAdaptor;
import com.galdador.logger.Utils.Utils;
import com.libs.userInterfaces.AutoFitTextView;

import org.pribeno.rodata.CursorRowHandler;
import org.pribeno.rodata.ROContent;
import org.pribeno.rodata.ROSection;

import app.content.detail.SectionCallback;
import app.content.detail.SectionView;

import app.ui.BaseContentManager;

import app.articles.ArticleDataSource;

public final class SectionItemView extends SectionView {

	public SectionItemView(SectionCallback iSection, Activity activity,
			ROSection section, int widthINdex, int contentCount
			, int columnCount, BaseContentManager app) {
		super(iSection, activity, section, columnCount, app);
		
		this.titleView.setEllipsize(TextUtils.TruncateAt.END);

		ImageView tagBackView = (ImageView) contentView.findViewById(R.id.iv_section_left_edge);
		TextView titleToastView = (TextView) contentView.findViewById(R.id.tv_section_name);
		
		// The exact class is compared, so only an AutoFitTextView itself, and not a subclass, gets
		// the 34 maximum text size.
		if (titleToastView.getClass() == AutoFitTextView.class) {
			((AutoFitTextView) titleToastView).maxTextSize = 34;
		}
		
		// Types 1 and 4 hide the title; 3 and 4 choose a phone or tablet tag image; 2 and 100001
		// show a fixed label on their own tag background. Any other type keeps the layout
		// defaults.
		switch (section.getType()) {
			case 1:
				if (titleView != null)
					titleView.setVisibility(View.GONE);
				break;
			case 2:
				titleToastView.setText(this.getResources().getString(R.string.section_flag_type_2));
				titleToastView.setBackgroundResource(R.drawable.main_rank_tag);
				break;
			case 3:
				if (tagBackView != null) {
					int drawableID = Utils.isDevicePhone()? R.drawable.main_section_feature_tag_phone: R.drawable.main_section_feature_tag_pad;
					tagBackView.setImageResource(drawableID);
				}
				titleToastView.setText(section.getSectionName());
				break;
			case 4:
				if (this.titleView != null)
					this.titleView.setVisibility(View.GONE);
				
				if (tagBackView != null) {
					int drawableID = Utils.isDevicePhone()? R.drawable.main_section_free_tag_phone: R.drawable.main_section_free_tag_pad;
					tagBackView.setImageResource(drawableID);
				}

				titleToastView.setText(section.getSectionName());
				break;
			case 100001:
				titleToastView.setText(this.getResources().getString(R.string.section_flag_type_100001));
				titleToastView.setBackgroundResource(R.drawable.main_special_collection_tag);
				break;
		}
	}

	/**
	 * Tiles take no touch, play no entry animation and do not load by themselves.
	 */
	@Override
	public final boolean isTouchEnabled() {
		return false;
	}

	@Override
	public final void animateIn() {
	}

	@Override
	public final boolean isAutoLoad() {
		return false;
	}

	// Newest article of this section that has an image
	@Override
	public final ROContent getRandomContent() {
		ArticleDataSource datasource = this.holder
        .getDataStore();
		String sectionId = this.section.getSectionID();

		// Holds the data source lock so that queries on the same source run one at a time.
		synchronized (datasource) {
			BaseDBAdaptor dbAdapter = datasource.appContext.getDatabaseAdaptor();

			ThreadLocal<ROContent> temp = new ThreadLocal<ROContent>();
			CursorRowHandler handler = new CursorRowHandler(temp, 0);

			// Status is treated as 1 when missing, and only rows with status 1 and a non-empty
			// image are kept; the ID order breaks ties between equal date-times.
			String query = "SELECT a.*,IFNULL(asm.Status,1) as Status " +
							"FROM articles a, ArticleSectionMapping asm " +
							"WHERE asm.SectionID = ? AND a.ID = asm.ContentID " +
							"AND a.Img IS NOT NULL and a.Img <> '' " +
							"and IFNULL(asm.Status,1) = '1' " +
							"ORDER BY a.DateTime DESC,a.ID DESC ";

			String[] whereArgs = new String[] { sectionId };
			dbAdapter.rawQuery(query, whereArgs, handler);
			// The handler was given temp to store its row; when nothing was stored, get() returns
			// null, the initial value of the ThreadLocal.
			return temp.get();
		}
	}
}
