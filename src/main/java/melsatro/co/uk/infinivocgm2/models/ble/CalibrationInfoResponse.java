/*
 * Slices the decrypted reply: calibrationParams gets every byte between the first two and the last
 * two, and result gets bytes 2 to 5.
 */
package melsatro.co.uk.infinivocgm2.models.ble;

import android.bluetooth.BluetoothDevice;

import java.util.Arrays;

import no.nordicsemi.android.ble.data.Data;

public class CalibrationInfoResponse extends DecryptReadResponse {

    public byte[] calibrationParams;
    private byte[] result;

    public CalibrationInfoResponse() {
    }

    public CalibrationInfoResponse(byte[] result) {
        this.result = result;
    }

    @Override
    public void onDataReceived(BluetoothDevice device, Data data) {
        super.onDataReceived(device, data);
        // For a 10-byte reply, calibrationParams covers indexes 2 to 7 (six bytes), so result
        // repeats its first four.
        calibrationParams = Arrays.copyOfRange(getData().getValue(), 2, getData().getValue().length - 2);
        result = Arrays.copyOfRange(getData().getValue(), 2, 6);
    }

    public byte[] getResult() {
        return result;
    }
}
