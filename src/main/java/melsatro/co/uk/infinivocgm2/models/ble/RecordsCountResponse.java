/*
 * Reads the record count as an unsigned 16-bit little-endian value at offset 2 of the decrypted
 * reply, logging the raw data and the count.
 */
package melsatro.co.uk.infinivocgm2.models.ble;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import no.nordicsemi.android.ble.data.Data;

public class RecordsCountResponse extends DecryptReadResponse {

    private int count;

    @Override
    public void onDataReceived(BluetoothDevice device, Data data) {
        super.onDataReceived(device, data);
        Log.d("diascienceRay","historical metadata count " + data);
        // For example, bytes 2 and 3 of 0x2C, 0x01 give 0x012C = 300.
        count = getData().getIntValue(Data.FORMAT_UINT16, 2);
        System.out.println("historical data count: " + count);
    }

    public int getCount() {
        return count;
    }
}
