// Stand-in for MPAndroidChart's LineRadarRenderer (no registry serves it): draws nothing.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class LineRadarRenderer extends BarLineScatterCandleBubbleRenderer {

    LineRadarRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
    }

    /**
     * Both overloads draw nothing; the library paints the path's area.
     */
    protected void drawFilledPath(Canvas c, Path filledPath, Drawable drawable) {
    }

    protected void drawFilledPath(Canvas c, Path filledPath, int fillColor, int fillAlpha) {
    }
}
