// Stand-in for MPAndroidChart's BarEntry (no registry serves it): one bar's x and y.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }
}
