/*
 * Runs the control-point parse and then reads byte 2 again into result, so getResult matches
 * getResultCode whenever that byte is present.
 */
package melsatro.co.uk.infinivocgm2.models.ble;

import android.bluetooth.BluetoothDevice;

import no.nordicsemi.android.ble.data.Data;

public class WriteCalibrationCommand extends BaseOpsControlPointResponseCommand {

    private int result;


    @Override
    public void onDataReceived(BluetoothDevice device, Data data) {
        super.onDataReceived(device, data);
        result = getData().getIntValue(Data.FORMAT_UINT8, 2);
    }

    public int getResult() {
        return result;
    }
}
