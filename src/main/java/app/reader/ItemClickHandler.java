/*
 * Routes list item clicks to one of several screens, with the mode given at construction deciding
 * how the owner is cast and what the click does. In the bookmark mode a click marks the article
 * read, greys its title and adds an article fragment over the content area on the back stack. The
 * two source-picking modes toggle an entry's CHECKED flag and keep a list of picked IDs and names
 * in step with it. The remaining mode checks exactly one clipboard entry. Each mode casts the
 * owner to its own type, so owner and mode must be passed as a matching pair.
 */
package app.reader;

import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galdador.businessweek.reader.R;
import com.galdador.newone.android.OneMan;
import com.galdador.newone.android.SectionAdd;
import com.galdador.newone.android.SectionAdd2;
import com.galdador.newoner.android.Contents;
import com.libs.userInterfaces.BaseViewHolder;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.pribeno.rodata.ROContent;
import org.pribeno.rodata.ROSection;

import app.content.ArticleFragment;
import app.holder.ArticleViewHolder;
import app.tasks.SectionView;

public final class ItemClickHandler implements AdapterView.OnItemClickListener {
	/** Discriminates which handler logic to run. */
	public final int mode;
	/** Owner object to act on. */
	public final Object owner;

	/**
	 * The owner must match the mode: BookmarkFragment for 0, OneMan for 1, SectionAdd for 2,
	 * SectionAdd2 for 3, and Contents for any other value. A mismatch throws ClassCastException on
	 * the first click.
	 */
	public ItemClickHandler(Object owner, int mode) {
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView<?> av, View v, int position,
			long id) {
		switch (mode) {
		case 0: {
			BookmarkFragment frag = (BookmarkFragment) this.owner;
			// Clicks are ignored while the bookmark list is in edit mode. The flag is static, so
			// it is shared by every bookmark list.
			if (BookmarkFragment.editMode) {
				return;
			}
			try {
				View v_header = frag.headerView;
				// List positions count header views, so with a header the position is shifted down
				// by one to index the data adapter. For example, with one header, tapping the
				// first article gives position 1, which is read as item 0.
				if (frag.getListView().getHeaderViewsCount() > 0) {
					--position;
				}
			} catch (ClassCastException ex) {
				ex.printStackTrace();
			}
			ROContent cont = (ROContent) frag.getDataAdapter().getItem(position);
			// The read flag is written to the content database only on the first open, and the
			// adapter is then asked to redraw.
			if (!"true".equals(cont.getIsRead())) {
				cont.setIsRead("true");
				frag.getLocalDataProvider().getContentDb().updateContent(cont, false);
				frag.getDataAdapter().notifyDataSetChanged();
			}
			// The tapped row's own holder is recoloured at once, with guards against a missing
			// holder, a missing title view or null resources.
			if ("true".equals(cont.getIsRead())) {
				ArticleViewHolder holder = (ArticleViewHolder) v.getTag();
				if (holder != null && holder.tvTitle != null
						&& frag.getResources() != null) {
					holder.tvTitle.setTextColor(frag.getResources().getColor(
							R.color.text_gray));
					holder.tvTitle.invalidate();
				}
			}
			FragmentManager fragmentManager = frag.getFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			// The current content fragment is hidden rather than removed, so it stays alive and is
			// shown again when this transaction is popped.
			Fragment myFragment = fragmentManager.findFragmentById(R.id.content);
			if (myFragment != null) {
				fragmentTransaction.hide(myFragment);
			}
			ArticleFragment contentFragment = frag.getLocalDataProvider()
					.createArticleFragment();
			ROSection roSection = frag.section;
			// Falls back to looking the section up by the article's section ID. If both lookups
			// give null, the article fragment's section is left unset.
			if (roSection != null
					|| (roSection = frag.getLocalDataProvider().getSection(
							cont.getSectionID())) != null) {
				contentFragment.section = roSection;
			}
			contentFragment.content = cont;
			contentFragment.title = frag.title;
			// A weak reference, so the article fragment does not keep the list fragment alive.
			contentFragment.callbackRef = new WeakReference<>(frag);
			fragmentTransaction.add(R.id.content, contentFragment,
					"ContentFragment");
			// Putting the transaction on the back stack lets Back undo the add and the hide in one
			// step.
			fragmentTransaction.addToBackStack(ItemClickHandler.class.getName());
			fragmentTransaction.commit();
			break;
		}
		case 1: {
			SectionView view = (SectionView) ((OneMan) this.owner).sections
					.get(position);
			break;
		}
		case 2:
			SectionAdd sectionAdd = (SectionAdd) this.owner;
			// Unchecks when the entry is already checked or three sources are already picked,
			// which caps the picks at three. For example, with three picked, tapping an unchecked
			// fourth entry sets it to "0" and removes nothing, because its ID matches no picked
			// entry.
			if (sectionAdd.selectedSources.size() >= 3
					|| !sectionAdd.sourceItems.get(position).get("CHECKED")
							.equals("0")) {
				sectionAdd.sourceItems.get(position).put("CHECKED", "0");
				// Finds the first picked entry with the same ID; only that one is removed.
				int j = -1;
				for (int i = 0; i < sectionAdd.selectedSources.size(); i++) {
					if (sectionAdd.sourceItems.get(position).get("ID")
							.equals(((Map) sectionAdd.selectedSources.get(i))
									.get("ID"))) {
						j = i;
						break;
					}
				}
				if (j > -1) {
					sectionAdd.selectedSources.remove(j);
				}
			} else {
				sectionAdd.sourceItems.get(position).put("CHECKED", "1");
				// The picked list holds a new map with just ID and Name, not the source row
				// itself.
				HashMap<String, String> m = new HashMap<String, String>();
				m.put("ID", sectionAdd.sourceItems.get(position).get("ID"));
				m.put("Name", sectionAdd.sourceItems.get(position).get("Name"));
				sectionAdd.selectedSources.add(m);
			}
			// After each toggle, both the source list and the picked-source labels are refreshed.
			sectionAdd.sourceAdapter.notifyDataSetChanged();
			SectionAdd.updateSourceLabels(sectionAdd);
			break;
		case 3:
			// Same toggle and three-pick cap as the previous mode, applied to SectionAdd2 and
			// ending in its button refresh.
			SectionAdd2 sectionAdd2 = (SectionAdd2) this.owner;
			if (sectionAdd2.selectedSources.size() >= 3
					|| !sectionAdd2.sourceItems.get(position).get("CHECKED")
							.equals("0")) {
				sectionAdd2.sourceItems.get(position).put("CHECKED", "0");
				int j = -1;
				for (int i = 0; i < sectionAdd2.selectedSources.size(); i++) {
					if (sectionAdd2.sourceItems.get(position).get("ID")
							.equals(((Map) sectionAdd2.selectedSources.get(i))
									.get("ID"))) {
						j = i;
						break;
					}
				}
				if (j > -1) {
					sectionAdd2.selectedSources.remove(j);
				}
			} else {
				sectionAdd2.sourceItems.get(position).put("CHECKED", "1");
				HashMap<String, String> m = new HashMap<String, String>();
				m.put("ID", sectionAdd2.sourceItems.get(position).get("ID"));
				m.put("Name", sectionAdd2.sourceItems.get(position).get("Name"));
				sectionAdd2.selectedSources.add(m);
			}
			sectionAdd2.sourceAdapter.notifyDataSetChanged();
			SectionAdd2.updateSourceButtons(sectionAdd2);
			break;
		default: {
			Contents contents = (Contents) this.owner;
			// Only an unchecked entry acts. Its ClipboardID is parsed into sectionId, every entry
			// is cleared, and then this one is checked, so exactly one stays checked. Tapping the
			// checked entry does nothing.
			if (contents.clipboardItems.get(position).get("CHECKED")
					.equals("0")) {
				contents.sectionId = Integer.parseInt(contents.clipboardItems
						.get(position).get("ClipboardID"));
				for (int i = 0; i < contents.clipboardItems.size(); i++) {
					contents.clipboardItems.get(i).put("CHECKED", "0");
				}
				contents.clipboardItems.get(position).put("CHECKED", "1");
				contents.clipboardAdapter.notifyDataSetChanged();
			}
			break;
		}
		}
	}
}
