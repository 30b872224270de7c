// Stand-in for MPAndroidChart's LineRadarDataSet (no registry serves it): keeps line width and fill colour.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.interfaces.datasets.ILineRadarDataSet;

import java.util.List;

public abstract class LineRadarDataSet<T extends Entry> extends DataSet<T> implements ILineRadarDataSet<T> {

    private int mFillColor;
    private float mLineWidth;

    LineRadarDataSet(List<T> values, String label) {
        super(values, label);
    }

    public void setFillColor(int color) {
        mFillColor = color;
    }

    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    @Override
    public int getFillColor() {
        return mFillColor;
    }

    /** The app sets no fill drawable. */
    @Override
    public Drawable getFillDrawable() {
        return null;
    }

    /** The app sets no fill alpha; 85 is the library's documented default. */
    @Override
    public int getFillAlpha() {
        return 85;
    }
}
