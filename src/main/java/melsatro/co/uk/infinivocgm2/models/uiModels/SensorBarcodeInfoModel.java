package melsatro.co.uk.infinivocgm2.models.uiModels;

import melsatro.co.uk.infinivocgm2.util.Utils;

import android.text.TextUtils;

/**
 * What the Data Matrix code on a sensor pouch tells: the sensor lot (the "S" field after the
 * "10" marker, as Utils.getSensorIdFromQrCode cuts it) and the factory code. Like the transmitter
 * code, which ends with its serial number, the pouch code ends with the sensor's four-digit factory
 * code.
 */
public class SensorBarcodeInfoModel {
    private static final int FACTORY_CODE_LENGTH = 4;

    private final boolean valid;
    private final String sensorLot;
    private final String sensorFactoryCode;

    public SensorBarcodeInfoModel(String barcodeText) {
        valid = Utils.isSensorIdValidFromQrCode(barcodeText);
        sensorLot = valid ? Utils.getSensorIdFromQrCode(barcodeText) : null;
        // Anything but four digits at the end leaves the code empty, for the user to type in.
        String tail = valid ? barcodeText.substring(barcodeText.length() - FACTORY_CODE_LENGTH) : "";
        sensorFactoryCode = TextUtils.isDigitsOnly(tail) ? tail : "";
    }

    /**
     * True for a pouch code of this product that yields a sensor lot.
     */
    public boolean isSensorBarcodeInfoValid() {
        return valid && Utils.isSensorIdValid(sensorLot);
    }

    public String getSensorLot() {
        return sensorLot;
    }

    public String getSensorFactoryCode() {
        return sensorFactoryCode;
    }
}
