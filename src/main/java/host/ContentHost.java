package host;

import android.view.View;
import android.view.ViewGroup;

import com.galdador.logger.Utils.BaseDao;
import com.galdador.logger.Utils.MyArrayList;

import app.ui.BaseContentManager;

/**
 * The list host that PagedListAdapter, its loader (app.content2.ContentLoadTask) and its message
 * handler call back into. Implemented by BaseContentFragment, BaseListViewFragment and
 * BaseListViewActivity.
 * The hosts name some members differently; each name the callers use is declared here and, where
 * a host implements another name, the default passes the call on to that one.
 */
public interface ContentHost {

	// ---- counts and view types (PagedListAdapter) ----
	default int getItemCount() {
		return getCount2();
	}

	default int getCount2() {
		return 0;
	}

	int getItemViewType(int position);

	int getViewTypeCount();

	/** Whether the host is still added and its activity alive; loads stop when it is not. */
	default boolean isFocused() {
		return true;
	}

	// ---- row views: PagedListAdapter.getView -> getItemView (BaseContentFragment: getViewAt, list bases: getView) ----
	default View getItemView(int position, View convertView, ViewGroup parent) {
		return getViewAt(position, convertView, parent);
	}

	default View getViewAt(int position, View convertView, ViewGroup parent) {
		return getView(position, convertView, parent);
	}

	default View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}

	default View newItemView(int position, ViewGroup parent, BaseDao dao) {
		return createItemView(position, parent, dao);
	}

	default View createItemView(int position, ViewGroup parent, BaseDao dao) {
		return null;
	}

	default View getContentView(int position, ViewGroup parent, View convertView, BaseDao dao, boolean firstRun) {
		return fillItemView(position, parent, convertView, dao, firstRun);
	}

	default View fillItemView(int position, ViewGroup parent, View convertView, BaseDao dao, boolean isNew) {
		return bindItemView(position, parent, convertView, dao, isNew);
	}

	default View bindItemView(int position, ViewGroup parent, View convertView, BaseDao dao, boolean isNew) {
		return null;
	}

	default void releaseListView() {
	}

	// ---- loaders (app.content2.ContentLoadTask) ----
	/** A local page of qty items from offset. */
	default MyArrayList loadLocalContent(int qty, int offset) {
		return getContentsInRange(offset, qty);
	}

	default MyArrayList getContentsInRange(Integer start, Integer len) {
		return queryContents(start, len);
	}

	default MyArrayList queryContents(Integer start, Integer len) {
		return loadLocalContents(len, start);
	}

	/** A local page: limit items after the offset first (SectionDetail). */
	default MyArrayList loadLocalContents(Integer limit, Integer offset) {
		return null;
	}

	/** The next remote page after offset items. */
	default MyArrayList fetchMoreContent(int offset) {
		return getPageContents(offset);
	}

	default MyArrayList getPageContents(Integer pageNo) {
		return loadRemoteContents(pageNo);
	}

	default MyArrayList loadRemoteContents(Integer pageNo) {
		return fetchContents(pageNo);
	}

	/** A remote page after offset items (SearchDetail: the keyword's results). */
	default MyArrayList fetchContents(Integer offset) {
		return fetchOlderContents(offset);
	}

	/** Older items from the server (SectionDetail). */
	default MyArrayList fetchOlderContents(Integer maxId) {
		return null;
	}

	/** Items newer than the newest one held. */
	default MyArrayList fetchNewContent() {
		return getFooterList();
	}

	default MyArrayList getFooterList() {
		return loadLocalContents();
	}

	default MyArrayList loadLocalContents() {
		return loadInitialContents();
	}

	/** The first items shown (SearchDetail). */
	default MyArrayList loadInitialContents() {
		return loadNewContents();
	}

	/** Items newer than those held (SectionDetail). */
	default MyArrayList loadNewContents() {
		return null;
	}

	/** A page narrowed by a filter (SearchDetail). */
	default MyArrayList fetchFilteredContents(Integer mode, Integer customFilter) {
		return null;
	}

	// ---- moving between items of the list (SectionDetail) ----
	default BaseDao getPreviousItem(org.pribeno.rodata.ROContent item) {
		return null;
	}

	default BaseDao getNextItem(org.pribeno.rodata.ROContent item) {
		return null;
	}

	default Integer getItemIndex(org.pribeno.rodata.ROContent item) {
		return -1;
	}

	/** Whether the items of the list open zoomable. */
	default boolean isZoomEnabled() {
		return false;
	}

	/** Result of a load, delivered on the main thread by messaging.MessageHandler. */
	default void onContentsLoaded(MyArrayList contents, String loadPhase, String result) {
	}

	default BaseContentManager getContentManager() {
		return null;
	}

	default BaseContentManager getHolderAsTheme() {
		return getContentManager();
	}
}
