// Stand-in for MPAndroidChart's IDataSet (no registry serves it).
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IDataSet<T extends Entry> {

    T getEntryForIndex(int index);
}
