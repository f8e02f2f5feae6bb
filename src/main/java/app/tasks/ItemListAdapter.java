/*
 * Supplies list rows built from a list of Map elements, with viewType choosing the row layout and
 * which Map keys are shown. Only getView depends on viewType; getCount, getItem and getItemId
 * answer straight from the list and the position. getView uses the holder pattern: a fresh row is
 * inflated, its child views are looked up once and the holder is stored as the view's tag, while a
 * recycled convertView returns its holder through getTag. Each row then reads fixed string keys
 * from its Map and sets text, images, visibility or background.
 */
package app.tasks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.Utils;
import app.contents.MemoViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class ItemListAdapter extends BaseAdapter {

  /**
   * Each element is cast to Map in getView, and every count and lookup reads this field, so it
   * must be non-null before the adapter is used.
   */
  public List items;
  public LayoutInflater inflater;

  // Selects which row layout getView binds.
  public final int viewType;

  /**
   * Sets only viewType. items and inflater stay null, so both public fields must be assigned
   * before any row is requested.
   */
  public ItemListAdapter(int viewType) {
    this.viewType = viewType;
  }

  public ItemListAdapter(Context context, ArrayList items, int viewType) {
    // Every branch, default included, stores the same inflater and list. The switch only records
    // viewType through the assignment in its head. The caller's list object is kept, not copied.
    switch (this.viewType = viewType) {
      case 0:
        inflater = LayoutInflater.from(context);
        this.items = items;
        return;
      case 1:
      case 2:
        inflater = LayoutInflater.from(context);
        this.items = items;
        return;
      case 3:
        inflater = LayoutInflater.from(context);
        this.items = items;
        return;
      case 4:
        inflater = LayoutInflater.from(context);
        this.items = items;
        return;
      default:
        inflater = LayoutInflater.from(context);
        this.items = items;
        return;
    }
  }

  /**
   * Fixes viewType 5, the clipboard row layout, and inflates from the context returned by
   * Utils.getAppContext() instead of a caller's context.
   */
  public ItemListAdapter(ArrayList items) {
    this.viewType = 5;
    inflater = LayoutInflater.from(Utils.getAppContext());
    this.items = items;
  }


  @Override
  public final int getCount() {
    // Every branch returns items.size(), so the row count does not depend on viewType.
    switch(this.viewType) {
      case 0:
        return items.size();
      case 1:
      case 2:
        return items.size();
      case 3:
        return items.size();
      case 4:
        return items.size();
      case 5:
        return items.size();
      default:
        return items.size();
    }
  }

  @Override
  public final Object getItem(int i) {
    // Returns the raw element; an index outside 0..size-1 makes List.get throw.
    switch(this.viewType) {
      case 0:
        return items.get(i);
      case 1:
      case 2:
        return items.get(i);
      case 3:
        return items.get(i);
      case 4:
        return items.get(i);
      case 5:
        return items.get(i);
      default:
        return items.get(i);
    }
  }

  @Override
  public final long getItemId(int i) {
    // The position itself is the id, so an id belongs to a place in the list, not to a particular
    // item.
    switch(this.viewType) {
      case 0:
        return i;
      case 1:
      case 2:
        return i;
      case 3:
        return i;
      case 4:
        return i;
      case 5:
        return i;
      default:
        return i;
    }
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    // Only the holder that matches viewType is filled; the others stay null.
    TextViewPair holder = null;
    ListRowViewHolder holder2 = null;
    ItemViewHolder holder3 = null;
    TitleHolder holder4 = null;
    ItemHolder holder5 = null;
    MemoViewHolder holder6 = null;
    app.contents.ItemViewHolder holder7 = null;

    switch (viewType) {
      // Comment rows show FROM_NAME as the title and MESSAGE below it. A null value under either
      // key makes toString throw NullPointerException.
      case 0:
        if (convertView == null) {
          // With a null parent, the inflater does not apply the layout root's parameters against
          // the list.
          convertView = inflater.inflate(R.layout.comment_list, null);
          TextViewPair localViewHolder = new TextViewPair();
          localViewHolder.titleView = ((TextView) convertView
                  .findViewById(R.id.tv_from_name));
          localViewHolder.subtitleView = ((TextView) convertView
                  .findViewById(R.id.tv_comment));
          holder = localViewHolder;
          ImageView photo_imgv = (ImageView) convertView
                  .findViewById(R.id.iv_photo);
          // Storing the holder as the tag lets a recycled row skip findViewById. Because viewType
          // is fixed for the adapter, the recycled tag always has the type this case casts to.
          convertView.setTag(localViewHolder);
        } else {
          holder = (TextViewPair) convertView
               .getTag();
        }

        holder.titleView.setText(((Map) items.get(position)).get("FROM_NAME").toString());
        holder.subtitleView.setText(((Map) items.get(position)).get("MESSAGE").toString());

        return convertView;
      case 1:
        if (convertView == null) {
          convertView = inflater.inflate(R.layout.source_list_item, null);
          ListRowViewHolder localListRowViewHolder = new ListRowViewHolder();
          localListRowViewHolder.title = ((TextView) convertView
                  .findViewById(R.id.tv_source_name));
          localListRowViewHolder.icon = ((ImageView) convertView
                  .findViewById(R.id.iv_checked));
          holder2 = localListRowViewHolder;
          convertView.setTag(localListRowViewHolder);
        } else {
          holder2 = (ListRowViewHolder) convertView
                  .getTag();
        }
        byte byte0;
        Objects.toString(((Map) items.get(position)).get("Name"));
        holder2.title.setText(((Map) items.get(position)).get(
                "Name").toString());
        ImageView imageview = holder2.icon;
        // CHECKED is compared as a string with "1". A match shows the icon (0 is View.VISIBLE),
        // and anything else gives 4, View.INVISIBLE, which hides it but keeps its space.
        if (((Map) items.get(position)).get("CHECKED")
                .toString().equals("1"))
          byte0 = 0;
        else
          byte0 = 4;
        imageview.setVisibility(byte0);

        return convertView;
      case 2:
        // Same lookups as case 1 but on type_list_item, where the icon's drawable changes instead
        // of its visibility.
        if (convertView == null) {
          convertView = inflater.inflate(R.layout.type_list_item, null);
          ItemViewHolder localItemViewHolder = new ItemViewHolder();
          localItemViewHolder.title = ((TextView) convertView
                  .findViewById(R.id.tv_source_name));
          localItemViewHolder.icon = ((ImageView) convertView
                  .findViewById(R.id.iv_checked));
          holder3 = localItemViewHolder;
          convertView.setTag(localItemViewHolder);
        } else {
          holder3 = (ItemViewHolder) convertView
                  .getTag();
        }
        int i;
        Objects.toString(((Map) items.get(position)).get("Name"));
        holder3.title.setText(((Map) items.get(position)).get(
                "Name").toString());

        ImageView imageview1;
        // Both branches set an image, so a recycled row never keeps the previous row's arrow.
        if (((Map) items.get(position)).get("CHECKED")
                .toString().equals("1")) {
          imageview1 = holder3.icon;
          i = R.drawable.warrow_b;
        } else {
          imageview1 = holder3.icon;
          i = R.drawable.warrow;
        }

        imageview1.setImageResource(i);
        return convertView;
      case 3:
        // Reuses source_list_item, but selection is shown through the whole row's background,
        // bg_list_item_selected against bg_list_item, rather than through the icon.
        if (convertView == null) {
          convertView = inflater.inflate(R.layout.source_list_item, null);
          TitleHolder localTitleHolder = new TitleHolder();
          localTitleHolder.title = ((TextView) convertView.findViewById(R.id.tv_source_name));
          ImageView localImageView = (ImageView) convertView.findViewById(R.id.iv_checked);
          holder4 = localTitleHolder;
          convertView.setTag(localTitleHolder);
        } else {
          holder4 = (TitleHolder) convertView.getTag();
        }

        Objects.toString(((Map) items.get(position)).get("Name"));
        holder4.title.setText(((Map) items.get(position)).get("Name").toString());

        if (((Map) items.get(position)).get("CHECKED").toString().equals("1"))
          i = R.drawable.bg_list_item_selected;
        else
          i = R.drawable.bg_list_item;


        convertView.setBackgroundResource(i);
        return convertView;
      case 4:
        // Binds the same way as case 2, through ItemHolder and its image field.
        if (convertView == null) {
          convertView = inflater.inflate(R.layout.type_list_item, null);
          ItemHolder localItemHolder = new ItemHolder();
          localItemHolder.title = ((TextView) convertView.findViewById(R.id.tv_source_name));
          localItemHolder.image = ((ImageView) convertView.findViewById(R.id.iv_checked));
          holder5 = localItemHolder;
          convertView.setTag(localItemHolder);
        } else {
          holder5 = (ItemHolder) convertView.getTag();
        }

        Objects.toString(((Map) items.get(position)).get("Name"));
        holder5.title.setText(((Map) items.get(position)).get("Name").toString());

        if (((Map) items.get(position)).get("CHECKED").toString().equals("1")) {
          imageview1 = holder5.image;
          i = R.drawable.warrow_b;
        } else {
          imageview1 = holder5.image;
          i = R.drawable.warrow;
        }
        imageview1.setImageResource(i);

        return convertView;
      case 5:
        // Clipboard rows: Name goes into the section text view, and the tick icon sits beside it.
        if (convertView == null) {
          convertView = inflater.inflate(R.layout.clipboard_list_item, null);
          holder7 = new app.contents.ItemViewHolder();
          holder7.text = ((TextView) convertView.findViewById(R.id.tv_section_name));
          holder7.icon = ((ImageView) convertView.findViewById(R.id.iv_checked));
          convertView.setTag(holder7);
        } else {
          holder7 = (app.contents.ItemViewHolder) convertView.getTag();
        }

        Objects.toString(((Map) items.get(position)).get("Name"));
        holder7.text.setText(((Map) items.get(position)).get("Name").toString());

        ImageView imageview2;
        if (((Map) items.get(position)).get("CHECKED").toString().equals("1")) {
          // A checked row gets green text; an unchecked one gets the layout's colour back.
          convertView.setBackgroundResource(R.drawable.list_section_selected);
          holder7.text.setTextColor(convertView.getResources().getColor(R.color.text_green));
          imageview2 = holder7.icon;
          i = 0;
        } else {
          convertView.setBackgroundResource(R.drawable.list_section_selector);
          holder7.text.setTextColor(convertView.getResources().getColor(R.color.text_article));
          imageview2 = holder7.icon;
          i = 4;
        }
        // Each branch sets the background, the text colour and the visibility (0 shows the tick, 4
        // hides it), so nothing left on a recycled row carries over.
        imageview2.setVisibility(i);
        return convertView;
      default:
        // Any viewType other than 0 to 5 binds memo rows, putting NAME, NOTE and TIME into the
        // three text views of MemoViewHolder.
        if (convertView == null) {
          convertView = inflater.inflate(R.layout.memo_list, null);
          MemoViewHolder localViewHolder = new MemoViewHolder();
          localViewHolder.titleView = ((TextView) convertView
                  .findViewById(R.id.tv_memo_username));
          localViewHolder.subtitleView = ((TextView) convertView
                  .findViewById(R.id.tv_memo_content));
          localViewHolder.detailView = ((TextView) convertView
                  .findViewById(R.id.tv_memo_time));
          holder6 = localViewHolder;
          convertView.setTag(localViewHolder);
        } else {
          holder6 = (MemoViewHolder) convertView
                  .getTag();
        }
        holder6.titleView.setText(((Map) items
                .get(position)).get("NAME").toString());
        holder6.subtitleView.setText(((Map) items
                .get(position)).get("NOTE").toString());
        holder6.detailView.setText(((Map) items
                .get(position)).get("TIME").toString());
        return convertView;
    }
  }

}
