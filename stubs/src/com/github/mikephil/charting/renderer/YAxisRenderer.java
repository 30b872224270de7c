// Stand-in for MPAndroidChart's YAxisRenderer (no registry serves it): keeps its axis and transformer; draws nothing.
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class YAxisRenderer {

    private final ViewPortHandler mViewPortHandler;
    private final YAxis mYAxis;
    private final Transformer mTrans;

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mYAxis = yAxis;
        mTrans = trans;
    }
}
