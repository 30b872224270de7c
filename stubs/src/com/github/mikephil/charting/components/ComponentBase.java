// Stand-in for MPAndroidChart's ComponentBase (no registry serves it): keeps a chart part's on/off and text styling.
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

public abstract class ComponentBase {

    private boolean mEnabled = true;
    private int mTextColor;
    private float mTextSize;
    private Typeface mTypeface;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public void setTextSize(float size) {
        mTextSize = size;
    }

    public void setTypeface(Typeface typeface) {
        mTypeface = typeface;
    }
}
