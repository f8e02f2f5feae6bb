package com.libs.userInterfaces;

import android.widget.GridView;

public class MyGridView extends GridView {

    @Override
    public final void onMeasure(int i, int j) {
        super.onMeasure(i, j);
    }

    /**
     * Built with a null context, like HtmlEditText.
     */
    protected MyGridView() {
        super(null);
    }

}
