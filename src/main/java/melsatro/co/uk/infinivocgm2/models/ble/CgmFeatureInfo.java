/*
 * Decodes a feature-info read into startBy, a version string, three flags and two timing bytes,
 * but only when Const.isDeviceTypeGN2 accepts the stored "i3_device_yes" preference; otherwise
 * every field keeps its default. The bytes come straight from data.getValue(), with no decryption.
 * The setters let callers build or adjust an instance by hand, and warmupDurationMillis is set
 * only that way.
 */
package melsatro.co.uk.infinivocgm2.models.ble;

import melsatro.co.uk.infinivocgm2.util.Const;
import melsatro.co.uk.infinivocgm2.util.MyApplication;
import melsatro.co.uk.infinivocgm2.util.SharedPrefsUtil;

import android.bluetooth.BluetoothDevice;

import no.nordicsemi.android.ble.data.Data;
import no.nordicsemi.android.ble.response.ReadResponse;

public class CgmFeatureInfo extends ReadResponse {

    int startBy;
    String version;
    int passwordExist;
    int crcSupported;
    int calibrationSupported;
    int workTime;
    int sampleTime;

    /**
     * onDataReceived does not touch this field, and toString leaves it out.
     */
    long warmupDurationMillis;


    @Override
    public void onDataReceived(BluetoothDevice device, Data data) {
        super.onDataReceived(device, data);

        if (Const.isDeviceTypeGN2(SharedPrefsUtil.getInt(MyApplication.ins(), "i3_device_yes", 0))) {
            byte[] value = data.getValue();
            if (value != null) {
                // A reply shorter than nine bytes throws ArrayIndexOutOfBoundsException, which is
                // caught and printed, and fields assigned before the failing index keep their new
                // values.
                try {
                    // Takes the upper nibble of byte 0: 0x35 gives 0x30 >> 4 = 3.
                    startBy = (value[0] & 0xF0) >> 4;
                    // Masking with 0xFF keeps each part unsigned, so the bytes 1, 0xC8, 3 give
                    // "1.200.3" rather than "1.-56.3".
                    version = (value[1] & 0xFF) + "." + (value[2] & 0xFF) + "." + (value[3] & 0xFF);
                    // Only bit 0 of bytes 4, 5 and 6 counts, so 0x03 reads as 1.
                    passwordExist = value[4] & 0x01;
                    crcSupported = value[5] & 0x01;
                    calibrationSupported = value[6] & 0x01;
                    // Bytes 7 and 8 are taken as signed Java bytes, with a range of -128 to 127.
                    workTime = value[7];
                    sampleTime = value[8];
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public int getStartBy() {
        return startBy;
    }

    public boolean isCgmStarted() {
        return startBy != 0;
    }

    public void setStartBy(int startBy) {
        this.startBy = startBy;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getPasswordExist() {
        return passwordExist;
    }

    public boolean isPasswordExist() {
        return passwordExist == 1;
    }

    public void setPasswordExist(int passwordExist) {
        this.passwordExist = passwordExist;
    }

    public int getCrcSupported() {
        return crcSupported;
    }

    public void setCrcSupported(int crcSupported) {
        this.crcSupported = crcSupported;
    }

    public int getCalibrationSupported() {
        return calibrationSupported;
    }

    public void setCalibrationSupported(int calibrationSupported) {
        this.calibrationSupported = calibrationSupported;
    }

    public int getWorkTime() {
        return workTime;
    }

    public void setWorkTime(int workTime) {
        this.workTime = workTime;
    }

    public int getSampleTime() {
        return sampleTime;
    }

    public void setSampleTime(int sampleTime) {
        this.sampleTime = sampleTime;
    }

    public long getWarmupDurationMillis() {
        return warmupDurationMillis;
    }

    public void setWarmupDurationMillis(long warmupDurationMillis) {
        this.warmupDurationMillis = warmupDurationMillis;
    }

    @Override
    public String toString() {
        return "CgmFeatureInfo{" +
                "startBy=" + startBy +
                ", version=" + version +
                ", passwordExist=" + passwordExist +
                ", crcSupported=" + crcSupported +
                ", calibrationSupported=" + calibrationSupported +
                ", workTime=" + workTime +
                ", sampleTime=" + sampleTime +
                '}';
    }
}
