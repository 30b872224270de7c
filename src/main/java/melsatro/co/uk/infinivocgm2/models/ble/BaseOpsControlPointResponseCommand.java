/*
 * Parses a decrypted control-point reply into three unsigned bytes: the flag at offset 0, the op
 * code at offset 1 and the result code at offset 2. Subclasses call this parse first and then add
 * their own fields, and isSuccess compares the result code with status_ok.
 */
package melsatro.co.uk.infinivocgm2.models.ble;

import android.bluetooth.BluetoothDevice;

import no.nordicsemi.android.ble.data.Data;

public class BaseOpsControlPointResponseCommand extends DecryptReadResponse {

    public static final int status_ok = 1;

    int flag;
    int opCode;
    int resultCode;

    @Override
    public void onDataReceived(BluetoothDevice device, Data data) {
        super.onDataReceived(device, data);
        // getIntValue returns null for a byte past the end, and getInteger turns that null into 0,
        // so a short reply reads as not successful.
        flag = getInteger(getData().getIntValue(Data.FORMAT_UINT8, 0), 0);
        opCode = getInteger(getData().getIntValue(Data.FORMAT_UINT8, 1), 0);
        resultCode = getInteger(getData().getIntValue(Data.FORMAT_UINT8, 2), 0);
    }

    protected int getInteger(Integer value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        return value;
    }

    public int getFlag() {
        return flag;
    }

    public int getOpCode() {
        return opCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public boolean isSuccess() {
        return resultCode == status_ok;
    }
}
