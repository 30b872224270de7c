// Stand-in for MPAndroidChart's BaseEntry (no registry serves it): keeps a y value.
package com.github.mikephil.charting.data;

public abstract class BaseEntry {

    private final float y;

    BaseEntry(float y) {
        this.y = y;
    }

    public float getY() {
        return y;
    }
}
