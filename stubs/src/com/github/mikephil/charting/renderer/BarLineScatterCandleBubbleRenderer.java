// Stand-in for MPAndroidChart's BarLineScatterCandleBubbleRenderer (no registry serves it): draws nothing.
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class BarLineScatterCandleBubbleRenderer extends DataRenderer {

    BarLineScatterCandleBubbleRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
    }

    /** The visible entry indices: range entries after min. */
    protected class XBounds {
        public int min;
        public int range;
    }
}
