package melsatro.co.uk.infinivocgm2.charts;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;

/**
 * Value pop-up of the glucose-average chart; layoutResource is custom_marker_view.
 */
public class MyMarkerViewTwo extends MarkerView {

    public MyMarkerViewTwo(Context context, int layoutResource) {
        super(context, layoutResource);
    }
}
