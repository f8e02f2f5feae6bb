/*
 * Shows one section's articles in a tablet grid and opens a chosen article in the content pane.
 * bindHolder fills each row's icon, section name, read colors, type badge and abstract, using
 * applySize for the text sizes. bindContentView marks the content read, saves that to the data
 * store, and adds an ArticleFragment on the back stack over the current content. The section
 * survives recreation: onSaveExtraState stores it as JSON under "Section" and onFragmentCreate
 * reads it back. The paging and range overrides hand straight to the base class, while
 * syncSectionUpdates replaces a non-empty base result with a fresh data store query.
 */
package app.reader;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.articles.ReaderApplication;
import app.content.ArticleFragment;
import app.content.SectionArticleListFragment;
import app.content2.BaseContentFragment;
import app.holder.ArticleViewHolder;
import app.ui.BaseContentManager;
import com.galdador.android.activity.OnerMainBW;
import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.MyArrayList;
import com.galdador.logger.Utils.Utils;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

import org.pribeno.rodata.ROContent;
import org.pribeno.rodata.ROSection;

public class TabletSectionArticleFragment extends SectionArticleListFragment {

    @Override
    public final void onFragmentActivityCreated(Bundle savedInstanceState) {
        // Be sure no fading edges
        getGridView().setVerticalFadingEdgeEnabled(false);
    }

    // Always inflates a new item view.
    @Override
    public View inflateItem(ViewGroup parent, int position) {
        // No view recycling here: each call inflates a new phone_section_article1 row, whatever
        // the position.
        View v = LayoutInflater.from((Context) activityRef.get()).inflate(R.layout.phone_section_article1, parent, false);

        return v;
    }

    @Override
    public final Boolean shouldLoad(ROSection section) {
        // Loading is refused only for sections of type 2.
        return section.getType() != 2;
    }

    @Override
    public void onFragmentCreate(Bundle savedInstanceState) {
        // The saved section is restored before the base creation runs, so it is already set when
        // super.onFragmentCreate executes.
        if (savedInstanceState != null) {
            String json = savedInstanceState.getString("Section");
            section = Utils.fromJson(json, ROSection.class);
        }
        setHasOptionsMenu(true);
        super.onFragmentCreate(savedInstanceState);
    }

    @Override
    public final void onCreateMenuItems(Menu menu, MenuInflater inflater) {
        // Clearing first keeps the main menu from adding its items again on each rebuild.
        menu.clear();
        inflater.inflate(R.menu.main, menu);
        menu.findItem(R.id.action_refresh);
    }

    public ArticleFragment createArticleFragment() {
        return ((ReaderApplication) super.getHolderAsTheme()).createPageHelper();
    }

    public final ReaderApplication getLocalDataProvider() {
        return (ReaderApplication) super.getHolderAsTheme();
    }

    @Override
    public void bindContentView(View convertView, com.galdador.logger.Utils.BaseDao content, int position) {
        // The item is taken from the list at the given position and must be an ROContent for the
        // cast to hold.
        ROContent selContent = (ROContent) getContentAt(position);
        // Only an unread item is marked. The flag is set in memory and saved through the data
        // store, and the adapter is notified so the row redraws with gray title colors.
        if (!"true".equals(selContent.getIsRead())) {
            selContent.setIsRead("true");
            ((ReaderApplication) super.getHolderAsTheme()).getDataStore().setContentRead(selContent, false);
            getAdapter().notifyDataSetChanged();
        }

        final FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The fragment already in the content pane is hidden, not removed, so it keeps its state
        // beneath the new article.
        Fragment current = fragmentManager.findFragmentById(R.id.content);
        if (current != null) {
            transaction.hide(current);
        }
        ArticleFragment fragment = createArticleFragment();

        // Falls back to looking up the content's own section.
        ROSection detailSec = section != null ? section : ((ReaderApplication) super.getHolderAsTheme()).findSectionById(selContent.getSectionID());
        // When neither this fragment nor the lookup yields a section, the article fragment keeps
        // whatever section it already had.
        if (detailSec != null) {
            fragment.section = detailSec;
        }

        // The article gets the selected content, no pending content, and a weak reference back to
        // this fragment, which does not keep this fragment from being collected.
        fragment.content = selContent;
        fragment.pendingContent = null;
        fragment.callbackRef = new WeakReference<>(this);
        transaction.add(R.id.content, fragment, "ContentFragment");
        // Adding to the back stack lets Back undo both the add and the hide, which brings the
        // earlier content back.
        transaction.addToBackStack(this.getClass().getName());
        transaction.commit();
    }

    @Override
    public void refreshVisibility() {
        super.refreshVisibility();
        // The title goes to the host only while a section and a live activity exist, and the host
        // must be an OnerMainBW.
        if (super.section != null && activityRef != null && activityRef.get() != null) {
            ((OnerMainBW) activityRef.get()).applyThemeAndTitle(super.section.getSectionName(), false);
        }
    }

    @Override
    public MyArrayList getContentList() {
        return super.getContentList();
    }

    @Override
    public final LinkedHashMap syncSectionUpdates() {
        LinkedHashMap sync = super.syncSectionUpdates();
        // Only a non-null, non-empty base result is replaced; an empty or null one is returned as
        // is.
        if (sync != null && sync.size() > 0) {
            // Query the section's contents again, starting from the first or last loaded item.
            String startIdx = null;
            String sortKey = null;
            // Rank mode anchors on the first item sorted by ID, and date mode anchors on the last
            // adapter item with the newest first. Both need at least one item loaded, and the
            // casts assume ROContent items.
            if (super.showRank) {
                startIdx = ((ROContent) super.getContentAt(0)).getContentID();
                sortKey = "ID";
            } else {
                startIdx =
                        ((ROContent) super.getContentAt(super.getAdapter().getItems().size() - 1)).getContentID();
                sortKey = "DateTime DESC, ID DESC";
            }
            // Any failure prints its trace and leaves the base result in place.
            try {
                sync = ((ReaderApplication) super.getHolderAsTheme()).getDataStore().queryContents(super.section.getSectionID(), startIdx, sortKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return sync;
    }

    @Override
    public final MyArrayList loadPageContents(Integer pageIndex) {
        return super.loadPageContents(pageIndex);
    }

    @Override
    public final MyArrayList getContentsInRange(Integer startIndex, Integer count) {
        return super.getContentsInRange(startIndex, count);
    }

    @Override
    public final void onSaveExtraState(Bundle outState) {
        // The section is written as JSON under "Section", the key onFragmentCreate reads back.
        String json = Utils.toJson(super.section, ROSection.class);
        outState.putString("Section", json);
    }

    @Override
    public final BaseContentManager getHolderAsTheme() {
        return (ReaderApplication) super.getHolderAsTheme();
    }

    @Override
    public final void bindHolder(View convertView, Integer position) {
        ROSection sec = null;
        // The base binding is always given a null position here. The holder must be stored on the
        // view under the "ViewHolder" key.
        super.bindHolder(convertView, null);
        ArticleViewHolder holder = (ArticleViewHolder) BaseContentFragment.getTaggedValue(convertView, "ViewHolder");
        // Nothing below runs while the fragment is not focused.
        if (isFocused()) {
            if (activityRef != null && activityRef.get() != null && holder.thumbnail != null && isAdded()) {
                if (holder.content != null) {
                    // The fragment's section wins; only when it is null is the content's section
                    // looked up by ID.
                    sec = section != null ? section : ((ReaderApplication) super.getHolderAsTheme()).findSectionById(holder.content.getSectionID());
                }

                // Icon by section ID: for example, "6" gives bw_icon_finance. "7" and unlisted IDs
                // not of type 3 keep bw_icon_alive, while unlisted IDs of type 3, such as "13",
                // get bw_icon_special.
                int imgResId = R.drawable.bw_icon_alive;
                if (sec != null) {
                    if (sec.getSectionID().equals("1")) {
                        imgResId = R.drawable.bw_icon_tw_cn;
                    } else if (sec.getSectionID().equals("2")) {
                        imgResId = R.drawable.bw_icon_cover;
                    } else if (sec.getSectionID().equals("3")) {
                        imgResId = R.drawable.bw_icon_industry;
                    } else if (sec.getSectionID().equals("4")) {
                        imgResId = R.drawable.bw_icon_people;
                    } else if (sec.getSectionID().equals("5")) {
                        imgResId = R.drawable.bw_icon_workplace;
                    } else if (sec.getSectionID().equals("6")) {
                        imgResId = R.drawable.bw_icon_finance;
                    } else if (sec.getSectionID().equals("7")) {
                        // keeps the default icon
                    } else if (sec.getSectionID().equals("8")) {
                        imgResId = R.drawable.bw_icon_study;
                    } else if (sec.getSectionID().equals("9")) {
                        imgResId = R.drawable.bw_icon_focus;
                    } else if (sec.getSectionID().equals("10")) {
                        imgResId = R.drawable.bw_icon_day;
                    } else if (sec.getSectionID().equals("11")) {
                        imgResId = R.drawable.bw_icon_week;
                    } else if (sec.getSectionID().equals("12")) {
                        imgResId = R.drawable.bw_icon_month;
                    } else if (sec.getSectionID().equals("14")) {
                        imgResId = R.drawable.bw_icon_free;
                    } else {
                        if (sec.getType() == 3) {
                            imgResId = R.drawable.bw_icon_special;
                        }
                    }

                    // Both must be BitmapDrawable or the casts throw. The image drawable is the
                    // one compared, but the icon is applied as the background, and only when the
                    // image is missing or its bitmap compares unequal.
                    BitmapDrawable d1 = (BitmapDrawable) holder.thumbnail.getDrawable();
                    BitmapDrawable d2 = (BitmapDrawable) getResources().getDrawable(imgResId);
                    if (d1 == null || !(d2.getBitmap().equals(d1.getBitmap()))) {
                        holder.thumbnail.setDrawingCacheEnabled(true);
                        // setBackground is available from API 16; older devices use
                        // setBackgroundDrawable.
                        if (Utils.checkApiLevel(Build.VERSION_CODES.JELLY_BEAN)) {
                            holder.thumbnail.setBackground(d2);
                        } else {
                            holder.thumbnail.setBackgroundDrawable(d2);
                        }
                    }

                    // The section name and its size are reapplied only when the shown text is
                    // empty or different.
                    if (holder.tvSection != null) {
                        if (TextUtils.isEmpty(holder.tvSection.getText()) ||
                                !holder.tvSection.getText().equals(sec.getSectionName())) {
                            holder.tvSection.setText(sec.getSectionName());
                            this.applySize(holder.tvSection, "holder.tvSectionName");
                        }
                    }

                } else {
                    // With no section found, the default icon goes in as the image resource.
                    holder.thumbnail.setImageResource(R.drawable.bw_icon_alive);
                }
            }

            if (holder.tvTitle != null) {
                // A read flag other than "true", null included, gives the article color; read rows
                // turn gray.
                if ("true".equals(holder.content.getIsRead())) {
                    if (getResources() != null) {
                        holder.tvTitle.setTextColor(getResources().getColor(R.color.text_gray));
                        if (holder.subtitleView != null) {
                            holder.subtitleView.setTextColor(getResources().getColor(R.color.text_gray));
                        }
                    }
                } else {
                    holder.tvTitle.setTextColor(getResources().getColor(R.color.text_article));
                    if (holder.subtitleView != null) {
                        holder.subtitleView.setTextColor(getResources().getColor(R.color.text_article));
                    }
                }
            }
            if (isAdded() && holder.tvArticleType != null && holder.content != null) {
                String tvType = "";
                int type = -1;

                String t = holder.content.getType();
                com.libs.dataBase.ROContent content = holder.content;
                // Without a link URL the label follows the type: "1" is subscriber, "2" is member
                // and "3" is guest. Other types keep an empty label and color -1, which is opaque
                // white as ARGB. With a link URL the row is labelled as a network article.
                if (content == null || TextUtils.isEmpty(content.getLinkUrl())) {
                    if ("1".equals(t)) {
                        tvType = getResources().getString(R.string.article_type_subscriber);
                        type = getResources().getColor(R.color.image_article_type_pay);
                    } else if ("2".equals(t)) {
                        tvType = getResources().getString(R.string.article_type_member);
                        type = getResources().getColor(R.color.image_article_type_member);
                    } else if ("3".equals(t)) {
                        tvType = getResources().getString(R.string.article_type_guest);
                        type = getResources().getColor(R.color.image_article_type_free);
                    }
                } else {
                    tvType = getResources().getString(R.string.article_type_network);
                    type = getResources().getColor(R.color.image_article_type_free);
                }
                // Label, color and size change only when the label text differs.
                if (!tvType.equals(holder.tvArticleType.getText())) {
                    holder.tvArticleType.setText(tvType);
                    holder.vwArticleType.setBackgroundColor(type);
                    this.applySize(holder.tvArticleType, "holder.tvType");
                }
            }

            // This branch is entered when the view is empty, the subtitle is null, or the view
            // differs from the subtitle with line breaks as spaces plus two U+3000 spaces. A null
            // subtitle leaves the text unchanged, but the cached size is still applied.
            if (holder.tvAbstract != null && holder.content != null && (TextUtils.isEmpty(holder.tvAbstract.getText()) ||
                    holder.content.getSubtitle() == null ||
                    !(holder.tvAbstract.getText().toString().equals(
                            holder.content.getSubtitle().replace('\n', ' ') + "\u3000\u3000"))
            )) {
                if (holder.content.getSubtitle() != null) {
                    String tvAbstract = holder.content.getSubtitle().replace('\n', ' ') + "\u3000\u3000";
                    holder.tvAbstract.setText(tvAbstract);
                }
                this.applySize(holder.tvAbstract, "holder.tvAbstract");
            }
        }
    }

}
