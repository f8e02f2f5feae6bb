/*
 * Builds a single row of text tabs, one per section of the type set in the constructor, and swaps
 * a section article fragment into the page when a section is shown. setupTabs loads the sections
 * once, adds the tabs and highlights the current section, using the first one when none is set. It
 * then calls showSection, which updates the action bar title when one was found and replaces the
 * content container.
 */
package app.reader;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import app.articles.ReaderApplication;
import app.content.SectionArticleFragment;
import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.Utils;

import java.util.List;

import org.pribeno.rodata.ROSection;

public class SectionTabsFragment extends SectionFragment {

    public List<ROSection> sections;
    public TextView titleView;
    public final int sectionType;

    public SectionTabsFragment() {
        // This is the section type later passed to getSectionsByType.
        sectionType = 2;
    }

    @Override
    public final void setupTabs(View root) {
        ActionBar actionBar = ((Activity) activityRef.get()).getActionBar();
        if (actionBar != null) {
            titleView = (TextView) actionBar.getCustomView().findViewById(R.id.tv_ab_custom_title);
        }

        // Sections are fetched only when none are set, so a list assigned beforehand is kept.
        if (sections == null) {
            sections = ((ReaderApplication) super.getImpl()).getSectionsByType(sectionType);
        }
        TableLayout layout = (TableLayout) root.findViewById(R.id.tl_tablerow);
        TableRow row = new TableRow((Context) activityRef.get());
        TableRow.LayoutParams params = new TableRow.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);

        // For example, a density of 2 gives 40 pixels of side padding per tab.
        int padding = (int) (20 * Utils.getDeviceDensity()); // 20dp in pixels

        params.span = 1;
        for (int i = 0; i < sections.size(); ++i) {
            TextView textview = new TextView((Context) activityRef.get());
            textview.setTag(i);
            textview.setText(((ROSection) sections.get(i)).getSectionName());
            float scale = getResources().getConfiguration().fontScale;
            // The dimension in pixels is divided by the density and the font scale, then passed as
            // DIP. For example, 36 px at density 3 and font scale 1 gives 12 dp, and at font scale
            // 1.2 gives 10 dp.
            textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (getResources().getDimension(R.dimen.font_smaller) / Utils.getDeviceDensity() / scale));
            // 17 is Gravity.CENTER.
            textview.setGravity(17);
            textview.setTextColor(getResources().getColor(R.color.tv_section_selector_off));
            textview.setClickable(true);
            textview.setPadding(padding, 0, padding, 0);

            row.addView(textview);

            // Tab click listener
            textview.setOnClickListener(new ActionClickListener(4, this, row));
        }

        row.setGravity(17);

        layout.addView(row);

        // With no section chosen the first one is used, which needs a non-empty list.
        if (section == null) {
            section = (ROSection) sections.get(0);
        }
        // Only a section found in the list gets its tab colored as selected.
        int index = sections.indexOf(section);
        if (index >= 0) {
            if (row.getChildAt(index) != null) {
                ((TextView) row.getChildAt(index)).setTextColor(getResources().getColor(R.color.tv_section_selector_on));
            }
        }

        showSection(section);
    }

    public final void showSection(ROSection sec) {
        if (titleView != null) {
            titleView.setText(sec.getSectionName());
        }
        try {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            SectionArticleFragment fragment;
            String tag;
            // Phones get a PhoneSectionArticleFragment and other devices get the class named
            // ThumbnailListAdapter. Each is set to rank mode and stored under its own tag.
            if (Utils.isDevicePhone()) {
                fragment = new PhoneSectionArticleFragment();
                fragment.section = sec;
                tag = "SectionDetailFragmentForBW";
                fragment.showRank = true;
            } else {
                fragment = new app.reader.ThumbnailListAdapter();
                fragment.section = sec;
                tag = "SectionDetailFragmentByRank";
                fragment.showRank = true;
            }
            // replace removes whatever fragment sits in ll_forreplace. If the transaction throws,
            // the trace is printed and the old content stays.
            transaction.replace(R.id.ll_forreplace, fragment, tag);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
