/*
 * A SimpleExpandableListAdapter over groups and children held as lists of maps, with a CHECKED
 * marker on each child row. getChildView builds or reuses the row view. It shows a check icon and
 * a green name for CHECKED "1" and otherwise restores the original text colour, then copies each
 * childFrom key into the TextView at the same index in childTo. getGroupView keeps the parent's
 * binding and changes the background and text colour by expanded state.
 */
package app.tasks;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import com.galdador.businessweek.reader.R;

import java.util.List;
import java.util.Map;

public final class SourceExpandableAdapter extends SimpleExpandableListAdapter {
    /**
     * getChildView reads this as one list of child row maps per group, indexed by group and then
     * by child.
     */
    public List childData;
    public String[] childFrom;
    public int[] childTo;

    public SourceExpandableAdapter(Context context, List groupList, int groupLayout, String[] groupFrom, int[] groupTo, List childList, int childLayout, String[] childFrom, int[] childTo) {
        super(context, groupList, groupLayout, groupFrom, groupTo, childList, childLayout, childFrom, childTo);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.newChildView(isLastChild, parent);
            // The original text colours are stored on the view when it is first created, keyed by
            // the name view's ID, so a recycled view can be reset after it has been shown as
            // checked.
            convertView.setTag(R.id.tv_source_name, ((TextView) convertView.findViewById(R.id.tv_source_name)).getTextColors());
        }
        TextView nameText = (TextView) convertView.findViewById(R.id.tv_source_name);
        ImageView checkedImage = (ImageView) convertView.findViewById(R.id.iv_checked);

        List children = (List) this.childData.get(groupPosition);
        Map row = (Map) children.get(childPosition);
        // Every child row needs a CHECKED value, because a missing one makes equals throw
        // NullPointerException; only "1" counts as checked.
        Object status = row.get("CHECKED");
        if (status.equals("1")) {
            // 0 is VISIBLE; the 4 below is INVISIBLE, which hides the icon but keeps its space.
            checkedImage.setVisibility(0);
            nameText.setTextColor(convertView.getResources().getColor(R.color.text_green));
        } else {
            checkedImage.setVisibility(4);
            // Unchecked rows get back the text colour the view was created with.
            nameText.setTextColor((ColorStateList) convertView.getTag(R.id.tv_source_name));
        }

        Map currentChildData = (Map) ((List) childData.get(groupPosition)).get(childPosition);
        int length = childTo.length;
        int i = 0;
        // childFrom[i] names the map key whose text goes into the view with ID childTo[i], and IDs
        // missing from the layout are skipped. For childFrom {"Name"} and childTo
        // {tv_source_name}, the row's Name becomes the text.
        while (i < length) {
            TextView v = (TextView) convertView.findViewById(childTo[i]);
            if (v != null) {
                v.setText((String) currentChildData.get(childFrom[i]));
            }
            i += 1;
        }

        return convertView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The parent class inflates or reuses the group view and binds its text; the null check
        // below is a fallback.
        View view = super.getGroupView(groupPosition, isExpanded, convertView, parent);
        if (view == null) {
            view = this.newGroupView(isExpanded, parent);
        }

        TextView nameView = (TextView) view.findViewById(R.id.tv_source_name);

        try {
            if (isExpanded) {
                 // highlight category
                view.setBackgroundResource(R.color.list_group_bg_selected);
                nameView.setTextColor(view.getResources().getColor(R.color.text_white));
            } else {
                view.setBackgroundResource(R.drawable.list_group_selector);
            }
        } catch (Exception e) {
            // Any exception while styling is printed, and the view is still returned.
            e.printStackTrace();
        }
        return view;
    }
}
