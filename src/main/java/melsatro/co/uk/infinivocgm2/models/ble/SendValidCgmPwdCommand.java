/*
 * Validates and parses a decrypted reply. Only a reply whose byte 0 is 0x1C and byte 1 is 0x7B,
 * which is at least five bytes long and whose CRC16 MCRF4XX checksum matches, sets code and
 * status. Any other reply leaves both at their earlier values (0 on a fresh instance), so
 * isSuccess stays false.
 */
package melsatro.co.uk.infinivocgm2.models.ble;

import android.bluetooth.BluetoothDevice;

import no.nordicsemi.android.ble.common.util.CRC16;
import no.nordicsemi.android.ble.data.Data;

public class SendValidCgmPwdCommand extends DecryptReadResponse {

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
        Integer command = getData().getIntValue(Data.FORMAT_UINT8, 0);
        Integer subCode = getData().getIntValue(Data.FORMAT_UINT8, 1);
        if (command != null && command == 0x1C && subCode != null && subCode == 0x7B) {
            byte[] value = getData().getValue();
            final int valueSize = getData().size();
            // Five bytes are needed: the three checksummed bytes plus the two CRC bytes.
            if (value == null || valueSize < 5) {
                return;
            }

            // CRC16 over the first three bytes, stored as UINT16 at offset 3
            byte[] array = new byte[3];
            System.arraycopy(value, 0, array, 0, 3);
            int calculateCRC16 = CRC16.MCRF4XX(array, 0, 3);

            // FORMAT_UINT16 is little-endian, so bytes 3 and 4 of 0x34, 0x12 give 0x1234 for the
            // comparison.
            Integer crc16Code = getData().getIntValue(Data.FORMAT_UINT16, 3);

            if (crc16Code != null && crc16Code == calculateCRC16) {
                // code can only become 0x7B here, because subCode was checked above.
                this.code = subCode;

                Integer statusCode = getData().getIntValue(Data.FORMAT_UINT8, 2);
                if (statusCode != null) {
                    this.status = statusCode;
                }
            }
        }
    }

    public int getCode() {
        return code;
    }

    public int getStatus() {
        return status;
    }

    public boolean isSuccess() {
        return status == status_ok;
    }

    @Override
    public String toString() {
        return String.format("SendValidCgmPwdCommand code=%s, status=%s", code, status);
    }
}
