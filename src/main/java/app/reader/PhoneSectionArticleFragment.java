/*
 * Shows one section's articles in a phone list and fills each recycled row from its
 * ArticleViewHolder. Row views come from inflateArticleView and pass through inflateItemView.
 * bindItemViewAt then sets the section icon and name, the read-state colors, the article-type
 * badge and the abstract, and writes to a view only when its current value differs. These steps
 * share the list view, the section, the host activity reference and the data store reached through
 * getHolderAsTheme. The load and query overrides hand straight to the base class, while
 * syncSectionContents replaces a non-empty base result with a fresh data store query.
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
import android.widget.AbsListView;
import android.widget.AdapterView;

import app.articles.ReaderApplication;
import app.content.SectionArticleFragment;
import app.holder.ArticleViewHolder;
import app.ui.BaseContentManager;
import com.galdador.android.activity.OnerMainBW;
import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.MyArrayList;
import com.galdador.logger.Utils.Utils;
import com.libs.dataBase.ROContent;
import com.libs.framworks.ElasticListView;

import java.util.LinkedHashMap;

import org.pribeno.rodata.ROSection;

public class PhoneSectionArticleFragment extends SectionArticleFragment {

    /**
     * Cached list view. getListView looks it up again whenever the root view no longer holds this
     * same instance.
     */
    public ElasticListView views;
    public String label;

    // -1 disables the header item.
    @Override
    public Integer getLandscapeIndex() {
        return -1;
    }

    @Override
    public void onFragmentActivityCreated(Bundle savedInstanceState) {
        super.onFragmentActivityCreated(savedInstanceState);
        // Be sure no fading edges
        getListView().setVerticalFadingEdgeEnabled(false);
    }

    // Returns the header view at the first position when the header is enabled.
    @Override
    public View inflateItemView(int position, View convertView, ViewGroup parent) {
        // The header swap needs an existing header view and a landscape index that is neither null
        // nor -1. With the -1 returned above, convertView comes back unchanged.
        if (headerView != null) { // Override old view
            if (position == 0 && getLandscapeIndex() != null && getLandscapeIndex() != -1) {
                convertView = headerView;
            }
        }
        return convertView;
    }

    @Override
    public final Boolean isLocalLoadEnabled(ROSection section) {
        // Local loading is turned off only for sections of type 2; every other type returns true.
        return section.getType() != 2;
    }

    @Override
    public void onFragmentCreate(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onFragmentCreate(savedInstanceState);
    }

    @Override
    public void onCreateMenuItems(Menu menu, MenuInflater inflater) {
        // Clearing first stops the main menu's items from being added again on top of the items
        // already in the menu each time it is rebuilt.
        menu.clear();
        inflater.inflate(R.menu.main, menu);
        menu.findItem(R.id.action_refresh);
    }

    /** Title of the list, handed to the article opened from it. */
    public String title;

    /**
     * Returns the same object as getHolderAsTheme, cast to ReaderApplication; the cast throws if
     * the holder is some other BaseContentManager.
     */
    public final ReaderApplication getLocalDataProvider() {
        return (ReaderApplication) super.getHolderAsTheme();
    }

    @Override
    public void refreshVisibility() {
        super.refreshVisibility();

        // The title is pushed to the host only while both the section and a live activity exist,
        // and the host must be an OnerMainBW for the cast to succeed.
        if (super.section != null && activityRef != null && activityRef.get() != null) {
            ((OnerMainBW) activityRef.get()).applyThemeAndTitle(super.section.getSectionName(), false);
        }
    }

    @Override
    public MyArrayList loadLocalContents() {
        return super.loadLocalContents();
    }

    @Override
    public void onContentsLoaded(MyArrayList newList, String sectionId, String time) {
        super.onContentsLoaded(newList, sectionId, time);
    }

    @Override
    public MyArrayList loadRemoteContents(Integer pageIndex) {
        return super.loadRemoteContents(pageIndex);
    }

    @Override
    public MyArrayList queryContents(Integer startIndex, Integer count) {
        return super.queryContents(startIndex, count);
    }

    @Override
    public final void bindItemViewAt(View convertView, Integer position) {
        // The base binding runs first, and the view's tag must already hold an ArticleViewHolder
        // for the cast below.
        super.bindItemViewAt(convertView, position);

        ArticleViewHolder holder = (ArticleViewHolder) convertView.getTag();

        // A non-null position that no longer matches the holder means the recycled view now
        // belongs to another row, so binding stops. A null position skips this check.
        if (position != null && position != holder.position)
            return;

        // Nothing below runs while the fragment is not focused, so rows bound then keep their
        // previous look.
        if (isFocused()) {
            if (activityRef != null && activityRef.get() != null && holder.thumbnail != null && isAdded()) {
                ROSection sec = null;
                if (holder.content != null) {
                    // The fragment's own section wins; only when it is null is the section looked
                    // up from the content's section ID.
                    sec = section != null ? section : ((ReaderApplication) super.getHolderAsTheme()).findSectionById(holder.content.getSectionID());
                }

                // Icon choice by section ID: for example, ID "3" gives bw_icon_industry. ID "7"
                // and any unlisted ID whose type is not 3 keep bw_icon_alive.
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
                        // Only IDs outside the list above reach this check; for example, "13" with
                        // type 3 gets bw_icon_special.
                        if (sec.getType() == 3) {
                            imgResId = R.drawable.bw_icon_special;
                        }
                    }

                    // Both drawables must be BitmapDrawable or these casts throw. d1 is the
                    // thumbnail's image drawable, while d2 is applied as its background.
                    BitmapDrawable d1 = (BitmapDrawable) holder.thumbnail.getDrawable();
                    BitmapDrawable d2 = (BitmapDrawable) getResources().getDrawable(imgResId);
                    // The background is set only when the thumbnail has no image drawable or the
                    // two bitmaps compare unequal, so a matching bitmap leaves the view untouched.
                    if (d1 == null || !(d2.getBitmap().equals(d1.getBitmap()))) {
                        holder.thumbnail.setDrawingCacheEnabled(true);
                        // setBackground exists from API 16 (Jelly Bean); older devices take
                        // setBackgroundDrawable instead.
                        if (Utils.checkApiLevel(Build.VERSION_CODES.JELLY_BEAN)) {
                            holder.thumbnail.setBackground(d2);
                        } else {
                            holder.thumbnail.setBackgroundDrawable(d2);
                        }
                    }

                    if (holder.tvSection != null) {
                        // The section name and its cached text size are reapplied only when the
                        // shown text is empty or differs from the section name.
                        if (TextUtils.isEmpty(holder.tvSection.getText()) ||
                                !holder.tvSection.getText().equals(sec.getSectionName())) {
                            holder.tvSection.setText(sec.getSectionName());
                            applyCachedSize(holder.tvSection, "holder.tvSectionName");
                        }
                    }

                } else {
                    // Without a section, the default icon is set as the image resource rather than
                    // as a background.
                    holder.thumbnail.setImageResource(R.drawable.bw_icon_alive);
                }
            }
            if (holder.tvTitle != null) {
                // "true".equals treats a null read flag as unread, which gives the article color.
                // Read rows turn the title and subtitle gray.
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
            // The badge needs the fragment to be attached, because its label and color both come
            // from getResources.
            if (isAdded() && holder.tvArticleType != null && holder.content != null) {
                String tvType = "";
                int type = -1;

                String t = holder.content.getType();
                ROContent content = holder.content;
                // Content with an empty link URL is labelled by type: "1" is subscriber, "2" is
                // member and "3" is guest. Any other type leaves an empty label and color -1,
                // which as an ARGB int is opaque white.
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
                    // Any content with a link URL is labelled as a network article, whatever its
                    // type.
                    tvType = getResources().getString(R.string.article_type_network);
                    type = getResources().getColor(R.color.image_article_type_free);
                }
                // Text, color and size change together, and only when the label text differs, so a
                // row whose label already matches keeps its current color.
                if (!tvType.equals(holder.tvArticleType.getText())) {
                    holder.tvArticleType.setText(tvType);
                    holder.vwArticleType.setBackgroundColor(type);
                    applyCachedSize(holder.tvArticleType, "holder.tvType");
                }
            }

            // The abstract is the subtitle with line breaks turned into spaces, followed by two
            // U+3000 ideographic spaces. A subtitle of "A", a line break and "B" shows as "A B"
            // plus those two spaces. The view is rewritten only when its text differs from that
            // string, and a null subtitle leaves it alone.
            if (holder.tvAbstract != null && holder.content != null && holder.content.getSubtitle() != null && (TextUtils.isEmpty(holder.tvAbstract.getText()) ||
                    !(holder.tvAbstract.getText().toString().equals(
                            holder.content.getSubtitle().replace('\n', ' ') + "\u3000\u3000"))
            )) {
                String tvAbstract = holder.content.getSubtitle().replace('\n', ' ') + "\u3000\u3000";
                holder.tvAbstract.setText(tvAbstract);
                applyCachedSize(holder.tvAbstract, "holder.tvAbstract");
            }
        }
    }

    @Override
    public AbsListView getListView() {
        // The list view is cached and looked up again when the root view no longer holds it.
        if (views == null || (super.getRootView() != null
                && views != super.getRootView().findViewById(R.id.lv_article_list))) {
            views = (ElasticListView) super.getRootView().findViewById(R.id.lv_article_list);
        }

        // When the root view is null and a list is already cached, the cached list is returned
        // without a lookup.
        return views;
    }

    @Override
    public AdapterView.OnItemClickListener getItemClickListener() {
        // A new listener bound to this fragment is created on each call.
        return new SectionItemClickListener(this, 0);
    }

    @Override
    public final LinkedHashMap syncSectionContents() {
        // Only a non-null, non-empty base result triggers the re-query; otherwise that result is
        // returned as is.
        LinkedHashMap sync = super.syncSectionContents();
        if (sync != null && sync.size() > 0) {
            // Query the section's contents again, starting from the first or last loaded item.
            String startIdx = null;
            String sortKey = null;
            // Rank mode anchors on the first loaded item sorted by ID, and date mode anchors on
            // the last item with the newest first. Both need at least one item in the adapter.
            if (super.showRank) {
                startIdx = super.getContentAt(0).getContentID();
                sortKey = "ID";
            } else {
                startIdx =
                        super.getContentAt(super.getDataAdapter().getItems().size() - 1).getContentID();
                sortKey = "DateTime DESC, ID DESC";
            }
            // On any failure the stack trace is printed and the base class's map is returned
            // unchanged.
            try {
                sync = ((ReaderApplication) super.getHolderAsTheme()).getDataStore().queryContents(super.section.getSectionID(), startIdx, sortKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return sync;
    }

    @Override
    public final BaseContentManager getHolderAsTheme() {
        return (ReaderApplication) super.getHolderAsTheme();
    }

    // Uses the header layout at the first position when the header is enabled.
    @Override
    public View inflateArticleView(ViewGroup parent, int position) {
        View v = null;
        // The header layout is inflated once and then reused for the first position while the
        // header is enabled.
        if (position == 0 && getLandscapeIndex() != null && getLandscapeIndex() != -1) {
            if (headerView == null) {
                headerView = LayoutInflater.from((Context) activityRef.get()).inflate(R.layout.phone_section_article2, parent, false);
            }
            v = headerView;
        } else {
            // Every other position inflates a fresh phone_section_article1 row, with no
            // convertView reuse, using the host activity as the Context.
            v = LayoutInflater.from((Context) activityRef.get()).inflate(R.layout.phone_section_article1, parent, false);
        }
        return v;
    }

}
