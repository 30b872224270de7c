package melsatro.co.uk.infinivocgm2.charts;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;

/**
 * Value pop-up of the home and daily-patterns charts; layoutResource is custom_marker_view.
 */
public class MyMarkerView extends MarkerView {

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }
}
