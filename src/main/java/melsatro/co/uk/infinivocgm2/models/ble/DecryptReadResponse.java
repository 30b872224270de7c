/*
 * Serves as the base for encrypted replies. When Const.isDeviceTypeGN2 accepts the stored
 * "i3_device_yes" preference, onDataReceived decrypts the payload with AESECB.decrypt; otherwise
 * it keeps the payload as it is. Subclasses call super first and then parse getData(), while
 * getRawData still returns the undecrypted bytes.
 */
package melsatro.co.uk.infinivocgm2.models.ble;

import melsatro.co.uk.infinivocgm2.bg_service.cgm.AESECB;
import melsatro.co.uk.infinivocgm2.util.Const;
import melsatro.co.uk.infinivocgm2.util.MyApplication;
import melsatro.co.uk.infinivocgm2.util.SharedPrefsUtil;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import no.nordicsemi.android.ble.data.Data;
import no.nordicsemi.android.ble.response.ReadResponse;

public class DecryptReadResponse extends ReadResponse {

    protected Data decryptReadData;

    @Override
    public void onDataReceived(BluetoothDevice device, Data data) {
        super.onDataReceived(device, data);
        if (Const.isDeviceTypeGN2(SharedPrefsUtil.getInt(MyApplication.ins(), "i3_device_yes", 0))) {
            byte[] decryptData = AESECB.decrypt(data.getValue());
            decryptReadData = new Data(decryptData);
            Log.i(getClass().getSimpleName(), String.format("onDataReceived data=%s, decryptData=%s", data, decryptReadData));

        } else {
            decryptReadData = data;
        }

    }

    @Override
    public Data getRawData() {
        return super.getRawData();
    }

    public Data getData() {
        // Until a reply arrives this returns an empty Data, so subclass reads get null from
        // getIntValue rather than a NullPointerException on the field.
        if (decryptReadData == null) {
            decryptReadData = new Data();
        }
        return decryptReadData;
    }
}
