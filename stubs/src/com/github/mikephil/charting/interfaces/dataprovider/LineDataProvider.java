// Stand-in for MPAndroidChart's LineDataProvider (no registry serves it): marks a chart that holds line data.
package com.github.mikephil.charting.interfaces.dataprovider;

public interface LineDataProvider {
}
