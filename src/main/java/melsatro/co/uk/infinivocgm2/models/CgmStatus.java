/*
 * Decodes a CGM status packet received over BLE into running, battery, sensor and factory-ID
 * fields. The stored "i3_device_yes" preference picks the byte layout: values 1, 2 and 3 are
 * tested in that order, and any other value falls to the GN2 check, with no fields set if that
 * also fails. Layout 2 and the GN2 layout also save a non-zero factory ID as a four-digit string
 * under "factory_id". The getters return defaults until onDataReceived has run.
 */
package melsatro.co.uk.infinivocgm2.models;

import melsatro.co.uk.infinivocgm2.util.Const;
import melsatro.co.uk.infinivocgm2.util.MyApplication;
import melsatro.co.uk.infinivocgm2.util.SharedPrefsUtil;

import android.bluetooth.BluetoothDevice;

import java.util.Arrays;
import java.util.Locale;

import no.nordicsemi.android.ble.data.Data;
import no.nordicsemi.android.ble.response.ReadResponse;

public class CgmStatus extends ReadResponse {

    private int timeOffset;
    private int count;
    private int status;
    private int factoryStatue;
    private boolean cgmRunning = false;
    private byte[] sensorStatus;
    public boolean batteryLow;
    public String deviceMac;
    private boolean sensorNoDuTo;
    private int factoryID;
    int expired;

    @Override
    public void onDataReceived(BluetoothDevice device, Data data) {
        super.onDataReceived(device, data);

        // The first three branches read the preference again; deviceType feeds only the GN2 check.
        int deviceType = SharedPrefsUtil.getInt(MyApplication.ins(), "i3_device_yes", 0);

        if (SharedPrefsUtil.getInt(MyApplication.ins(), "i3_device_yes", 0) == 1) {
            timeOffset = data.getIntValue(Data.FORMAT_UINT16, 0);
            factoryStatue = data.getIntValue(Data.FORMAT_UINT16, 1);
            batteryLow = getBit(data.getByte(2), 1) == 0;
            // copyOfRange takes bytes 2 to 4 and pads with zeros past the packet's end, so on a
            // four-byte packet sensorStatus[2] is 0 and sensorNoDuTo comes out true.
            sensorStatus = Arrays.copyOfRange(data.getValue(), 2, 5);
            sensorNoDuTo = sensorStatus[2] == 0;

            // && binds before ||: running when bits 0 and 1 of byte 2 are both clear, or, whatever
            // those bits, when sensorNoDuTo is false. For byte 2 = 0x02, bit 1 is set, so the
            // result rests on sensorNoDuTo.
            if (getBit(data.getByte(2), 0) == 0 && getBit(data.getByte(2), 1) == 0 || !sensorNoDuTo) {
                cgmRunning = true;
            } else {
                cgmRunning = false;
            }
            deviceMac = device.getAddress();
        } else if (SharedPrefsUtil.getInt(MyApplication.ins(), "i3_device_yes", 0) == 2) {
            timeOffset = data.getIntValue(Data.FORMAT_UINT16, 0);
            factoryStatue = data.getIntValue(Data.FORMAT_UINT16, 1);

            batteryLow = getBit(data.getByte(2), 1) == 0;
            sensorStatus = Arrays.copyOfRange(data.getValue(), 2, 5);
            // Here the sensor flag compares all of byte 2 with 128 instead of testing byte 4; only
            // the exact value 0x80 makes it false.
            sensorNoDuTo = data.getIntValue(Data.FORMAT_UINT8, 2) != 0b10000000;
            factoryID = data.getIntValue(Data.FORMAT_UINT16, 3);
            if (factoryID != 0) {
                // %04d left-pads with zeros: 42 becomes "0042", while IDs above 9999 keep all
                // their digits.
                String s = String.format(Locale.ENGLISH, "%04d", factoryID);
                SharedPrefsUtil.putString(MyApplication.ins(), "factory_id", s);

            }


            if (getBit(data.getByte(2), 0) == 0 && getBit(data.getByte(2), 1) == 0 || !sensorNoDuTo) {
                cgmRunning = true;
            } else {
                cgmRunning = false;
            }
            deviceMac = device.getAddress();
        } else if (SharedPrefsUtil.getInt(MyApplication.ins(), "i3_device_yes", 0) == 3) {
            timeOffset = data.getIntValue(Data.FORMAT_UINT16, 0);
            data.getByte(2);
            cgmRunning = getBit(data.getByte(2), 0) == 0;
            batteryLow = getBit(data.getByte(2), 1) == 0;
            sensorStatus = Arrays.copyOfRange(data.getValue(), 2, 5);
            sensorNoDuTo = sensorStatus[2] == 0;
            deviceMac = device.getAddress();
        } else if (Const.isDeviceTypeGN2(deviceType)){
            byte[] rawdata = data.getValue();
            deviceMac = device.getAddress();
            if (rawdata != null) {
                try {
                    // Bytes 0 and 1 are little-endian: rawdata[0] = 0x34 and rawdata[1] = 0x12
                    // give count 0x1234, which is 4660.
                    count = ((rawdata[1] & 0xff) << 8) | (rawdata[0] & 0xff);
                    status = (rawdata[2] & 0xff);
                    // Only a status of exactly 8 makes the sensor flag false; any other value,
                    // including 0, makes it true.
                    sensorNoDuTo = status != 0b1000;
                    factoryID = ((rawdata[4] & 0xff) << 8) | (rawdata[3] & 0xff);
                    if (factoryID != 0) {
                        String factory_id = String.format(Locale.ENGLISH,"%04d", factoryID);
                        SharedPrefsUtil.putString(MyApplication.ins(), "factory_id", factory_id);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public boolean isCgmRunning() {
        return cgmRunning;
    }

    public void setCgmRunning(boolean cgmRunning) {
        this.cgmRunning = cgmRunning;
    }

    /**
     * Shifts the signed byte right and masks the lowest bit, so sign extension cannot leak in: for
     * 0b00000110 and bit 1 the shift gives 0b11 and the result is 1.
     */
    private int getBit(byte state, int bit) {
        byte tmp = state;
        tmp = (byte) (tmp >> bit);
        return tmp & 0x01;
    }

    public int getTimeOffset() {
        return timeOffset;
    }

    public int getCount() {
        return count;
    }

    public int getStatus() {
        return status;
    }

    public int getFactoryStatue() {
        return factoryStatue;
    }

    public byte[] getSensorStatus() {
        return sensorStatus;
    }

    public boolean isSensorNoDuTo() {
        return sensorNoDuTo;
    }

    @Override
    public String toString() {
        return "CgmStatus{" +
                "timeOffset=" + timeOffset +
                ", count=" + count +
                ", status=" + status +
                ", factoryStatue=" + factoryStatue +
                ", cgmRunning=" + cgmRunning +
                ", sensorStatus=" + Arrays.toString(sensorStatus) +
                ", batteryLow=" + batteryLow +
                ", deviceMac='" + deviceMac + '\'' +
                ", sensorNoDuTo=" + sensorNoDuTo +
                ", factoryID=" + factoryID +
                '}';
    }
}
