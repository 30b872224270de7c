/*
 * Draws the left y-axis just as the library's YAxisRenderer does; the class only forwards the view
 * port handler, axis and transformer to it and overrides nothing.
 */
package melsatro.co.uk.infinivocgm2.charts;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Left y-axis renderer of the home and historical-readings charts.
 */
public class CustomYAxisRenderer extends YAxisRenderer {

    public CustomYAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
    }
}
