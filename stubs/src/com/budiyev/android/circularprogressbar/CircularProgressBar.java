// Stand-in for budiyev's CircularProgressBar (no registry serves it): keeps maximum and progress, draws nothing.
package com.budiyev.android.circularprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CircularProgressBar extends View {

    private float mMaximum;
    private float mProgress;
    private boolean mAnimateProgress;

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaximum(float maximum) {
        mMaximum = maximum;
    }

    public void setProgress(float progress) {
        mProgress = progress;
    }

    public void setAnimateProgress(boolean animate) {
        mAnimateProgress = animate;
    }
}
