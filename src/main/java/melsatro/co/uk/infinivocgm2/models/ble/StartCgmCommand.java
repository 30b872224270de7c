/*
 * Runs the control-point parse and then copies byte 2, the same byte the parent stores as
 * resultCode, into result; the int constructor sets result directly.
 */
package melsatro.co.uk.infinivocgm2.models.ble;

import android.bluetooth.BluetoothDevice;

import no.nordicsemi.android.ble.data.Data;

public class StartCgmCommand extends BaseOpsControlPointResponseCommand {

    private int result;

    public StartCgmCommand() {
    }

    public StartCgmCommand(int result) {
        this.result = result;
    }

    @Override
    public void onDataReceived(BluetoothDevice device, Data data) {
        super.onDataReceived(device, data);
        result = getData().getIntValue(Data.FORMAT_UINT8, 2);
    }

    public int getResult() {
        return result;
    }
}
