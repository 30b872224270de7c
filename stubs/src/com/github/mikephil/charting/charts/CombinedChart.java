// Stand-in for MPAndroidChart's CombinedChart (no registry serves it): keeps what it is given, draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;

public class CombinedChart extends BarLineChartBase<CombinedData> {

    public enum DrawOrder { BUBBLE, LINE }

    private DrawOrder[] mDrawOrder;

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The line data of the chart's data, or null while it has none. */
    public LineData getLineData() {
        return mData == null ? null : mData.getLineData();
    }

    public void setDrawOrder(DrawOrder[] order) {
        mDrawOrder = order;
    }
}
