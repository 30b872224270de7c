// Stand-in for MPAndroidChart's LineData (no registry serves it): keeps line data sets.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineData extends ChartData<ILineDataSet> {

    public LineData() {
    }

    public LineData(ILineDataSet... dataSets) {
        super(dataSets);
    }
}
