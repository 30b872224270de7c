// Stand-in for MPAndroidChart's Entry (no registry serves it): keeps x, y, icon and attached data.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

public class Entry extends BaseEntry {

    private final float x;
    private final Drawable icon;
    private final Object data;

    public Entry(float x, float y) {
        this(x, y, null, null);
    }

    public Entry(float x, float y, Object data) {
        this(x, y, null, data);
    }

    public Entry(float x, float y, Drawable icon, Object data) {
        super(y);
        this.x = x;
        this.icon = icon;
        this.data = data;
    }

    public float getX() {
        return x;
    }
}
