/*
 * Supplies two row view types for a section article list: positions 0 and 1 form type 0 and every
 * later position forms type 1, matching a type count of two. Unless the customization name is
 * BWOner, the first two positions inflate the rank layout; every other row uses the article
 * layout. prepareView returns the row unchanged.
 */
package app.reader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galdador.businessweek.reader.R;
import com.galdador.customize.Utils;

public class SectionListAdapter extends TabletSectionArticleFragment {
	@Override
	public final View inflateItem(ViewGroup parent, int position) {
		if (!"BWOner".equals(Utils.getInstance().getCustomizeInfo().getCust()) && (position == 0 || position == 1)) {
			return LayoutInflater.from((Context) activityRef.get()).inflate(R.layout.pad_rank_item, null);
		}else {
			return LayoutInflater.from((Context) activityRef.get()).inflate(R.layout.phone_section_article1, null);
		}
	}

	@Override
	public final View prepareView(final int position, final View v,
			final ViewGroup parent) {
		return v;
	}

	@Override
	public final int getItemViewType(final int arg0) {
		int xml;
		if (arg0 < 2) {
			xml = 0;
		} else {
			xml = 1;
		}
		return xml;
	}

	@Override
	public final int getViewTypeCount() {
		return 2;
	}
}
