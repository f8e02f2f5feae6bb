/*
 * Scroll listener that drives paging for a BaseContentFragment's list. onScroll tracks scroll
 * direction and asks the owner to reload when scrolling down leaves exactly five items below the
 * visible window. It remembers that total so the same size does not trigger twice in a row.
 * onScrollStateChanged hides the owner's bottom view while the list moves. When the list stops, it
 * shows the view again, then reloads at the end of the list or reports reaching the top.
 */
package app.content2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

import com.galdador.businessweek.reader.R;

public final class ListScrollListener implements AbsListView.OnScrollListener {

	public final BaseContentFragment owner;
	
	public int totalItemCount;
	public int lastFirstVisible;
	public int firstVisibleItem;
	public int visibleItemCount;
	public int lastLoadedTotal;
	public boolean scrollingDown;
	public boolean scrollStateTouched;
	
	public ListScrollListener(BaseContentFragment owner){
		this.owner= owner;
		lastLoadedTotal= -1;
		scrollingDown= false;
		scrollStateTouched= false;
	}
	
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		owner.visibleItemCount= visibleItemCount;
		// Direction changes only when the first visible item moves: 10 to 12 sets it to down, and
		// staying at 12 keeps the previous direction.
		scrollingDown= (firstVisibleItem==this.firstVisibleItem)? scrollingDown : (firstVisibleItem>this.firstVisibleItem);
		// Compares the previous first position, stored further down, with the window: previous
		// first 20, 5 visible and a total of 30 give 25 == 30 - 5, so a reload starts.
		if (scrollingDown 
				&& lastLoadedTotal!=totalItemCount
				&& this.firstVisibleItem+visibleItemCount==totalItemCount - 5
				) {
			owner.reloadContents(false);

			lastLoadedTotal= totalItemCount;

			
		}
		
		this.firstVisibleItem = firstVisibleItem;
		this.visibleItemCount = visibleItemCount;
		this.totalItemCount = totalItemCount;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		scrollStateTouched= true;
		
		boolean scrolledUp= false;
		if (view.getId() == owner.getGridView().getId()) {
            final int currentFirstVisibleItem = owner.getGridView().getFirstVisiblePosition();
            if (currentFirstVisibleItem < lastFirstVisible) {
            	scrolledUp= true;
            }
            lastFirstVisible = currentFirstVisibleItem;
        }
		
		if (owner.contentView==null) owner.contentView= LayoutInflater.from((Context) owner.activityRef.get()).inflate(R.layout.list_view_bottom, null);
		owner.contentView.setVisibility(View.GONE);
		// 0 is SCROLL_STATE_IDLE, so this branch runs when scrolling stops.
		if (scrollState== 0) {
			if (owner.contentView==null) owner.contentView= LayoutInflater.from((Context) owner.activityRef.get()).inflate(R.layout.list_view_bottom, null);
			owner.contentView.setVisibility(View.VISIBLE);
			if (firstVisibleItem + visibleItemCount == totalItemCount) {
				owner.reloadContents(false);
			}else if (!scrolledUp && firstVisibleItem==0){
				owner.getAdapter().onScrolledToTop();
			}
			owner.getFragmentContentView().requestLayout();
		}

	}
		
}
