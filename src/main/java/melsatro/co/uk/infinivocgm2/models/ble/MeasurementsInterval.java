/*
 * Reads two unsigned bytes from the decrypted reply: offset 2 as the current measurement interval
 * and offset 3 as the sensor warm time.
 */
package melsatro.co.uk.infinivocgm2.models.ble;

import android.bluetooth.BluetoothDevice;

import no.nordicsemi.android.ble.data.Data;

public class MeasurementsInterval extends DecryptReadResponse {

    private int currentMeasurementInterval;
    private int sensorWarmTime;

    @Override
    public void onDataReceived(BluetoothDevice device, Data data) {
        super.onDataReceived(device, data);
        // Bytes 0 and 1 are skipped; a reply under four bytes yields null, which fails when it is
        // unboxed.
        currentMeasurementInterval = getData().getIntValue(Data.FORMAT_UINT8, 2);
        sensorWarmTime = getData().getIntValue(Data.FORMAT_UINT8, 3);
    }

    public int getCurrentMeasurementInterval() {
        return currentMeasurementInterval;
    }

    public int getSensorWarmTime() {
        return sensorWarmTime;
    }
}
