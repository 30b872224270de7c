package melsatro.co.uk.infinivocgm2.barcodes;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Area of barcode_capture and third_fragment_layout that holds the camera preview.
 */
public class CameraSourcePreview extends FrameLayout {
    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
