/*
 * Reads the unsigned byte at offset 1 of the decrypted reply as the communication interval.
 */
package melsatro.co.uk.infinivocgm2.models.ble;

import android.bluetooth.BluetoothDevice;

import no.nordicsemi.android.ble.data.Data;

public class CommunicationInterval extends DecryptReadResponse {

    private int communicationInterval;

    @Override
    public void onDataReceived(BluetoothDevice device, Data data) {
        super.onDataReceived(device, data);
        // For a reply under two bytes getIntValue returns null, and unboxing that null into the
        // int field throws NullPointerException.
        communicationInterval = getData().getIntValue(Data.FORMAT_UINT8, 1);
    }

    public int getCommunicationInterval() {
        return communicationInterval;
    }
}
