// Stand-in for MPAndroidChart's HorizontalBarChart (no registry serves it): keeps what it is given, draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;

public class HorizontalBarChart extends BarChart {

    public HorizontalBarChart(Context context) {
        super(context);
    }
}
