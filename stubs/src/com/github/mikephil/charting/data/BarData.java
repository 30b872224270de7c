// Stand-in for MPAndroidChart's BarData (no registry serves it): keeps bar data sets, bar width and grouping.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarData extends ChartData<IBarDataSet> {

    private float mBarWidth;
    private float mGroupFromX;
    private float mGroupSpace;
    private float mBarSpace;

    public BarData() {
    }

    public BarData(IBarDataSet... dataSets) {
        super(dataSets);
    }

    public void setBarWidth(float width) {
        mBarWidth = width;
    }

    /** Kept for drawing only; the entries keep the x values they were given. */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        mGroupFromX = fromX;
        mGroupSpace = groupSpace;
        mBarSpace = barSpace;
    }
}
