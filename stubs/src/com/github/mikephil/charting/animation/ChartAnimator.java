// Stand-in for MPAndroidChart's ChartAnimator (no registry serves it): nothing animates.
package com.github.mikephil.charting.animation;

public class ChartAnimator {

    /** Nothing animates, so the full height always shows. */
    public float getPhaseY() {
        return 1f;
    }
}
