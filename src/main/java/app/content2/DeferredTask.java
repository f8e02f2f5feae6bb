package app.content2;

import android.view.View;

/**
 * Runnable for a BaseContentFragment: code 0 starts the first load; any other code
 * scrolls the grid to scrollTargetPosition and shows it.
 */
public final class DeferredTask implements Runnable {

	public final int functionCode;
	public final BaseContentFragment owner;
	public DeferredTask(BaseContentFragment owner, int functionCode){
		this.functionCode= functionCode;
		this.owner= owner;
	}
	
	@Override
	public final void run(){
		switch (functionCode) {
			case 0:
				owner.getAdapter().startLoadMore(false);
				break;
			default:
				owner.getGridView().setSelection(owner.scrollTargetPosition);
				owner.getGridView().setVisibility(View.VISIBLE);
				break;
		}
	}
		
}
