/*
 * Keeps offsets 2 to 4 of the decrypted reply as result, while the array constructor sets result
 * without any parse.
 */
package melsatro.co.uk.infinivocgm2.models.ble;

import android.bluetooth.BluetoothDevice;

import java.util.Arrays;

import no.nordicsemi.android.ble.data.Data;

public class SendKeyResponse extends DecryptReadResponse {

    private byte[] result;

    public SendKeyResponse() {
    }

    public SendKeyResponse(byte[] result) {
        this.result = result;
    }

    @Override
    public void onDataReceived(BluetoothDevice device, Data data) {
        super.onDataReceived(device, data);
        // The end index is exclusive, so three bytes are copied; copyOfRange fills any bytes past
        // the end with zeros.
        result = Arrays.copyOfRange(getData().getValue(), 2, 5);
    }

    public byte[] getResult() {
        return result;
    }
}
