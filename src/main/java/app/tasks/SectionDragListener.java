package app.tasks;

import android.view.MotionEvent;
import android.view.View;

import com.galdador.newone.android.OneMan;
import com.libs.utils.FileNames;

import java.util.ArrayList;

/**
 * custom listener used as an OnTouch listener to manipulate movement of the channels while dragging to a defined position
 */
public final class SectionDragListener implements View.OnTouchListener {

	/* caller activity for Drag and Drop operation */
	public final OneMan activity;

	/** touch point inside the dragged view: x within the view and raw y minus the view's top */
	public final int[] origin;

	/** horizontal offset of the scroll container, taken when the touch starts */
	public int offsetX;

	/**
	 * Instantiates a new section drag listener.
	 *
	 * @param activity the activity
	 */
	public SectionDragListener(OneMan activity) {
		offsetX = 0;
		this.activity = activity;
		origin = new int[2];
		origin[0] = 0;
		origin[1] = 0;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
	 */
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		SectionView currentView = (SectionView) v;
		switch (event.getAction()) {
		// remember where the touch started
		case MotionEvent.ACTION_DOWN:
				
			// Taken at touch down so that raw screen x can later be turned into grid x.
			offsetX = FileNames.getLeftOffset(activity.flipper);
			origin[0] = (int) event.getX();
			// y offset of the finger inside the view, measured against raw y, so the view keeps
			// its grab point while dragging.
			origin[1] = (int) event.getRawY() - v.getTop();
			
			break;
		//dragging occurs when action move happens
		case MotionEvent.ACTION_MOVE:
			// Only a view marked selected by the long click listener moves; otherwise the touch is
			// ignored.
			if (currentView.selected) {
				int originX = ((int) event.getRawX()) - offsetX;
				originX = originX - origin[0];
				int topY = ((int) event.getRawY()) - origin[1];
				
				int col = originX + v.getWidth();
				int bottom = topY + v.getHeight();
				// Positions the view directly; the next grid layout pass snaps it back into a
				// cell.
				v.layout(originX, topY, col, bottom);
				v.postInvalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (currentView.selected) {
				int rawX = ((int) event.getRawX()) - offsetX;
				SectionGrid vGrid = (SectionGrid) v.getParent();
				final int left = (rawX - origin[0]);
				final int top = ((int) event.getRawY()) - origin[1];
				final int right = (rawX + v.getWidth()) - origin[0];
				final int bottom = ((int) event.getRawY() - origin[1]) + v.getHeight();
				final ArrayList children = vGrid.children;
				// index of the child whose cell the dragged view is dropped on, or -1
				int target = -1;
				
				if (children.size() != 0)
				{
					final int cellWidth = vGrid.cellWidth;
					final int cellHeight = vGrid.cellHeight;
					// This must match the column logic in SectionGrid.onLayout, or the hit test
					// picks the wrong cell.
					int columns = vGrid.getWidth() / cellWidth;
					if (columns < 0)
						columns = 1;
					int count = 0;
					int startX = 0;
					int startY = 0;
					
					for (int i = 0; i < children.size(); i++) {
						View child = (View) children.get(i);
						int w = child.getMeasuredWidth();
						int h = child.getMeasuredHeight();
						int nowX = startX + (cellWidth - w) / 2;
						int nowY = startY + (cellHeight - h) / 2;	
						// Twice the difference between the centers of the cell child and the
						// dropped rectangle. A hit needs it smaller than the child size, that is,
						// centers within half a child apart.
						int dw = nowX + w - right + (nowX - left);
						int dh = nowY + h - bottom + (nowY - top);
						
						if (Math.abs(dw) < w && Math.abs(dh) < h)
						{
							target = i;
							break;
						}
						if (count >= columns - 1) {
							startY += cellHeight;
							count = 0;
							startX = 0;
						} else {
							++count;
							startX += cellWidth;
						}
					}
				} 
				vGrid = (SectionGrid) v.getParent();
				// Dropping onto a section whose parentId is -1 is refused, and the grid simply
				// lays out again.
				if (target > -1 && ((SectionView) (View) vGrid.children.get(target)).channel.parentId != -1) {
					int order = currentView.channel.type;
					
					if (target > -1) {
						ArrayList gridChildren = vGrid.children;
						int index = gridChildren.indexOf(v);
						if (index > -1) {
							gridChildren.remove(index);
							// Moves the dragged view to the target's index; the list order alone
							// defines the new cell.
							gridChildren.add(target, v);
						}
					}
					// getLayoutTransition must not be null here, so the grid needs a
					// LayoutTransition set.
					vGrid.getLayoutTransition().showChild(vGrid, v);
					vGrid.requestLayout();
				} else {
					vGrid.requestLayout();
				}
				// Drag state is always reset on release and scrolling is re-enabled.
				currentView.selected = false;
				activity.flipper.setEnabled(true);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (currentView.selected) {
				v.getParent().requestLayout();
				currentView.selected = false;
				activity.flipper.setEnabled(true);
			}
			break;
		}
		// Returning false leaves the event to the view's other handlers, including the long click.
		return false;
	}
}
