package com.galdador.newone.android.ui.phone;

import android.view.View;

import app.content2.PagedListAdapter;
import app.ui.BaseContentManager;

import com.galdador.customize.Utils;
import com.galdador.logger.Utils.BaseDao;

import org.pribeno.rodata.ROContent;

/**
 * The phone bookmark list (RootActivity.getBookmarkPage): the section article list over this
 * app's holder. selectedTab is the tab of the list on screen.
 */
public class BookmarkDetail extends SectionDetail {

    public static int selectedTab;

    @Override
    public BaseContentManager getImplemetationHolder() {
        return Utils.getImplementationHolder();
    }

    /** The list entry of the same article (by content id), or null. */
    @Override
    public BaseDao toContentDao(ROContent content) {
        int index = getContentPosition(content);
        return index < 0 ? null : (BaseDao) getContentList().get(index);
    }

    @Override
    public BaseDao findContentDao(ROContent content) {
        return toContentDao(content);
    }

    /** Index of the article in the list (by content id), -1 when it isn't there. */
    @Override
    public Integer getContentPosition(ROContent content) {
        if (content != null && getContentList() != null) {
            for (int i = 0; i < getContentList().size(); i++) {
                ROContent c = (ROContent) getContentList().get(i);
                if (c != null && content.getContentID() != null && content.getContentID().equals(c.getContentID())) {
                    return i;
                }
            }
        }
        return -1;
    }

    public PagedListAdapter getBookmarkAdapter() {
        return getDataAdapter();
    }

    /** The list hides when no bookmark is left. */
    public void updateEmptyState() {
        boolean empty = getContentList() == null || getContentList().isEmpty();
        if (getListView() != null) {
            getListView().setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
