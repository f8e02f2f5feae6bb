package app.tasks;

import android.view.View;
import android.widget.ExpandableListView;

import com.galdador.newone.android.SectionAdd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SectionAdd's source tree: a tap on a child source toggles it, the same way a tap on the flat
 * source list does (ItemClickHandler 2): with 3 sources already picked, or when the child is
 * checked, it is unchecked and leaves the selection; otherwise it is checked and its ID and Name
 * join the selection. The tree and the three source labels are then refreshed.
 */
public final class SourceChildClickListener implements ExpandableListView.OnChildClickListener {
	public final SectionAdd owner;

	public SourceChildClickListener(SectionAdd owner) {
		this.owner = owner;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		SectionAdd sectionAdd = this.owner;
		Map child = (Map) ((List) sectionAdd.sourceChildItems.get(groupPosition)).get(childPosition);
		if (sectionAdd.selectedSources.size() >= 3 || !"0".equals(child.get("CHECKED"))) {
			child.put("CHECKED", "0");
			for (int i = 0; i < sectionAdd.selectedSources.size(); i++) {
				if (String.valueOf(child.get("ID")).equals(((Map) sectionAdd.selectedSources.get(i)).get("ID"))) {
					sectionAdd.selectedSources.remove(i);
					break;
				}
			}
		} else {
			child.put("CHECKED", "1");
			HashMap<String, String> m = new HashMap<String, String>();
			m.put("ID", (String) child.get("ID"));
			m.put("Name", (String) child.get("Name"));
			sectionAdd.selectedSources.add(m);
		}
		sectionAdd.sourceExpandableAdapter.notifyDataSetChanged();
		SectionAdd.updateSourceLabels(sectionAdd);
		return true;
	}
}
