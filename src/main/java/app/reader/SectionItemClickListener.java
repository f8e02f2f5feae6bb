/*
 * Handles item clicks for several screens, with the constructor's mode choosing the owner's type
 * and the action taken. Mode 0 opens a tapped article from a section list: it marks the article
 * read, greys the title, then adds an article fragment over the content area on the back stack.
 * Modes 1 and 2 make the tapped type the only checked one, clear the dependent source data and
 * reload it for that type from the node database before refreshing the adapters. Any other mode
 * starts a content activity for the tapped row's content.
 */
package app.reader;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ViewAnimator;
import android.widget.ViewSwitcher;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galdador.businessweek.reader.R;
import com.galdador.newone.android.SectionAdd;
import com.galdador.newone.android.SectionAdd2;
import com.galdador.newone.android.ui.BaseContent;
import com.galdador.newone.android.ui.phone.SectionDetail;
import com.libs.userInterfaces.BaseViewHolder;

import java.lang.ref.WeakReference;

import org.pribeno.rodata.ROContent;
import org.pribeno.rodata.ROSection;

import app.content.ArticleFragment;
import app.holder.ArticleViewHolder;
import app.tasks.CursorRowHandler;
import app.tasks.SectionCursorCallback;

public final class SectionItemClickListener implements AdapterView.OnItemClickListener {
	/** Discriminates which handler logic to run. */
	public final int mode;
	/** Owner object to act on. */
	public final Object owner;

	/**
	 * The owner must match the mode: PhoneSectionArticleFragment for 0, SectionAdd for 1,
	 * SectionAdd2 for 2, and SectionDetail for any other value. A mismatch throws
	 * ClassCastException on the first click.
	 */
	public SectionItemClickListener(Object owner, int mode) {
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView<?> av, View v, int position,
			long id) {
		switch (mode) {
		case 0: {
			PhoneSectionArticleFragment adapterRef = (PhoneSectionArticleFragment) this.owner;
			try {
				View v_header = adapterRef.headerView;
				// Positions include header views, so one is subtracted when any header exists. If
				// the list view is not a ListView, the ClassCastException is printed and the
				// position is used unshifted.
				if (((ListView) adapterRef.getListView()).getHeaderViewsCount() > 0) {
					--position;
				}
			} catch (ClassCastException ex) {
				ex.printStackTrace();
			}
			ROContent cont = (ROContent) adapterRef.getDataAdapter().getItem(position);
			// Only this object and its database row are updated; the tapped row is recoloured
			// directly below rather than through an adapter refresh.
			if (!"true".equals(cont.getIsRead())) {
				cont.setIsRead("true");
				adapterRef.getLocalDataProvider().getContentDb()
						.updateContent(cont, false);
			}
			if ("true".equals(cont.getIsRead())) {
				ArticleViewHolder holder = (ArticleViewHolder) v.getTag();
				if (holder != null && holder.tvTitle != null
						&& adapterRef.getResources() != null) {
					holder.tvTitle.setTextColor(adapterRef.getResources().getColor(
							R.color.text_gray));
					holder.tvTitle.invalidate();
				}
			}
			FragmentManager fragmentManager = adapterRef.getFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			// The current content fragment is hidden, not removed, so popping this transaction
			// brings it back.
			Fragment myFragment = fragmentManager.findFragmentById(R.id.content);
			if (myFragment != null) {
				fragmentTransaction.hide(myFragment);
			}
			ArticleFragment contentFragment = adapterRef.getLocalDataProvider()
					.createArticleFragment();
			ROSection roSection = adapterRef.section;
			// Falls back to the section found by the article's section ID; if both are null, the
			// article fragment's section stays unset.
			if (roSection != null
					|| (roSection = adapterRef.getLocalDataProvider().getSection(
							cont.getSectionID())) != null) {
				contentFragment.section = roSection;
			}
			contentFragment.content = cont;
			contentFragment.title = adapterRef.title;
			// A weak reference, so the opened article does not keep the list fragment alive.
			contentFragment.callbackRef = new WeakReference<>(adapterRef);
			fragmentTransaction.add(R.id.content, contentFragment,
					"ContentFragment");
			fragmentTransaction
					.addToBackStack(SectionItemClickListener.class.getName());
			fragmentTransaction.commit();
			break;
		}
		case 1: {
			SectionAdd sectionAdd = (SectionAdd) this.owner;
			ViewAnimator vs = (ViewSwitcher) sectionAdd
					.findViewById(R.id.vs_list);
			// If the switcher currently shows lv_source, it steps back to its previous child.
			if (vs.getCurrentView().getId() == R.id.lv_source) {
				vs.showPrevious();
			}
			// Clearing every entry and then checking the tapped one leaves exactly one type
			// checked.
			for (int i = 0; i < sectionAdd.typeItems.size(); i++) {
				sectionAdd.typeItems.get(i).put("CHECKED", "0");
			}
			sectionAdd.typeItems.get(position).put("CHECKED", "1");
			sectionAdd.typeAdapter.notifyDataSetChanged();
			long typeId = Long.parseLong(sectionAdd.typeItems.get(position)
					.get("ID"));
			// Both group and child lists are emptied before the query, so rows from the previous
			// type do not remain. The rows for the new type arrive through CursorRowHandler in
			// mode 1.
			sectionAdd.sourceGroupItems.clear();
			sectionAdd.sourceChildItems.clear();
			sectionAdd.nodeDatabase.queryByType(typeId,
					new CursorRowHandler(sectionAdd, 1));
			sectionAdd.sourceExpandableAdapter.notifyDataSetChanged();
			break;
		}
		case 2: {
			SectionAdd2 section2 = (SectionAdd2) this.owner;
			// Same single-check rule as the previous mode.
			for (int i = 0; i < section2.typeItems.size(); i++) {
				section2.typeItems.get(i).put("CHECKED", "0");
			}
			section2.typeItems.get(position).put("CHECKED", "1");
			section2.typeAdapter.notifyDataSetChanged();
			long vectorPathTypeId = Long.parseLong(section2.typeItems.get(
					position).get("ID"));
			// The sources are cleared, filled through SectionCursorCallback in mode 3 and
			// refreshed, and then loadSourcesForType is called with the same type ID.
			section2.sourceItems.clear();
			/* Load sources for the selected type from the node database. */
			section2.nodeDatabase
					.queryByType(vectorPathTypeId,
							new SectionCursorCallback(section2,
									3));
			
			// Refresh the source list.
			section2.sourceAdapter.notifyDataSetChanged();
			section2.loadSourcesForType(Long.parseLong(section2.typeItems.get(position)
							.get("ID")));
			
			break;
		}
		default: {
			// The content comes from the ArticleViewHolder in the tapped row's tag. The static
			// contentManagerRef is pointed weakly at this screen before the intent is built and
			// started.
			ArticleViewHolder holder = (ArticleViewHolder) v.getTag();
			SectionDetail manager = (SectionDetail) this.owner;
			BaseContent.contentManagerRef = new WeakReference<>(
					manager);
			Intent i = manager.getIntentToContent(holder.content,
					manager.sectionId, manager.sectionFilter, 1);
			manager.startActivity(i);
			break;
		}
		}
	}
}
