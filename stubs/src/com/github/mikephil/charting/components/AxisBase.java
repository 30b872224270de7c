// Stand-in for MPAndroidChart's AxisBase (no registry serves it): keeps an axis's range, limit lines, formatter and flags.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Each setter only stores its value.
 */
public abstract class AxisBase extends ComponentBase {

    private final List<LimitLine> mLimitLines = new ArrayList<>();
    private float mAxisMinimum;
    private float mAxisMaximum;
    private boolean mDrawAxisLine = true;
    private boolean mDrawGridLines = true;
    private boolean mDrawLabels = true;
    private boolean mDrawLimitLinesBehindData;
    private float mGranularity;
    private ValueFormatter mValueFormatter;

    /** The list itself, so callers may change it. */
    public List<LimitLine> getLimitLines() {
        return mLimitLines;
    }

    public void addLimitLine(LimitLine line) {
        mLimitLines.add(line);
    }

    /**
     * The library also flags this minimum as custom, overriding the computed one; here it is only
     * kept.
     */
    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mAxisMaximum = max;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public void setDrawLimitLinesBehindData(boolean enabled) {
        mDrawLimitLinesBehindData = enabled;
    }

    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }
}
