/*
 * Keeps bytes 2 to 5 of the decrypted reply as result, while the array constructor sets result
 * without any parse. The parse leaves sensorFirmware unset; setSensorFirmware sets it and returns
 * this for chaining.
 */
package melsatro.co.uk.infinivocgm2.models.ble;

import android.bluetooth.BluetoothDevice;

import java.util.Arrays;

import no.nordicsemi.android.ble.data.Data;

public class CgmDefinedPinResponse extends DecryptReadResponse {

    public String sensorFirmware;
    private byte[] result;

    public CgmDefinedPinResponse() {
    }

    public CgmDefinedPinResponse(byte[] result) {
        this.result = result;
    }

    @Override
    public void onDataReceived(BluetoothDevice device, Data data) {
        super.onDataReceived(device, data);
        // The end index is exclusive, so four bytes are copied from offsets 2, 3, 4 and 5.
        result = Arrays.copyOfRange(getData().getValue(), 2, 6);
    }

    public byte[] getResult() {
        return result;
    }

    public CgmDefinedPinResponse setSensorFirmware(String sensorFirmware) {
        this.sensorFirmware = sensorFirmware;
        return this;
    }
}
