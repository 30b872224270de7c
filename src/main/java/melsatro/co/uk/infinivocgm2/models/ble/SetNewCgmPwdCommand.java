/*
 * Decrypts the reply with AESECB.decrypt1 whatever the device type, logs both forms, and takes
 * byte 1 as code and byte 2 as status. isSuccess compares status with status_ok, and a null
 * decryption result leaves both fields unchanged.
 */
package melsatro.co.uk.infinivocgm2.models.ble;

import melsatro.co.uk.infinivocgm2.bg_service.cgm.AESECB;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import no.nordicsemi.android.ble.data.Data;
import no.nordicsemi.android.ble.response.ReadResponse;

public class SetNewCgmPwdCommand extends ReadResponse {

    public static final int status_ok = 1;
    public static final int status_error = 2;
    public static final int status_error_length = 3;
    public static final int status_error_pwd = 4;
    public static final int status_error_other = 5;


    private int code;
    private int status;


    @Override
    public void onDataReceived(BluetoothDevice device, Data data) {
        super.onDataReceived(device, data);
        byte[] decryptData = AESECB.decrypt1(data.getValue());
        Data relData = new Data(decryptData);
        Log.i("SetNewCgmPwdCommand", String.format("SetNewCgmPwdCommand result data=%s, encryptData=%s", data, relData));

        byte[] result = decryptData;
        if (result != null) {
            // Masking keeps each value unsigned, so 0xFE gives 254 rather than -2.
            this.code = result[1] &0xFF;
            this.status = result[2] &0xFF;
        }
    }

    public boolean isSuccess() {
        return status == status_ok;
    }

    public int getCode() {
        return code;
    }

    public int getStatus() {
        return status;
    }
}
