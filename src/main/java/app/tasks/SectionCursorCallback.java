/*
 * Turns query rows into the item lists of a SectionAdd2 screen and builds its promo pages, with
 * kind choosing which list a row feeds. Kind 1 walks the whole cursor itself and stores each row
 * as a map in pageNodes. It then inflates one promo frame per pair of nodes into the pager and
 * syncs the page radio buttons. Kinds 2, 3 and others read only the current row into typeItems or
 * sourceItems. The pager's current page comes back through onIndexChanged, which checks the
 * matching radio button, and onError returns false for every kind.
 */
package app.tasks;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galdador.businessweek.reader.R;
import com.galdador.newone.android.SectionAdd2;

import database.CursorCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class SectionCursorCallback implements IndexListener, CursorCallback {
    /**
     * Selects the branch in fetch; 1, 2 and 3 have their own handling and any other value takes
     * the default source branch.
     */
    public final int kind;
    /**
     * Screen whose lists, pager and radio group all three callbacks read and change; these must
     * already exist when a callback runs.
     */
    public final SectionAdd2 section;

    public SectionCursorCallback(SectionAdd2 section, int kind) {
        this.kind = kind;
        this.section = section;
    }

    @Override
    public final boolean fetch(Cursor cursor) {
        switch (this.kind) {
            case 1:
                int columnID;
                int pageno;
                Map map2;
                // The do-while reads before it moves, so the cursor must already sit on a valid
                // row. Every remaining row is consumed here, and each becomes a map with ID, Name,
                // Image and CHECKED set to "0".
                do {
                    map2 = new HashMap();
                    section.pageNodes.add(map2);
                    final int columnId = cursor.getColumnIndex("ID");
                    columnID = cursor.getColumnIndex("Name");
                    final int columnImg = cursor.getColumnIndex("Image");
                    final String DBid = cursor.getString(columnId);
                    final String DBname = cursor.getString(columnID);
                    final String DBimg = cursor.getString(columnImg);
                    map2.put("ID", DBid);
                    map2.put("Name", DBname);
                    map2.put("Image", DBimg);
                    map2.put("CHECKED", "0");
                    String showName = (String) map2.get("Name");
                } while (cursor.moveToNext());
                LayoutInflater inflater = (LayoutInflater) section.getSystemService("layout_inflater");
                // -1 is MATCH_PARENT for width and height, so each promo frame fills the pager.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
                // two promo items per page
                for (pageno = 0; pageno < section.pageNodes.size(); pageno += 2) {
                    // Node pageno fills the first slot and node pageno + 1 the second. With five
                    // nodes, pageno takes 0, 2 and 4, giving three frames, and the third hides its
                    // second slot because there is no node 5.
                    Map map4 = (Map) section.pageNodes.get(pageno);
                    String showName = (String) map4.get("Name");
                    int layoutID = R.layout.promo_frame;
                    View promoFrame = inflater.inflate(layoutID, null);
                    ImageView promoPhoto1 = (ImageView) promoFrame.findViewById(R.id.iv_photo1);
                    ImageView promoPhoto2 = (ImageView) promoFrame.findViewById(R.id.iv_photo2);
                    TextView promoName1 = (TextView) promoFrame.findViewById(R.id.tv_name1);
                    TextView promoName2 = (TextView) promoFrame.findViewById(R.id.tv_name2);
                    promoName1.setText((CharSequence) map4.get("Name"));
                    // The Image value is kept as the view's tag rather than loaded here, and the
                    // two slots get different click listeners from section.
                    promoPhoto1.setTag(map4.get("Image"));
                    promoPhoto1.setOnClickListener(section.cancelListener);
                    int nextPage = pageno + 1;
                    if (nextPage < section.pageNodes.size()) {
                        Map map5 = (Map) section.pageNodes.get(nextPage);
                        String s3 = (String) map5.get("Name");
                        promoName2.setText((CharSequence) map5.get("Name"));
                        promoPhoto2.setTag(map5.get("Image"));
                        promoPhoto2.setOnClickListener(section.spaceListener);
                    } else {
                        promoName2.setVisibility(View.INVISIBLE);
                        promoPhoto2.setVisibility(View.INVISIBLE);
                    }
                    section.pager.addView(promoFrame, layoutParams);
                    int pageCount = section.pager.getChildCount();
                    int i16 = R.id.rg_pages;
                    section.pageRadioGroup = (RadioGroup) section.findViewById(i16);
                    // After each frame is added, radio buttons whose index is below the pager's
                    // child count are shown and the rest are GONE. With 3 pager children and 5
                    // buttons, buttons 0 to 2 show and 3 and 4 collapse. The count includes any
                    // pages the pager already held.
                    for (int n = 0; n < section.pageRadioGroup.getChildCount(); n++) {
                        View button = section.pageRadioGroup.getChildAt(n);
                        int v = View.GONE;
                        if (n < pageCount) {
                            v = View.VISIBLE;
                        }
                        button.setVisibility(v);
                    }
                    if (pageCount > 0) {
                        section.pager.updatePages();
                    }
                }
                // Only this multi-row branch returns true; the single-row branches below return
                // false.
                return true;

            case 2:
                Map params = new HashMap();
                // One row per call becomes a type item whose CHECKED is always "0".
                section.typeItems.add(params);
                final int columnId = cursor.getColumnIndex("ID");
                final int columnName = cursor.getColumnIndex("Name");
                final String DBid = cursor.getString(columnId);
                final String DBname = cursor.getString(columnName);
                params.put("ID", DBid);
                params.put("Name", DBname);
                params.put("CHECKED", "0");
                final String sTypeName = (String) params.get("Name");
                return false;

            case 3:
                Map params2 = new HashMap();
                section.sourceItems.add(params2);
                final int idColumn = cursor.getColumnIndex("ID");
                final int nameColumn = cursor.getColumnIndex("Name");
                final String id = cursor.getString(idColumn);
                final String name = cursor.getString(nameColumn);
                params2.put("ID", id);
                params2.put("Name", name);
                params2.put("CHECKED", "0");
                // CHECKED becomes "1" only when an entry in selectedSources has the same ID, so
                // sources already selected come back checked; the scan stops at the first match.
                String checknum = "0";
                String checksourceID = (String) params2.get("ID");
                for (Map selectedSource : (ArrayList<Map>) section.selectedSources) {
                    if (checksourceID.equals(selectedSource.get("ID"))) {
                        checknum = "1";
                        params2.put("CHECKED", checknum);
                        break;
                    }
                }
                return false;

            default:
                Map params3 = new HashMap();
                section.sourceItems.add(params3);
                int sourceColumnID = cursor.getColumnIndex("ID");
                int sourceColumnName = cursor.getColumnIndex("Name");
                String sourceId = cursor.getString(sourceColumnID);
                String sourceName = cursor.getString(sourceColumnName);
                params3.put("ID", sourceId);
                params3.put("Name", sourceName);
                // Gives the same result as kind 3, but the flag is stored once after the scan, and
                // every selectedSources entry must carry a String ID.
                String checkStatus = "0";
                for (int s = 0; s < section.selectedSources.size(); s++) {
                    if (((String) ((Map) section.selectedSources.get(s)).get("ID")).equals(sourceId)) {
                        checkStatus = "1";
                        break;
                    }
                }
                params3.put("CHECKED", checkStatus);
                return false;
        }
    }

    @Override
    public final void onIndexChanged(int newIndex) {
        // The button at newIndex is enabled only around the check call and is left disabled
        // afterwards; a negative index leaves the radio group untouched.
        if (newIndex > -1) {
            section.pageRadioGroup.getChildAt(newIndex).setEnabled(true);
            section.pageRadioGroup.check(section.pageRadioGroup.getChildAt(newIndex).getId());
            section.pageRadioGroup.getChildAt(newIndex).setEnabled(false);
            return;
        }
        newIndex = SectionAdd2.defaultMode;
    }

    @Override
    final public boolean onError(Exception e) {
        switch (this.kind) {
            case 1:
                return false;

            case 2:
                return false;

            case 3:
                return false;

            default:
                return false;
        }
    }

}
