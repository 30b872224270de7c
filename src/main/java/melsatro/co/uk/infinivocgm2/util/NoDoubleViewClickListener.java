/*
 * Click listener that drops repeat clicks. A click passes to onClickReal only if more than 800 ms
 * have passed since the last accepted click; otherwise onClickIgnore gets it.
 */
package melsatro.co.uk.infinivocgm2.util;

import android.util.Log;
import android.view.View;

public abstract class NoDoubleViewClickListener implements View.OnClickListener {

    //800ms
    private static final long TIME_INTERVAL = 800;
    private long mLastClickTime;
    private static final String TAG = "NoDoubleViewClickListener";

    @Override
    public void onClick(View v) {
        long currentClickTime = System.currentTimeMillis();
        long time = currentClickTime - mLastClickTime;
        // The first click always passes because the stored time starts at 0. Math.abs also lets a
        // click through if the clock moved back more than 800 ms. Ignored clicks do not reset the
        // time.
        if (Math.abs(time) > TIME_INTERVAL) {
            mLastClickTime = currentClickTime;
            Log.d(TAG, "onClickReal v=" + v);
            onClickReal(v);
        } else {
            onClickIgnore(v);
        }
    }

    public abstract void onClickReal(View v);

    public void onClickIgnore(View v) {
        Log.d(TAG, "onClickReal v=" + v);
    }
}
