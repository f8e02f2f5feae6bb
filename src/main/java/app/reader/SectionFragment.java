/*
 * Shows one section's articles under a row of two text tabs, swapping the list below the tabs
 * between a normal list and a trial list chosen by isAllPlayTrial. createContentView inflates the
 * frame, hides or shows the spacer views by device kind and then calls setupTabs. setupTabs builds
 * the tabs, hooks up their listeners and loads the normal list through showSectionList. The
 * section field is handed to each list fragment when it is created and supplies the title on
 * refresh, so a list created while it is null receives null. Phones and tablets get different list
 * fragment classes and tags for each of the two lists.
 */
package app.reader;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galdador.android.activity.OnerMainBW;
import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.Utils;

import org.pribeno.rodata.ROSection;

import app.content.SectionArticleFragment;
import app.content2.BaseSpeechFragment;

public class SectionFragment extends BaseSpeechFragment {
	/**
	 * Read when a list fragment is created and on each visibility refresh, where a null section
	 * skips the title update.
	 */
	public ROSection section;

	@Override
	public final void onFragmentCreate(Bundle arg0) {
		// Opts into the options menu, whose items onCreateMenuItems clears and refills from the
		// main menu resource.
		setHasOptionsMenu(true);
	}

	@Override
	public final void onCreateMenuItems(Menu menu, MenuInflater inflater) {
		menu.clear();
		inflater.inflate(R.menu.main, menu);
	}

	@Override
	public final View createContentView(LayoutInflater arg0, ViewGroup arg1, Bundle arg2) {
		// Inflated without attaching, because the fragment framework adds the returned view
		// itself.
		View v = arg0.inflate(R.layout.layoutempty, arg1, false);
		View v_interval_above_dashboard;
		View v_interval_below_tab;
		View v_interval_bottom;
		v_interval_above_dashboard = v.findViewById(R.id.v_interval_above_header);
		v_interval_below_tab = v.findViewById(R.id.v_interval_below_tab);
		v_interval_bottom = v.findViewById(R.id.v_interval_bottom);
		// Phones hide the three spacer views, while tablets show them and paint the frame white.
		// Each lookup is null-checked, so a layout without one of the spacers still builds.
		if (Utils.isDevicePhone()) {
			if (v_interval_above_dashboard != null) {
				v_interval_above_dashboard.setVisibility(View.GONE);
			}
			if (v_interval_below_tab != null) {
				v_interval_below_tab.setVisibility(View.GONE);
			}
			if (v_interval_bottom != null) {
				v_interval_bottom.setVisibility(View.GONE);
			}
		}else {
			v.setBackgroundColor(Color.WHITE);
			if (v_interval_above_dashboard != null) {
				v_interval_above_dashboard.setVisibility(View.VISIBLE);
			}
			if (v_interval_below_tab != null) {
				v_interval_below_tab.setVisibility(View.VISIBLE);
			}
			if (v_interval_bottom != null) {
				v_interval_bottom.setVisibility(View.VISIBLE);
			}
		}
		// The tabs are built last, and setupTabs also commits the first list fragment into
		// ll_forreplace.
		setupTabs(v);
		return v;
	}

	@Override
	public void refreshVisibility() {
		super.refreshVisibility();
		if (activityRef != null && activityRef.get() != null && section != null) {
			((OnerMainBW) this.activityRef.get()).applyThemeAndTitle(section.getSectionName(), false);
		}
	}

	public void setupTabs(View arg0) {
		final TableLayout v_table_layout = (TableLayout) arg0.findViewById(R.id.tl_tablerow);
		v_table_layout.setStretchAllColumns(true); // stretch the columns to fill the row
		// The activity held by activityRef serves as the Context for the row and both tabs.
		final TableRow tbrow0 = new TableRow((Context)this.activityRef.get());
		final TableRow.LayoutParams objTR = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);// width Zero(0)
		// 20 dp of side padding converted to pixels; for example, at density 2.0 this is 40 px.
		final int padding_in_px_textView = (int) (20 * Utils.getDeviceDensity());
		objTR.span = 1;
		final TextView tv_group_tab2 = new TextView((Context)this.activityRef.get());
		final TextView tv_group_tab1 = new TextView((Context)this.activityRef.get());
		// The font_smaller dimension in pixels is divided by density and then by the user's font
		// scale, and the result is set in DIP units, which the font scale does not change again.
		// For example, 42 px at density 2.0 and scale 1.5 gives 14 dip.
		float scaleSize = this.getResources().getConfiguration().fontScale;
		tv_group_tab2.setText("開放文章");
		tv_group_tab2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (getResources().getDimension(R.dimen.font_smaller) / Utils.getDeviceDensity() / scaleSize));
		tv_group_tab2.setGravity(Gravity.RIGHT);
		tv_group_tab2.setClickable(true);
		tv_group_tab2.setPadding(padding_in_px_textView, 0, padding_in_px_textView, 0);
		// tab2 starts in the off colour and tab1 in the on colour, matching showSectionList(false)
		// at the end, which loads the normal list first.
		tv_group_tab2.setTextColor(getResources().getColor(R.color.tv_section_selector_off));
		// Each tab's listener gets this fragment and the other tab's view.
		tv_group_tab2.setOnClickListener(new ExpandTabClickListener(1, this, tv_group_tab1));
		tv_group_tab1.setText("全部文章");
		tv_group_tab1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (getResources().getDimension(R.dimen.font_smaller) / Utils.getDeviceDensity() / scaleSize));
		tv_group_tab1.setGravity(Gravity.LEFT);
		tv_group_tab1.setClickable(true);
		tv_group_tab1.setPadding(padding_in_px_textView, 0, padding_in_px_textView, 0);
		tv_group_tab1.setTextColor(getResources().getColor(R.color.tv_section_selector_on));
		tv_group_tab1.setOnClickListener(new ActionClickListener2(1, this, tv_group_tab2));
		// tab2 becomes the first cell and tab1 the second, and both cells share the same layout
		// params object.
		tbrow0.addView(tv_group_tab2, objTR);
		tbrow0.addView(tv_group_tab1, objTR);
		v_table_layout.addView(tbrow0);
		showSectionList(false);
	}


	/**
	 * Uses replace on ll_forreplace, so the new list takes the place of whatever that container
	 * held. For example, a tablet called with false gets ArticleSectionFragment tagged
	 * SectionDetailFragmentForGridByNormal.
	 */
	public void showSectionList(final boolean isAllPlayTrial) {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Any exception while building or committing the transaction is only printed.
		try {
			String tag = null;
			androidx.fragment.app.Fragment fragment = null;
			if (isAllPlayTrial) {
				if (Utils.isDevicePhone()) {
					fragment = new RelatedArticleFragment();
					((RelatedArticleFragment) fragment).section = section;
					tag = "SectionDetailFragmentByFree";
				}else {
					fragment = new RecommendFragment();
					((RecommendFragment) fragment).section = section;
					tag = "SectionDetailFragmentForGridByFree";
				}
				ft.replace(R.id.ll_forreplace, fragment, tag);
				ft.commit();
			} else {
				if (Utils.isDevicePhone()) {
					fragment = new ArticleListFragment2();
					((ArticleListFragment2) fragment).section = section;
					tag = "SectionDetailFragmentByHeader";
				}else {
					fragment = new ArticleSectionFragment();
					((ArticleSectionFragment) fragment).section = section;
					tag = "SectionDetailFragmentForGridByNormal";
				}
				ft.replace(R.id.ll_forreplace, fragment, tag);
				ft.commit();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public final void restartFragment() {
		// The new view puts a new list in ll_forreplace (setupTabs): the list there now is not
		// restarted as well, as its work would then run on a page that is removed.
		super.restartFragment();
	}
}
