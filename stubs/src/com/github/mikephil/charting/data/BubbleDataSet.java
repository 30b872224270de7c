// Stand-in for MPAndroidChart's BubbleDataSet (no registry serves it): keeps bubble entries and label.
package com.github.mikephil.charting.data;

import java.util.List;

public class BubbleDataSet extends DataSet<BubbleEntry> {

    public BubbleDataSet(List<BubbleEntry> values, String label) {
        super(values, label);
    }
}
