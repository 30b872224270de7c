// Stand-in for MPAndroidChart's LimitLine (no registry serves it): keeps the limit, label and line colour.
package com.github.mikephil.charting.components;

public class LimitLine extends ComponentBase {

    private final float mLimit;
    private final String mLabel;
    private int mLineColor;

    public LimitLine(float limit, String label) {
        mLimit = limit;
        mLabel = label;
    }

    public void setLineColor(int color) {
        mLineColor = color;
    }
}
