// Stand-in for MPAndroidChart's ViewPortHandler (no registry serves it): a chart's drawing area; nothing is drawn.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
