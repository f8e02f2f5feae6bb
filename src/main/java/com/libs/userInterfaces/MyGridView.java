/*
 * Grid view that measures exactly as GridView does and can be created from layout XML.
 */
package com.libs.userInterfaces;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {

    @Override
    public final void onMeasure(int i, int j) {
        super.onMeasure(i, j);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
