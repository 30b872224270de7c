// Stand-in for PageIndicatorView (com.rd, no registry serves it): keeps the page count and selection, draws nothing,
// and takes a small row of one dot's height and a dot's room per page.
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

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int dot = Math.round(8 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(2 * dot * mCount, widthMeasureSpec), resolveSize(dot, heightMeasureSpec));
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
