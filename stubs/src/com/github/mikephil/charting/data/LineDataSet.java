// Stand-in for MPAndroidChart's LineDataSet (no registry serves it): keeps entries, circle styling and mode.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends LineRadarDataSet<Entry> implements ILineDataSet {

    /**
     * Only LINEAR exists here, unlike the library's stepped and cubic modes.
     */
    public enum Mode { LINEAR }

    private int mCircleColor;
    private int mCircleHoleColor;
    private float mCircleRadius;
    private boolean mDrawCircles = true;
    private Mode mMode = Mode.LINEAR;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    public void setCircleHoleColor(int color) {
        mCircleHoleColor = color;
    }

    public void setCircleRadius(float radius) {
        mCircleRadius = radius;
    }

    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    /** The app sets no fill formatter. */
    @Override
    public IFillFormatter getFillFormatter() {
        // The library defaults to a DefaultFillFormatter instead of null.
        return null;
    }
}
