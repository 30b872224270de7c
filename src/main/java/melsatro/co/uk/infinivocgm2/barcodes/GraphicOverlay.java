package melsatro.co.uk.infinivocgm2.barcodes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * View of barcode_capture and third_fragment_layout drawn over the camera preview.
 */
public class GraphicOverlay extends View {
    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
