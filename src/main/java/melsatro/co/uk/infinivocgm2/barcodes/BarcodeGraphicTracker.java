package melsatro.co.uk.infinivocgm2.barcodes;

import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

/**
 * Tracker of the barcodes the vision detector reports.
 */
public class BarcodeGraphicTracker extends Tracker<Barcode> {

    /**
     * Told of each barcode found; ThirdFragment implements it.
     */
    public interface BarcodeUpdateListener {
        void onBarcodeDetected(Barcode barcode);
    }
}
