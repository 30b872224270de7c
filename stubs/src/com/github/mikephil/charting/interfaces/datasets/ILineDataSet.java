// Stand-in for MPAndroidChart's ILineDataSet (no registry serves it).
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IFillFormatter;

public interface ILineDataSet extends ILineRadarDataSet<Entry> {

    IFillFormatter getFillFormatter();
}
