// Stand-in for MPAndroidChart's DataSet (no registry serves it): keeps the entries and the label.
package com.github.mikephil.charting.data;

import java.util.List;

public abstract class DataSet<T extends Entry> extends BaseDataSet<T> {

    private List<T> mValues;
    private final String mLabel;

    DataSet(List<T> values, String label) {
        mValues = values;
        mLabel = label;
    }

    public List<T> getValues() {
        return mValues;
    }

    public void setValues(List<T> values) {
        mValues = values;
    }

    @Override
    public T getEntryForIndex(int index) {
        return mValues.get(index);
    }
}
