/*
 * Parses an undecrypted session start time in one of two layouts, chosen by whether
 * Const.isDeviceTypeGN2 accepts the stored "i3_device_yes" preference: either two 32-bit values
 * plus a time-zone byte, or calendar fields from year to a DST flag. getAsDate checks the
 * preference again, so if the preference changes between the parse and the conversion, it reads
 * fields the parse never set. The Data constructor always uses the calendar layout.
 */
package melsatro.co.uk.infinivocgm2.models.ble;

import melsatro.co.uk.infinivocgm2.util.Const;
import melsatro.co.uk.infinivocgm2.util.MyApplication;
import melsatro.co.uk.infinivocgm2.util.SharedPrefsUtil;

import android.bluetooth.BluetoothDevice;

import java.util.Calendar;
import java.util.Date;

import no.nordicsemi.android.ble.data.Data;
import no.nordicsemi.android.ble.response.ReadResponse;

public class SessionStartTime extends ReadResponse {

    private int year;
    private int month;
    private int day;
    private int hours;
    private int minutes;
    private int seconds;
    private int timeZone;
    private boolean isDst;

    /**
     * Holds seconds since the Unix epoch, which getAsDate multiplies by 1000.
     */
    private int startTime;
    private int cgmTime;

    public SessionStartTime() {
    }

    public SessionStartTime(Data data) {
        // Year is a UINT16 at offset 0, followed by one byte each at offsets 2 to 8 for month,
        // day, hours, minutes, seconds, time zone and the DST flag.
        year = data.getIntValue(Data.FORMAT_UINT16, 0);
        month = data.getIntValue(Data.FORMAT_UINT8, 2);
        day = data.getIntValue(Data.FORMAT_UINT8, 3);
        hours = data.getIntValue(Data.FORMAT_UINT8, 4);
        minutes = data.getIntValue(Data.FORMAT_UINT8, 5);
        seconds = data.getIntValue(Data.FORMAT_UINT8, 6);
        timeZone = data.getIntValue(Data.FORMAT_UINT8, 7);
        // Only a byte of exactly 1 counts as DST.
        isDst = data.getIntValue(Data.FORMAT_UINT8, 8) == 1;
    }

    @Override
    public void onDataReceived(BluetoothDevice device, Data data) {
        super.onDataReceived(device, data);
        if (Const.isDeviceTypeGN2(SharedPrefsUtil.getInt(MyApplication.ins(), "i3_device_yes", 0))) {
            // The value is read little-endian: the bytes 0x10, 0x0E, 0x00, 0x00 give 3600.
            startTime = data.getIntValue(Data.FORMAT_UINT32, 0);
            cgmTime = data.getIntValue(Data.FORMAT_UINT32, 4);
            timeZone = data.getIntValue(Data.FORMAT_UINT8, 8);

        } else {
            // Uses the same calendar layout as the Data constructor.
            year = data.getIntValue(Data.FORMAT_UINT16, 0);
            month = data.getIntValue(Data.FORMAT_UINT8, 2);
            day = data.getIntValue(Data.FORMAT_UINT8, 3);
            hours = data.getIntValue(Data.FORMAT_UINT8, 4);
            minutes = data.getIntValue(Data.FORMAT_UINT8, 5);
            seconds = data.getIntValue(Data.FORMAT_UINT8, 6);
            timeZone = data.getIntValue(Data.FORMAT_UINT8, 7);
            isDst = data.getIntValue(Data.FORMAT_UINT8, 8) == 1;
        }
    }

    public Date getAsDate() {
        if (Const.isDeviceTypeGN2(SharedPrefsUtil.getInt(MyApplication.ins(), "i3_device_yes", 0))) {
            // For example, startTime 3600 becomes 3,600,000 ms, one hour after the epoch; the cast
            // to long happens before the multiply, so the product does not overflow an int.
            return new Date(((long) startTime) * 1000L);

        } else {
            // The Calendar starts from the current time in the default time zone; timeZone and
            // isDst are not applied, and the milliseconds keep their current value.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);

            // The month handling here depends on the "i3_device_yes" value being 3 and on the
            // stored "transmitter_software" string; every other device type subtracts 1, so month
            // 3 becomes Calendar.MONTH 2, which is March.
            if (SharedPrefsUtil.getInt(MyApplication.ins(), "i3_device_yes", 0) == 3) {
                String version = SharedPrefsUtil.getString(MyApplication.ins(), "transmitter_software", "");
                // the month is sent zero-based only by an unknown or "1.0.9" transmitter software
                if (version != null && !version.equals("") && !version.equals("-") && !version.equals("1.0.9")) {

                    calendar.set(Calendar.MONTH, month - 1);
                } else {
                    calendar.set(Calendar.MONTH, month);
                }
            } else {
                calendar.set(Calendar.MONTH, month - 1);
            }
            calendar.set(Calendar.DAY_OF_MONTH, day);
            calendar.set(Calendar.HOUR_OF_DAY, hours);
            calendar.set(Calendar.MINUTE, minutes);
            calendar.set(Calendar.SECOND, seconds);
            return calendar.getTime();
        }
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getHours() {
        return hours;
    }

    public int getMinutes() {
        return minutes;
    }

    public int getSeconds() {
        return seconds;
    }

    public int getTimeZone() {
        return timeZone;
    }

    public boolean isDst() {
        return isDst;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getCgmTime() {
        return cgmTime;
    }

    @Override
    public String toString() {
        return "SessionStartTime{" +
                "year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", hours=" + hours +
                ", minutes=" + minutes +
                ", seconds=" + seconds +
                ", timeZone=" + timeZone +
                ", isDst=" + isDst +
                '}';
    }
}
