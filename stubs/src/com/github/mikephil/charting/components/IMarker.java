// Stand-in for MPAndroidChart's IMarker (no registry serves it): marks what a chart shows on a tapped value.
package com.github.mikephil.charting.components;

public interface IMarker {
}
