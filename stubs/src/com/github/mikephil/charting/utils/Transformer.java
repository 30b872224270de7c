// Stand-in for MPAndroidChart's Transformer (no registry serves it): keeps no scale or offset, draws nothing.
package com.github.mikephil.charting.utils;

import android.graphics.Path;

public class Transformer {

    /** Nothing is drawn, so values stay as they are. */
    public void pathValueToPixel(Path path) {
    }
}
