// Stand-in for MPAndroidChart's ChartData (no registry serves it): keeps the data sets of one chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ChartData<T extends IDataSet<? extends Entry>> {

    final List<T> mDataSets = new ArrayList<>();

    ChartData() {
    }

    @SafeVarargs
    ChartData(T... dataSets) {
        mDataSets.addAll(Arrays.asList(dataSets));
    }

    public void addDataSet(T dataSet) {
        mDataSets.add(dataSet);
    }

    /** The largest x of all entries in all data sets, or -Float.MAX_VALUE when there is none. */
    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (T set : mDataSets) {
            for (Entry entry : ((DataSet<?>) set).getValues()) {
                max = Math.max(max, entry.getX());
            }
        }
        return max;
    }

    /** Applies to every data set held now. */
    public void setDrawValues(boolean enabled) {
        for (T set : mDataSets) {
            ((BaseDataSet<?>) set).setDrawValues(enabled);
        }
    }
}
