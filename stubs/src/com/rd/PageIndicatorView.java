// Stand-in for PageIndicatorView (com.rd, no registry serves it): keeps the page count and selection, draws nothing.
package com.rd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicatorView extends View {

    private int mCount;
    /** The selected page, or -1 after clearSelection(); the first page until told otherwise. */
    private int mSelection;

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        mCount = count;
    }

    public void setSelected(int position) {
        mSelection = position;
    }

    public void clearSelection() {
        mSelection = -1;
    }
}
