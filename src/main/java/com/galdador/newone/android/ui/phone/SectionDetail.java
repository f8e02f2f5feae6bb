/*
 * Serves as the base screen that lists one section's articles, finding the section by matching
 * sectionId against the holder's section list and caching it in section. loadArticleMap fetches
 * new articles from the data store, saves them and records the newest update time,
 * loadLocalContents reads stored pages back, and fetchOlderContents fetches earlier ones.
 * onContentsLoaded then filters each batch and merges it into the single PagedListAdapter. The
 * first article with a wide thumbnail is found once and cached in wideImageIndex, and getContentAt
 * remaps list rows so that article shows first. Swiping moves to the neighbouring section,
 * wrapping at both ends.
 */
package com.galdador.newone.android.ui.phone;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.media.f_2;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.BaseDao;
import com.galdador.logger.Utils.MyArrayList;
import com.galdador.logger.Utils.Utils;
import com.libs.framworks.BaseListViewActivity;
import com.libs.framworks.ManagedImageView;

import app.reader.SectionItemClickListener;

import app.holder.ArticleViewHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;

import app.content2.PagedListAdapter;

import app.ui.BaseContentManager;

import org.pribeno.rodata.ROContent;
import org.pribeno.rodata.ROSection;

import app.tasks.ContentDatabaseAdaptor;
import app.tasks.BackgroundTask;

import app.contents.DispatchTask;

@SuppressLint("NewApi")
public abstract class SectionDetail extends BaseListViewActivity<ROContent> {
	/**
	 * Cached result of getCurrentSection; once set it is returned as is, so a new sectionId takes
	 * effect only after this field is set back to null.
	 */
	public ROSection section;
	public ListView listView;
	public PagedListAdapter adapter;
	/**
	 * Matched against each ROSection's getSectionID; set from the SECTIONID extra and replaced by
	 * onSwipe.
	 */
	public String sectionId;
	/** Keyword of the list (the search keyword in SearchDetail); it is highlighted in the articles opened. */
	public String sectionFilter;
	/**
	 * Adapter position of the first wide thumbnail, -1 when none was found, and null when it must
	 * be worked out again; reset and loadArticleMap clear it after the items change.
	 */
	public Integer wideImageIndex;
	/**
	 * Static, so the one-second gap between swipes is shared by every instance of this page.
	 */
	public static Date lastSwipeTime;
	public String text;

	
	@Override
	public void setThisContentView()
	{		
		setContentView(R.layout.phone_article_list);
	}
	
	@Override
	public final AbsListView getListView()
	{
		// Looked up once and kept, so later calls skip findViewById.
		if(listView == null)
			listView = (ListView)findViewById(R.id.lv_article_list);
		return listView;
	}

	@Override
	public final AdapterView.OnItemClickListener getItemClickListener()
	{
		return new SectionItemClickListener(this, 3);
	}
	
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		// The three handled items return true so the event stops here; any other item goes to the
		// superclass.
		if (item.getItemId() == R.id.action_settings)
		{
			openSettings();
			
			return true;
		}
		else if (item.getItemId() == R.id.action_search)
		{
			Intent intent = new Intent(SectionDetail.this, SearchDetail.class);
			intent.putExtra("listTitleName", "搜尋");
			startActivity(intent);
			overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);		
			
			return true;
		}
		else if (item.getItemId() == R.id.action_bookmark)
		{
			Intent intent = new Intent(SectionDetail.this, BookmarkDetail.class);
			// When getResources is null the title extra is put as null instead of reading the
			// string.
			intent.putExtra("listTitleName", getResources() == null ? null : getResources().getString(R.string.bookmark_page_name));
			startActivity(intent);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			
			return true;
		}
		else
			return super.onOptionsItemSelected(item);
	}

	/**
	 * Fetches articles newer than the section's last update, saves them, then moves LastUpdate to
	 * the greatest getUpdTime among them, both in the sections table and on the in-memory
	 * ROSection. The section id is captured before the fetch and compared after it: if the current
	 * section changed meanwhile, nothing is saved and an empty map is returned, so one section's
	 * articles never enter another's list.
	 */
	public final LinkedHashMap<String, ROContent> loadArticleMap()
	{
		LinkedHashMap<String, ROContent> resultMap = null;
		getCurrentSection();
		// The newest stored article bounds the fetch by its date; with none stored, null is passed
		// instead.
		ROContent topOne = getImplemetationHolder().getDataStore().getLatestContent(getCurrentSection().getSectionID());
		String checkingSectionId = getCurrentSection().getSectionID();
		resultMap = getImplemetationHolder().getDataStore().fetchNewContents(null, checkingSectionId, getCurrentSection().getLastUpdate(), topOne == null ? null : topOne.getDateTime());
		
		if(checkingSectionId.equals(getCurrentSection().getSectionID()))
		{
			if(resultMap != null && resultMap.size() > 0)
				getImplemetationHolder().getDataStore().saveContents(resultMap, checkingSectionId);
			
			if(resultMap != null && resultMap.size() > 0)
			{
				// Starting from the empty string, any non-empty update time is greater; the loop
				// keeps the largest by String.compareTo, e.g. "2" wins over "1".
				String lastUpdate = "";
				Iterator<ROContent> values = resultMap.values().iterator();
				while(values.hasNext())
				{
					ROContent content = values.next();
					if(content.getUpdTime().compareTo(lastUpdate) > 0)
						lastUpdate = content.getUpdTime();
				}
				if(!TextUtils.isEmpty(lastUpdate))
				{
					// The adaptor is opened inside try and closed in finally; an exception in the
					// update is swallowed, and the in-memory section still takes the new
					// LastUpdate below.
					ContentDatabaseAdaptor dbAdapter = getImplemetationHolder().obtainDbAdapter();
					try
					{
						dbAdapter.open();
						ContentValues values2 = new ContentValues();
						values2.put("LastUpdate", lastUpdate);
						dbAdapter.updateRecord("sections", String.valueOf(getCurrentSection().getSectionID()), values2);
					}
					catch(Exception ex){}
					finally
					{
						dbAdapter.close();
					}
					getCurrentSection().setLastUpdate(lastUpdate);
				}
				
				// New articles can change which one has the first wide thumbnail, so the cache is
				// cleared to be found again on next use.
				wideImageIndex = null;
			}
		}
		else
			resultMap = new LinkedHashMap<String, ROContent>();
		
		return resultMap;
	}
	
	/**
	 * Maps a list row to an adapter item so the first wide-thumbnail article appears at row 0 and
	 * the ones before it shift down by one. With wideImageIndex 3: row 0 gives item 3, rows 1 to 3
	 * give items 0 to 2, and row 4 onward maps to itself. An index of 0 or -1 leaves every row
	 * unchanged.
	 */
	public final ROContent getContentAt(Integer position)
	{
		ROContent content = null;
		if(findWideImageIndex() != null && findWideImageIndex().intValue() > 0)
		{
			if(position == 0)
				position = findWideImageIndex();
			else if(position <= findWideImageIndex().intValue())
				--position;
		}
		
		content = (ROContent)getDataAdapter().getItem(position);
		
		return content;
	}
	
	public final Integer indexOfContent(ROContent content)
	{
		Integer integer = 0;
		// The article is looked up by its content id, so the position returned is that of the
		// adapter's own entry; the argument is used only for its id.
		ROContent converted = (ROContent) getDataAdapter().getItems().get(content.getContentID());
		
		integer = getDataAdapter().getItems().indexOf(converted);
		
		return integer;
	}
	
	public View.OnClickListener getDeleteClickListener()
	{
		// Returning null hides the delete button in createItemView; an override that returns a
		// listener shows it.
		return null;
	}

	/**
	 * 找出第一個寬圖
	 */
	public Integer findWideImageIndex()
	{
		// Reads only each cached thumbnail's bounds (inJustDecodeBounds) and stops at the first
		// whose width over height exceeds 1.5: 600 by 300 gives 2.0 and is chosen, while 400 by
		// 300 gives about 1.33 and is not. A file that can't be opened is passed over without an
		// error. The result, -1 when nothing qualifies, stays cached until wideImageIndex is
		// cleared.
		Integer retIndex = -1;
		if(wideImageIndex == null)
		{
			int index = 0;
			Iterator<ROContent> iterator = getDataAdapter().getItems().values().iterator();
			while(iterator.hasNext())
			{
				ROContent content = iterator.next();
				if(!TextUtils.isEmpty(content.getThumbNailURL()))
				{
					File file = getImplemetationHolder().getFileFromCache(content.getThumbNailURL());
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					try 
					{
						FileInputStream stream = new FileInputStream(file);
						try
						{
							BitmapFactory.decodeStream(stream, null, options);
						}
						finally
						{
							try { stream.close(); } catch (IOException e) {}
						}
					} 
					catch (FileNotFoundException e) {}
					int height = options.outHeight;
					int width = options.outWidth;
					
					if((float)width / (float)height > 1.5)
					{
						retIndex = index;
						break;
					}
				}
				// index counts every item, with or without a thumbnail, so it stays equal to that
				// item's position in the adapter.
				++index;
			}
			
			wideImageIndex = retIndex;
		}
		
		return wideImageIndex;
	}
	
	public final ROSection getCurrentSection()
	{
		// The list is searched only while section is unset; if nothing matches, the loading dialog
		// is dismissed and null is returned, which loadLocalContents and refreshViews check for.
		if(section == null)
		{
			ArrayList<ROSection> sectionList = getImplemetationHolder().getSectionList();
			Iterator<ROSection> iterator = sectionList.iterator();
			while(iterator.hasNext())
			{
				ROSection currSection = iterator.next();
				if(currSection.getSectionID().equals(sectionId))
				{
					section = currSection;
					break;
				}
			}
			
			if(section == null)
			{
				try {
					dismissDialog();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		return section;
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		if(inflater != null)
		{
			// Clearing first keeps the items from doubling when the menu is built again.
			menu.clear();
			inflater.inflate(R.menu.contentlistpage, menu);
		}
		
		return true;
	}

	@Override
	public final boolean onPrepareOptionsMenu(Menu menu)
	{
		return super.onPrepareOptionsMenu(menu);
	}
	
	public void openSettings()
	{
		Intent intent = new Intent(SectionDetail.this, Settings.class);
		intent.putExtra("listTitleName", "設定");
		startActivity(intent);
		overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
	}
	
	public Intent getIntentToContent(ROContent content, String sectionID, String highLightedString, int isFromArticleList)
	{
		// highLightedString carries the keyword for Content to highlight; isFromArticleList is
		// passed through as given.
		Intent intent = new Intent(SectionDetail.this, Content.class);
		intent.putExtra("CONTENT", content);
		intent.putExtra("SECTIONID", sectionID);
		intent.putExtra("highLightedString", highLightedString);
		intent.putExtra("ISFROMARTICLELIST", isFromArticleList);
		return intent;
	}
	
	/** The view that slides away when the list swipes to another section (onSwipe). */
	public View getPanelView()
	{
		return getRootView();
	}

	/** Shows the page again for the section now chosen: title and list view. */
	public void refreshViews()
	{
		section = getCurrentSection();
		if (section != null)
			setTitle(section.getSectionName());
		// The panel is made visible even when no section was found and the title stays unchanged.
		getPanelView().setVisibility(View.VISIBLE);
	}

	/** What takes the swipes of the list: this page (see setActive). */
	public SectionDetail getController()
	{
		return this;
	}

	/** While a swipe to another section runs, the list takes no touches. */
	public void setActive(boolean swiping)
	{
		if (getListView() != null)
			getListView().setEnabled(!swiping);
	}

	/** Empties the list and loads the chosen section from its first page. */
	public void reload()
	{
		// reset also clears wideImageIndex before the adapter restarts its pages.
		reset();
		getDataAdapter().resetPages(true);
	}

	public boolean onSwipe(Boolean isLeft)
	{
		// A swipe is refused with false when f_2.i() minus the last accepted swipe's time is under
		// 1000.
		if(lastSwipeTime != null && f_2.i() - lastSwipeTime.getTime() < 1000)
			return false;
		else
		{		
			int currentIndex;
			ROSection currSection = null;
			// Left moves to the next section and right to the previous one in the holder's
			// sections, wrapping at each end: with four sections, left from index 3 gives 0 and
			// right from 0 gives 3. Without a current section both directions pick index 0.
			if(isLeft)
			{
				currentIndex = getCurrentSection() != null ? getImplemetationHolder().sections.indexOf(getCurrentSection()) + 1 : 0;			
				if(currentIndex + 1 > getImplemetationHolder().sections.size())
						currentIndex = 0;
				currSection = (ROSection) getImplemetationHolder().sections.get(currentIndex);
			}
			else
			{
				currentIndex = getCurrentSection() != null ? getImplemetationHolder().sections.indexOf(getCurrentSection()) - 1 : 0;
				if(currentIndex < 0)
					currentIndex = getImplemetationHolder().sections.size() - 1;
				currSection = (ROSection) getImplemetationHolder().sections.get(currentIndex);
			}
			if(currSection != null)
			{
				// Only sectionId changes here; section is left as is, and a DispatchTask with the
				// swipe direction is posted to the root view.
				sectionId = currSection.getSectionID();
				
				getRootView().post(new DispatchTask(12, this, isLeft, false));
				// The time is recorded only when a swipe is accepted, so the one-second gap counts
				// from the last swipe that moved.
				lastSwipeTime = new Date();	
				return true;
			}
			return false;
		}
		
	}
	
	@Override
	public abstract BaseContentManager getImplemetationHolder();
	
	@Override
	public Boolean onSwipeLeft()
	{
		return onSwipe(true);
	}
	
	@Override
	public Boolean onSwipeRight()
	{
		return onSwipe(false);
	}
	
	@Override
	public final PagedListAdapter getDataAdapter()
	{
		// Created on first use and reused, so every caller works on the same items and paging
		// flags.
		if(adapter == null)
			adapter = new PagedListAdapter(this);
		
		return adapter;
	}
	
	@Override
	public final MyArrayList<ROContent> getContentList()
	{
		return getDataAdapter().getItems();
	}
	
	@Override
	public void getExtrasFromIntent()
	{
		if(TextUtils.isEmpty(sectionId) && getIntent() != null)
		{
			sectionId = (String) getIntent().getSerializableExtra("SECTIONID");
			// The extra must be numeric text; a positive id is printed again without leading
			// zeros, e.g. "007" becomes "7", while zero or negative ids stay as given.
			if(!TextUtils.isEmpty(sectionId) && Integer.parseInt(sectionId) > 0)
				sectionId = Integer.toString(Integer.parseInt(sectionId));
		}
	}
	
	@Override
	public final void onResume()
	{
		super.onResume();
		
		// The list is reset when its first article belongs to another section; the current section
		// id is compared with its dashes removed, e.g. "12-3" against "123".
		if(getDataAdapter().getItems().size() > 0 && getCurrentSection() != null && !((ROContent) getDataAdapter().getItems().get(0)).getSectionID().equals(getCurrentSection().getSectionID().replace("-", "")))
			reset();
	}
	
	@Override
	public final void reset()
	{
		super.reset();
		// Clearing the cache makes findWideImageIndex search again once new items arrive.
		wideImageIndex = null;
	}
	
	@Override
	public final BaseDao getPreviousItem(ROContent item)
	{
		// At position 0 there is no previous item and null is returned.
		return indexOfContent(item) <= 0 ? null : (ROContent)getDataAdapter().getItem(indexOfContent(item) - 1);
	}
	
	@Override
	public final BaseDao getNextItem(ROContent item)
	{
		// Null at the last position, e.g. position 9 of 10 items.
		return (indexOfContent(item) >= getDataAdapter().getItems().size() - 1) ? null : (ROContent)getDataAdapter().getItem(indexOfContent(item) + 1);
	}
	
	@Override
	public final Integer getItemIndex(ROContent c)
	{
		return indexOfContent(c);
	}
	
	@Override
	public MyArrayList<ROContent> loadNewContents()
	{
		MyArrayList<ROContent> list;
		try
		{
			// After loadArticleMap stores new articles, the stored list is read back with the
			// current list size as minId and 0 as the loaded count, not taken from the fetched
			// map; nothing new gives an empty list, and any exception gives null.
			AbstractMap<String, ROContent> resultMap = loadArticleMap();
			list = resultMap != null && resultMap.size() > 0 ? loadLocalContents(getContentList().size(), 0) : new MyArrayList<ROContent>();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			list = null;
		}
		
		return list;
	}
	
	@Override
	public MyArrayList<ROContent> loadLocalContents(Integer minId, Integer currLoadedCount)
	{
		MyArrayList<ROContent> list = new MyArrayList<ROContent>();
		// Newest first, with ID breaking ties between equal DateTime values.
		String orderBy = "DateTime DESC, ID DESC";
		
		// Without a current section the list stays empty.
		if(getCurrentSection() != null)
			list.addAll(getImplemetationHolder().getDataStore().queryContents(getCurrentSection().getSectionID(), minId, currLoadedCount, orderBy).values());
		
		return list;
	}
	
	@Override
	public MyArrayList<ROContent> fetchOlderContents(Integer maxId)
	{
		LinkedHashMap<String, ROContent> resultMap = null;
		String checkingSectionId = "";
		ROContent topOne;
		// lastIdStr is empty when maxId is 0 or the newest stored article has no section id, else
		// it is that article's id; the newest article is looked up only when maxId isn't 0.
		String lastIdStr = maxId == 0 || TextUtils.isEmpty((topOne = getImplemetationHolder().getDataStore().getLatestContent(getCurrentSection().getSectionID())).getSectionID()) ? "" : topOne.getId();
		checkingSectionId = getCurrentSection().getSectionID();
		// An exception here is printed and leaves resultMap null, so the method returns null.
		try{resultMap = getImplemetationHolder().getDataStore().fetchContents(getCurrentSection().getSectionID(), 10, maxId, lastIdStr, "", "DateTime");}catch(Exception e){e.printStackTrace();}
		
		// As in loadArticleMap, results are kept only if the current section is still the one
		// fetched for; otherwise the adapter's counters, flags and items are cleared and
		// startLoadMore is called again.
		if(checkingSectionId.equals(getCurrentSection().getSectionID()))
		{
			if(resultMap != null && resultMap.size() > 0)
				getImplemetationHolder().getDataStore().saveContents(resultMap, checkingSectionId);
		}
		else
		{
			resultMap = new LinkedHashMap<String, ROContent>();
			getDataAdapter().loadedCount = 0;
			getDataAdapter().exhausted = Boolean.FALSE;
			getDataAdapter().dirty = Boolean.FALSE;
			getDataAdapter().moreLoadStarted = Boolean.FALSE;
			getDataAdapter().getItems().clear();
			getDataAdapter().startLoadMore(false);
		}
		
		if(resultMap == null) return null;
		
		MyArrayList<ROContent> resultList = new MyArrayList<ROContent>();
		resultList.addAll(resultMap.values());
		
		return resultList;
	}
	
	@Override
	public void onContentsLoaded(MyArrayList list, String loadingType, String message)
	{
		// Filters each batch: an item with status "0" is removed from the adapter's items by
		// content id and dropped; the rest are kept, with titles trimmed except for type "1" items
		// when Utils.isInstalledFromMarket is false. The batch is then merged by loadingType:
		// local and older pages are appended, new articles go to the top, and an empty batch
		// either asks for more or sets exhausted. NoInternetAccess and Error hide the loading
		// footer and set exhausted.
		Boolean isInStoreMode = Utils.isInstalledFromMarket();
		MyArrayList<ROContent> filteredList = null;
		if(list != null && !list.isEmpty())
		{
			filteredList = new MyArrayList<ROContent>();
			Iterator<ROContent> resultIterator = list.iterator();
			while(resultIterator.hasNext())
			{
				ROContent content = resultIterator.next();
				if("0".equals(content.getStatus()))
					getDataAdapter().getItems().remove(content.getContentID());
				else
				{
					if("1".equals(content.getType()) && !isInStoreMode)
						;
					else
						content.setTitle(content.getTitle().trim());
					filteredList.add(content);
				}
			}
		}
		// The dialog closes as soon as anything showable arrived, whatever the message.
		if(!isFinishing() && filteredList != null && !filteredList.isEmpty())
			dismissDialog();
		
		if("Success".equals(message))
		{
			if("loadLocalData".equals(loadingType))
			{
				if(list == null)
				{
					System.out.println();
					return;
				}
				else if(list.size() <= 0)
				{
					// An empty local page after items were already loaded ends here; on an empty
					// list, loading more starts instead.
					if(getDataAdapter().loadedCount > 0)
						return;
					
					loadMoreContents(true);
					return;
				}
				else if(filteredList.size() > 0)
					getDataAdapter().getItems().addAll(filteredList);
				else
				{
					// Every item of the page had status "0", so the next page is requested at
					// once.
					loadMoreContents(true);
					return;
				}
			}
			else if("loadRestMore".equals(loadingType))
			{
				if(list == null)
				{
					System.out.println();
					return;
				}
				else if(list.size() <= 0)
				{
					// The end-of-list toast appears only when the last row is on screen.
					if(getDataAdapter().getCount() > 0 && getListView().getLastVisiblePosition() + 1 >= getDataAdapter().getCount())
						Toast.makeText(this, "以上已是全部的文章內容", Toast.LENGTH_LONG).show();
					
					// Loading footer.
					getFooterView().setVisibility(View.GONE);
					
					getDataAdapter().exhausted = Boolean.TRUE;
					return;
				}
				else if(filteredList.size() > 0)
					getDataAdapter().getItems().addAll(filteredList);
				else
				{
					loadMoreContents(true);
					return;
				}
				
			}
			else if("loadRestNew".equals(loadingType))
			{
				if(list.size() > 0)
				{

					if(filteredList != null && filteredList.size() > 0)
					{
						Toast.makeText(Utils.getAppContext(), "文章更新完成", Toast.LENGTH_LONG).show();
						
						// The top visible article is captured before inserting and its new index
						// goes to setCurrentPage: with 5 articles inserted, one at index 2 is then
						// at 7.
						ROContent firstShowingContent = getContentAt(getListView().getFirstVisiblePosition());
						getDataAdapter().loadedCount = filteredList.size();
						getDataAdapter().getItems().addAll(0, filteredList);
						if(firstShowingContent != null)
							setCurrentPage(indexOfContent(firstShowingContent));
					}
					else
						return;
				}
				else
					return;
			}
			else
				return;
	
			// Only the branches that changed the items reach this refresh; every other path has
			// returned.
			getDataAdapter().notifyDataSetChanged();
		}
		else if("NoInternetAccess".equals(message))
		{
			Toast.makeText(Utils.getAppContext(), "目前沒有網路連線，請稍後再試", Toast.LENGTH_SHORT).show();
			// Loading footer.
			getFooterView().setVisibility(View.GONE);
			getDataAdapter().exhausted = Boolean.TRUE;
			dismissDialog();
		}
		else if("Error".equals(message))
		{
			Toast.makeText(Utils.getAppContext(), "網路連線不穩定，請稍後再試", Toast.LENGTH_SHORT).show();
			// Loading footer.
			getFooterView().setVisibility(View.GONE);
			getDataAdapter().exhausted = Boolean.TRUE;
			dismissDialog();
		}
		else
		{
			// Nothing to do.
		}
	}
	
	@Override
	public final View createItemView(int pos, ViewGroup parent, final BaseDao item)
	{
		// Inflates a fresh row and keeps its child views in an ArticleViewHolder set as the view's
		// tag, which bindItemView and prepareItem read back; pos and item are not used here.
		ROContent content = (ROContent)item;
		LayoutInflater layoutinFlater = LayoutInflater.from(this);
		View view = layoutinFlater.inflate(R.layout.phone_section_article1, null);
		ArticleViewHolder holder = new ArticleViewHolder();
		if((holder.deleteButton = (LinearLayout)view.findViewById(R.id.btn_deleteBtn)) != null)
		{
			if(getDeleteClickListener() != null)
			{
				holder.deleteButton.setOnClickListener(getDeleteClickListener());
				holder.deleteButton.setVisibility(View.VISIBLE);
			}
			else
				holder.deleteButton.setVisibility(View.GONE);
			// The button's tag holds its row view, whatever listener was set.
			holder.deleteButton.setTag(view);
		}	
		holder.tvSection = (TextView)view.findViewById(R.id.tv_content_section);
		holder.titleView = (TextView)view.findViewById(R.id.tv_content_title);
		holder.tvAbstract = (TextView)view.findViewById(R.id.tv_content_abstract);
		holder.vwArticleType = view.findViewById(R.id.vw_article_type);
		holder.tvArticleType = (TextView)view.findViewById(R.id.tv_article_type);
		holder.tvDate = (TextView)view.findViewById(R.id.tv_date);
		holder.imageFrame = (FrameLayout)view.findViewById(R.id.ll_imageFrame);
		holder.ivBackview = (ImageView)view.findViewById(R.id.iv_backview);
		holder.image = (ManagedImageView)view.findViewById(R.id.iv_checked);
		holder.tvRank = (TextView)view.findViewById(R.id.tv_article_rank);
		holder.bottomLayout = (LinearLayout)view.findViewById(R.id.ll_bottom);
		holder.tvDeadline = (TextView)view.findViewById(R.id.tv_deadline_date);
		view.setTag(holder);
		
		return view;
	}
	
	@Override
	public final View bindItemView(int pos, ViewGroup parent, final View view, BaseDao item, boolean useStub)
	{
		ROContent content = (ROContent)item;
		ArticleViewHolder holder = (ArticleViewHolder)view.getTag();
		// The article comes from getContentAt, so the row shows the remapped item rather than the
		// item argument.
		holder.content = getContentAt(pos);
		String currContentId = holder.content.getContentID();
		
		if(holder.titleView != null && !TextUtils.isEmpty(holder.titleView.getText()) && holder.content != null && !holder.titleView.getText().toString().equals(holder.content.getTitle()))
			holder.titleView.setText(null);
		if(holder.image != null && holder.content != null && TextUtils.isEmpty(holder.content.getImgURL()))
			holder.image.clearImage();
		if(holder.tvArticleType != null && holder.tvArticleType.getText().length() > 0)
			holder.tvArticleType.setText(null);
		if(holder.vwArticleType != null)
			holder.vwArticleType.setBackgroundColor(Color.WHITE);
		if(holder.tvDate != null)
			holder.tvDate.setText(holder.content.getDateTime().substring(0, 10));
		
		// While the adapter is marked dirty the row is prepared without forced loading.
		if(!getDataAdapter().dirty)
			prepareItem(view, true, true);
		else
			prepareItem(view, false, true);
		
		// An article with a thumbnail but no image URL has its thumbnail cleared and saved, so
		// findWideImageIndex passes over it later.
		if(TextUtils.isEmpty(holder.content.getImgURL()) && !TextUtils.isEmpty(holder.content.getThumbNailURL()))
		{
			holder.content.setThumbNailURL("");
			getImplemetationHolder().getDataStore().updateContent(holder.content, false);
		}
		
		return view;
	}

	@Override
	public void prepareItem(View view, Boolean forceLoading, Boolean isConvertView)
	{
		// The title is set only while the page has focus; a BackgroundTask is posted to the image
		// view only when forceLoading is true or offset is under 15, and only if the article has
		// an image URL.
		super.prepareItem(view, forceLoading, isConvertView);
		ArticleViewHolder holder = (ArticleViewHolder)view.getTag();
		
		setImageLayout(view);
		
		if(isFocused())
		{
			if(holder.titleView != null && !holder.titleView.getText().equals(holder.content.getTitle()))
				holder.titleView.setText(holder.content.getTitle());
		}
		
		if(isFocused() && (forceLoading || offset < 15.0f))
		{
			if(holder.image != null && holder.content != null && !TextUtils.isEmpty(holder.content.getImgURL()))
				holder.image.post(new BackgroundTask(this, holder, view, 12, false));
		}
	}
	
	@Override
	public final void loadMoreContents(Boolean checkReachingBottom)
	{
		// With checkReachingBottom true, loading starts only while the window has focus; with
		// false it always starts.
		if(!checkReachingBottom || hasWindowFocus())
			getDataAdapter().startLoadMore(false);
	}
	
	/**
	 * Does nothing here; it runs on every prepareItem and may be overridden.
	 */
	public void setImageLayout(View view)
	{
		
	}
}
