// Stand-in for MPAndroidChart's CombinedData (no registry serves it): keeps the line data of a combined chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public class CombinedData extends ChartData<IDataSet<? extends Entry>> {

    private LineData mLineData;

    public CombinedData() {
    }

    /** Takes over the line data's sets as they are now. */
    public void setData(LineData data) {
        mLineData = data;
        mDataSets.clear();
        mDataSets.addAll(data.mDataSets);
    }

    public LineData getLineData() {
        return mLineData;
    }
}
