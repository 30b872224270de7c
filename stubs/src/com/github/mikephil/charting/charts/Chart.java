// Stand-in for MPAndroidChart's Chart (no registry serves it): keeps what it is given, draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Holds the data and the chart parts; setting or clearing data only invalidates the view.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {

    protected T mData;
    private final XAxis mXAxis = new XAxis();
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final ChartAnimator mAnimator = new ChartAnimator();
    private IMarker mMarker;
    private DataRenderer mRenderer;
    private String mNoDataText;
    private boolean mTouchEnabled = true;

    Chart(Context context) {
        super(context);
    }

    Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    /** Drops the data. */
    public void clear() {
        mData = null;
        invalidate();
    }

    /** Drops the data, as clear() does. */
    public void clearValues() {
        // The library keeps the data object and only empties it; here the data becomes null.
        clear();
    }

    /** True while the chart holds no data. */
    public boolean isEmpty() {
        // The library also counts data with no entries as empty; here only null is.
        return mData == null;
    }

    /** Nothing is drawn, so there is nothing to animate. */
    public void animateY(int durationMillis) {
    }

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setRenderer(DataRenderer renderer) {
        mRenderer = renderer;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }
}
