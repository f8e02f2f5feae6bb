package app.tasks;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * class defines a grid view used for showing sections in category type views of the application.
 * ViewGroup classes required to implement layout operations.
 * The general use for this class is to position its children appropriately
 *
 */

public final class SectionGrid extends ViewGroup {
	/**
	 * Child order used for layout and drop targeting; addView and removeView keep it in step with
	 * the group's own children.
	 */
	public ArrayList children;
	public int cellWidth;
	public int cellHeight;

	public SectionGrid(Context context) {
		super(context);
	}
	
	/**
	 * Places the children row by row in cells of cellWidth x cellHeight,
	 * each child centered in its cell.
	 */
	@Override
	public final void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		final int cellWidth = this.cellWidth;
		final int cellHeight = this.cellHeight;
		// Number of columns. A width smaller than one cell gives 0, and then every child starts a
		// new row.
		int width = (right - left) / cellWidth;
		if (width < 0)
			width = 1;
        int startX = 0;
        int startY = 0;
        int count = 0;
        final ArrayList children = this.children;
        for (int i = 0, length = children.size(); i < length; ++i) {
            View child = (View) children.get(i);
            final int cWidth = child.getMeasuredWidth();
            final int cHeight = child.getMeasuredHeight();
            // A child is centered in its cell. Example: cell 100, child 80 gives an offset of 10.
            final int nowX = startX + (cellWidth - cWidth) / 2;
            final int nowY = startY + (cellHeight - cHeight) / 2;
            child.setAnimation(getAnimation());
            child.layout(nowX, nowY, nowX + cWidth, nowY + cHeight);
            // After the last column, the row wraps to x = 0 and moves down by one cell height.
            if (count >= width - 1) {
                startY += cellHeight; 
                count = 0;
                startX = 0;
            } else {
                ++count;
                startX += cellWidth;
            }
        }
	}

	/**
	 * this method is used to measure view and its content to determine the measured width and the measured height.
	 * This method is invoked by measure(int, int) and should be overridden by 
	 * subclasses to provide accurate and efficient measurement of their contents.
	 */
	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int fixedCellWidth = cellWidth;
		final int fixedCellHeight = cellHeight;
        // AT_MOST lets a child be smaller than its cell but never larger.
        final int cellWidthSpec = MeasureSpec.makeMeasureSpec(fixedCellWidth, MeasureSpec.AT_MOST);
        final int cellHeightSpec = MeasureSpec.makeMeasureSpec(fixedCellHeight, MeasureSpec.AT_MOST);
        final ArrayList children = this.children;
        for (int i = 0, length = children.size(); i < length; ++i) {
            final View child = (View) children.get(i);
            child.measure(cellWidthSpec, cellHeightSpec);
        }
        // The wanted size assumes all children in one row and in one column at once; resolveSize
        // then clamps it to the parent's spec.
        setMeasuredDimension(resolveSize(fixedCellWidth * children.size(), widthMeasureSpec),
                resolveSize(fixedCellHeight * children.size(), heightMeasureSpec));
	}

	/**
	 * adds the view to this group and to the list of children used for the layout.
	 */
	@Override
	public final void addView(View child, int index) {
		super.addView(child, index);
		// Also recorded in children, so onLayout places it; a view added through another addView
		// overload is not in this list.
		children.add(child);
	}

	/**
	 * removes the view from the list of children and from this group.
	 * @param view to be removed
	 */
	@Override
	public final void removeView(View view) {
		final ArrayList children = this.children;
		final int index = children.indexOf(view);
		if (index > -1)
			children.remove(index);
		super.removeView(view);
	}
}
