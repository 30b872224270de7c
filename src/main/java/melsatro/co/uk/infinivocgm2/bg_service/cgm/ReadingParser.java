package melsatro.co.uk.infinivocgm2.bg_service.cgm;

import melsatro.co.uk.infinivocgm2.models.BgReading;
import melsatro.co.uk.infinivocgm2.models.BgReadingResponse;
import melsatro.co.uk.infinivocgm2.util.SharedPrefsUtil;
import melsatro.co.uk.infinivocgm2.util.Utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import no.nordicsemi.android.ble.data.Data;

/**
 * Turns CGM Measurement notifications into readings. Multi-byte values are little-endian, as in
 * the other transmitter responses (CgmStatus, RecordsCountResponse).
 * <p>
 * Every packet starts with a flag byte: 0 carries a live reading, 1 a stored (history) reading;
 * any other value ends a record transfer and carries no reading, and is handed on as the response
 * flag. A reading gives its index within the session (idWithinSession), the glucose value in
 * mmol/L and the sensor current; the record time follows from the index (Utils.getRecordTime).
 * Glucose is sent times 100, as calibration values are written, and times 10 on GN2; the current
 * is sent times 100.
 */
public class ReadingParser {
    private static final int FLAG_LIVE = 0;
    private static final int FLAG_HISTORY = 1;
    /**
     * Flag byte handed on when a packet is too short to hold what its flag announces.
     */
    private static final int FLAG_INVALID = -1;
    /**
     * GN2 record: index (2), glucose x10 (2), current x100 (2), status (1), trend (1).
     */
    private static final int GN2_RECORD_SIZE = 8;

    /**
     * GN1 and JN: [flag][index u16][glucose x100 u16][current x100 u16].
     */
    public BgReadingResponse parseReading(Data data) {
        Integer flag = data.getIntValue(Data.FORMAT_UINT8, 0);
        if (flag == null) {
            return new BgReadingResponse(FLAG_INVALID, null);
        }
        if (flag != FLAG_LIVE && flag != FLAG_HISTORY) {
            return new BgReadingResponse(flag, null);
        }
        BgReading reading = readRecord(data, 1, 100.0);
        if (reading == null) {
            return new BgReadingResponse(FLAG_INVALID, null);
        }
        reading.isHistory = flag == FLAG_HISTORY;
        reading.byteArray = Utils.byte2hex(data.getValue());
        return new BgReadingResponse(0, reading);
    }

    /**
     * KN sends the same record as GN1 and JN without the flag byte: [index u16][glucose x100
     * u16][current x100 u16]. Whether it is a stored reading follows from the app fetching history
     * at the time ("get_history_data_ing").
     */
    public BgReadingResponse parseReadingKN(Data data, Context context) {
        BgReading reading = readRecord(data, 0, 100.0);
        if (reading == null) {
            return new BgReadingResponse(FLAG_INVALID, null);
        }
        reading.isHistory = SharedPrefsUtil.getBoolean(context, "get_history_data_ing", false);
        reading.byteArray = Utils.byte2hex(data.getValue());
        return new BgReadingResponse(0, reading);
    }

    /**
     * GN2 packets are encrypted (AESECB). Once decrypted: [flag][count] and then count records
     * of [index u16][glucose x10 u16][current x100 u16][status][trend]; the status is one of
     * Const.DeviceTypeGN2.CgmStatus and the trend one of Const.DeviceTypeGN2.CgmTrend.
     */
    public List<BgReadingResponse> parseReadingGN2(Data data) {
        List<BgReadingResponse> result = new ArrayList<>();
        Data plain = new Data(AESECB.decrypt(data.getValue()));
        Integer flag = plain.getIntValue(Data.FORMAT_UINT8, 0);
        Integer count = plain.getIntValue(Data.FORMAT_UINT8, 1);
        if (flag == null || count == null) {
            result.add(new BgReadingResponse(FLAG_INVALID, null));
            return result;
        }
        if (flag != FLAG_LIVE && flag != FLAG_HISTORY) {
            result.add(new BgReadingResponse(flag, null));
            return result;
        }
        for (int i = 0; i < count; i++) {
            int offset = 2 + i * GN2_RECORD_SIZE;
            BgReading reading = readRecord(plain, offset, 10.0);
            if (reading == null || plain.size() < offset + GN2_RECORD_SIZE) {
                result.add(new BgReadingResponse(FLAG_INVALID, null));
                break;
            }
            reading.status = plain.getIntValue(Data.FORMAT_UINT8, offset + 6);
            reading.trend = plain.getIntValue(Data.FORMAT_UINT8, offset + 7);
            reading.isHistory = flag == FLAG_HISTORY;
            reading.byteArray = Utils.byte2hex(plain.getValue());
            result.add(new BgReadingResponse(0, reading));
        }
        return result;
    }

    /**
     * Reads [index u16][glucose u16][current x100 u16] at offset, or null when the data is too
     * short.
     */
    private BgReading readRecord(Data data, int offset, double glucoseFactor) {
        Integer index = data.getIntValue(Data.FORMAT_UINT16, offset);
        Integer glucose = data.getIntValue(Data.FORMAT_UINT16, offset + 2);
        Integer current = data.getIntValue(Data.FORMAT_UINT16, offset + 4);
        if (index == null || glucose == null || current == null) {
            return null;
        }
        BgReading reading = new BgReading(index);
        reading.value = glucose / glucoseFactor;
        reading.readingCurrent = current / 100.0;
        return reading;
    }
}
