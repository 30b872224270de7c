/*
 * Reads the undecrypted reply as a string from offset 0 and logs it under a "TransmitterSoftware"
 * label; getResult returns an empty string until a reply is parsed.
 */
package melsatro.co.uk.infinivocgm2.models.ble;

import melsatro.co.uk.infinivocgm2.util.LogUtils;

import android.bluetooth.BluetoothDevice;

import no.nordicsemi.android.ble.data.Data;
import no.nordicsemi.android.ble.response.ReadResponse;

public class TransmitterFirmwareCommand extends ReadResponse {

    private String result = "";

    @Override
    public void onDataReceived(BluetoothDevice device, Data data) {
        super.onDataReceived(device, data);
        result = data.getStringValue(0);
        LogUtils.i("TransmitterSoftware result=" + result);
    }

    public String getResult() {
        return result;
    }
}
