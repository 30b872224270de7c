/*
 * Prepares outgoing command data: when Const.isDeviceTypeGN2 accepts the stored "i3_device_yes"
 * preference (default 0), the bytes are encrypted with AESECB into a new Data and both forms are
 * logged; otherwise, or when the data or its value is null, the input is returned unchanged.
 */
package melsatro.co.uk.infinivocgm2.models.ble;

import melsatro.co.uk.infinivocgm2.bg_service.cgm.AESECB;
import melsatro.co.uk.infinivocgm2.util.Const;
import melsatro.co.uk.infinivocgm2.util.MyApplication;
import melsatro.co.uk.infinivocgm2.util.SharedPrefsUtil;

import android.util.Log;

import no.nordicsemi.android.ble.data.Data;

public class BleRequestCmdWrapper {

    public static Data wrapData(Data data) {
        if (data != null && data.getValue() != null && Const.isDeviceTypeGN2(SharedPrefsUtil.getInt(MyApplication.ins(), "i3_device_yes", 0))) {
            byte[] encryptData = AESECB.encrypt(data.getValue());
            Data encryptedData = new Data(encryptData);
            Log.i("BleRequestCmdWrapper", String.format("wrapData data=%s, encryptData=%s", data, encryptedData));
            return encryptedData;
        }
        return data;
    }
}
