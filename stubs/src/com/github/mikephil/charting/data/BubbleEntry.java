// Stand-in for MPAndroidChart's BubbleEntry (no registry serves it): the app only names the type and never builds one.
package com.github.mikephil.charting.data;

public class BubbleEntry extends Entry {

    private BubbleEntry() {
        super(0f, 0f);
    }
}
