/*
 * Receives barcode results through the BarcodeUpdateListener callback, logs each decoded display
 * value and forwards it to the enclosing ViewPagerContainerFragment.
 */
package melsatro.co.uk.infinivocgm2.viewpager_fragments;

import melsatro.co.uk.infinivocgm2.barcodes.BarcodeGraphicTracker;

import android.util.Log;

import androidx.fragment.app.Fragment;

import com.google.android.gms.vision.barcode.Barcode;

public class ThirdFragment extends Fragment implements BarcodeGraphicTracker.BarcodeUpdateListener {

    @Override
    public void onBarcodeDetected(Barcode barcode) {
        //do something with barcode data returned
        Log.e("alexp", "barcode detected: " + barcode.displayValue);

        ((ViewPagerContainerFragment) getParentFragment()).barcodeDetected(barcode.displayValue);
    }
}
