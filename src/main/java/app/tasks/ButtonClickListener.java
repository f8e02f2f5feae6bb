/*
 * Handles clicks on the SectionAdd2 screen, with the integer action fixed at construction choosing
 * the behavior: 0 runs a name search, 1 saves the section, 2 closes the screen with a slide
 * animation, 3 and 4 toggle the left or right source card on the current pager page, and any other
 * value deselects the source whose ID is the clicked view's tag. Every branch works on lists owned
 * by the activity (sourceItems, typeItems, pageNodes, selectedSources), whose entries are Maps
 * with string values, where "CHECKED" holds "1" or "0". Toggling and deselecting keep pageNodes,
 * selectedSources and the card colors in step, then call SectionAdd2.updateSelectedSourceButtons
 * to redraw the selected-source buttons.
 */
package app.tasks;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdador.businessweek.reader.R;
import com.galdador.newone.android.SectionAdd2;

import java.util.HashMap;
import java.util.Map;

public final class ButtonClickListener implements View.OnClickListener
{
    /**
     * Picks the switch branch in onClick and never changes, so each button needs a listener built
     * with its own action code.
     */
    public final int action;
    /**
     * Activity whose views and lists every branch reads and changes; it is dereferenced without a
     * null check, so it must be non-null.
     */
    public final SectionAdd2 activity;

    public ButtonClickListener(SectionAdd2 activity, int action)
    {
        this.action  = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        String clientNodeId = null;
        String query;

        switch (this.action)
        {
        case 0:
            EditText edtSearch = (EditText)activity.findViewById(R.id.edt_search);
            // An empty field does nothing, so clearing the box leaves the current results in
            // place.
            if (false == edtSearch.getText().toString().equals(""))
            {
                query = edtSearch.getText().toString();
                // Old results are cleared before the query; the SectionCursorCallback built with
                // mode 4 is what searchNodesByName receives for the matches.
                activity.sourceItems.clear();
                activity.nodeDatabase.searchNodesByName(query, new SectionCursorCallback(activity, 4));
                activity.sourceAdapter.notifyDataSetChanged();

                // Marks every type entry unchecked, then refreshes typeAdapter so the type list
                // redraws without checkmarks.
                for (int i = 0; i < activity.typeItems.size(); ++i)
                {
                    ((Map)activity.typeItems.get(i)).put("CHECKED", "0");
                }
                activity.typeAdapter.notifyDataSetChanged();
            }
            break;

        case 1:
            SectionAdd2.saveSection(activity, "");
            break;

        case 2:
            int mode = SectionAdd2.defaultMode;
            // overridePendingTransition is called right after finish() so the slide-left-in /
            // slide-right-out animation replaces the default close transition.
            activity.finish();

            activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            break;

        case 3:
            // Each pager page holds two source cards, so the pageNodes index is page*2 for the
            // left card (rl_promo1) and page*2+1 for the right; e.g. currentPage 3 gives index 6
            // here.
            int index1 = (activity.pager.currentPage * 2) + 0;
            // Views are looked up on the pager child at currentPage, so the pager's child order
            // must match page numbers.
            RelativeLayout rl_promo1 = (RelativeLayout)(activity.pager.getChildAt(activity.pager.currentPage)).findViewById(R.id.rl_promo1);
            TextView tv_name1 = (TextView)(activity.pager.getChildAt(activity.pager.currentPage)).findViewById(R.id.tv_name1);
            Map sourceNode1 =  (Map)activity.pageNodes.get(index1);

            // A tap deselects when the card is already checked and also whenever three sources are
            // already selected, which caps selection at three; e.g. with 3 selected, tapping an
            // unchecked card lands here and the card stays unchecked.
            if ((activity.selectedSources.size() >= 3) || ((sourceNode1.get("CHECKED").equals("0") == false)))
            {
                rl_promo1.setBackgroundResource(R.color.bg_gray_light);
                tv_name1.setBackgroundResource(R.color.text_white);
                tv_name1.setTextColor(activity.getResources().getColor(R.color.bg_gray_dark));
                sourceNode1.put("CHECKED", "0");

                // Finds the card in selectedSources by ID; -1 means not found, as when the cap
                // fired on an unchecked card, and then nothing is removed.
                int position1 = -1;
                for (int j = 0; j < activity.selectedSources.size(); ++j)
                {
                    if (((String)sourceNode1.get("ID")).equals(((Map)activity.selectedSources.get(j)).get("ID")))
                    {
                        position1 = j;
                        break;
                    }
                }

                if (position1 > -1)
                {
                    activity.selectedSources.remove(position1);
                }
            }
            else
            {
                // Selecting turns the card green with white text, sets CHECKED to "1" and appends
                // a new map holding only ID and Name, not the page node itself.
                rl_promo1.setBackgroundResource(R.color.main_green_bg);
                tv_name1.setBackgroundResource(R.color.main_green_bg);
                tv_name1.setTextColor(activity.getResources().getColor(R.color.text_white));
                sourceNode1.put("CHECKED", "1");
                Map list1 = new HashMap<String, String>();
                list1.put("ID", (String)sourceNode1.get("ID"));
                list1.put("Name", (String)sourceNode1.get("Name"));
                activity.selectedSources.add(list1);
            }
            // Runs after either outcome so the selected-source buttons always reflect the list.
            SectionAdd2.updateSelectedSourceButtons(activity);
            break;

        case 4:
            // Same as action 3 for the right card: index page*2+1, e.g. page 3 gives index 7, with
            // rl_promo2 and tv_name2.
            int index2 = (activity.pager.currentPage * 2) + 1;
            RelativeLayout rl_promo2 = (RelativeLayout)(activity.pager.getChildAt(activity.pager.currentPage).findViewById(R.id.rl_promo2));
            TextView tv_name2 = (TextView)(activity.pager.getChildAt(activity.pager.currentPage)).findViewById(R.id.tv_name2);
            Map sourceNode2 = (Map)activity.pageNodes.get(index2);
            // Same three-source cap and deselect rule as the left card.
            if ((activity.selectedSources.size() >= 3) || ((sourceNode2.get("CHECKED").equals("0") == false)))
            {
                rl_promo2.setBackgroundResource(R.color.bg_gray_light);
                tv_name2.setBackgroundResource(R.color.text_white);
                tv_name2.setTextColor(activity.getResources().getColor(R.color.bg_gray_dark));
                sourceNode2.put("CHECKED", "0");

                int position2 = -1;


                for (int j = 0; j < activity.selectedSources.size(); ++j)
                {
                    if (((String)sourceNode2.get("ID")).equals(((Map)activity.selectedSources.get(j)).get("ID")))
                    {
                        position2 = j;
                        break;
                    }
                }

                if (position2 > -1)
                {
                    activity.selectedSources.remove(position2);
                }
            }
            else
            {
                rl_promo2.setBackgroundResource(R.color.main_green_bg);
                tv_name2.setBackgroundResource(R.color.main_green_bg);
                tv_name2.setTextColor(activity.getResources().getColor(R.color.text_white));
                sourceNode2.put("CHECKED", "1");
                Map list2 = new HashMap<String, String>();
                list2.put("ID", (String)sourceNode2.get("ID"));
                list2.put("Name", (String)sourceNode2.get("Name"));
                activity.selectedSources.add(list2);
            }
            SectionAdd2.updateSelectedSourceButtons(activity);
            break;

        default:
            // The clicked view's tag must be a non-null String ID; an empty tag skips all clearing
            // but still refreshes the buttons below.
            clientNodeId = ((String)v.getTag());
            if (clientNodeId.equals("") == false)
            {
                // Removes only the first matching entry; breaking right away also avoids index
                // shifts from removing while iterating.
                for (int j = 0; j < activity.selectedSources.size(); ++j)
                {
                    if (((String)((Map)activity.selectedSources.get(j)).get("ID")).equals(clientNodeId))
                    {
                        activity.selectedSources.remove(j);
                        break;
                    }
                }

                // Unchecks the matching page node and turns its card gray again; k/2 gives the
                // pager page and k%2 the slot, e.g. k 5 is page 2, right card (rl_promo2).
                for (int k = 0; k < activity.pageNodes.size(); ++k)
                {
                    if (((String)((Map)activity.pageNodes.get(k)).get("ID")).equals(clientNodeId))
                    {
                        ((Map)activity.pageNodes.get(k)).put("CHECKED", "0");
                        int whichPage = k / 2;
                        int whichNode = k % 2;
                        View rl_promo;
                        TextView tv_name;

                        if (whichNode == 0)
                        {
                            rl_promo = (RelativeLayout)activity.pager.getChildAt(whichPage).findViewById(R.id.rl_promo1);
                            tv_name = (TextView)activity.pager.getChildAt(whichPage).findViewById(R.id.tv_name1);
                        }
                        else
                        {
                            rl_promo = (RelativeLayout)activity.pager.getChildAt(whichPage).findViewById(R.id.rl_promo2);
                            tv_name = (TextView)activity.pager.getChildAt(whichPage).findViewById(R.id.tv_name2);
                        }

                        rl_promo.setBackgroundResource(R.color.bg_gray_light);
                        tv_name.setBackgroundResource(R.color.text_white);
                        tv_name.setTextColor(activity.getResources().getColor(R.color.bg_gray_dark));
                        break;
                    }
                }

                // Also unchecks the source in the search results so its row redraws unchecked
                // after notifyDataSetChanged.
                for (int l = 0; l < activity.sourceItems.size(); ++l)
                {
                    if (((String)((Map)activity.sourceItems.get(l)).get("ID")).equals(clientNodeId))
                    {
                        ((Map)activity.sourceItems.get(l)).put("CHECKED", "0");
                        break;
                    }
                }

                activity.sourceAdapter.notifyDataSetChanged();
            }
            // Runs even for an empty tag, so the buttons are refreshed on every default click.
            SectionAdd2.updateSelectedSourceButtons(activity);
        }
    }
}
