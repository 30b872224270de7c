/*
 * Turns a control-point packet into one line of text. The op code comes from byte 0, and only a
 * response (op code 28) reads further bytes: the request op code at 1 and the result at 2. For
 * example, bytes 28, 26, 1 give Response for "Start Session": Success, and a lone 26 gives Start
 * Session.
 */
package melsatro.co.uk.infinivocgm2.bg_service.cgm;

import no.nordicsemi.android.ble.data.Data;

/**
 * Describes a CGM Specific Ops Control Point packet for the log: [op code][operand...], with the
 * op codes and response codes of the Bluetooth CGM service (26 starts and 27 stops a session). Op
 * codes this transmitter adds are shown by number.
 */
public class CGMSpecificOpsControlPointParser {
    /**
     * Op code of the packet that answers an earlier request.
     */
    private static final int OP_CODE_RESPONSE_CODE = 28;

    public static String parse(final Data data) {
        Integer opCode = data.getIntValue(Data.FORMAT_UINT8, 0);
        // getIntValue returns null when byte 0 is missing, so an empty packet lands here.
        if (opCode == null) {
            return "Invalid data: " + data;
        }
        if (opCode == OP_CODE_RESPONSE_CODE) {
            Integer requestOpCode = data.getIntValue(Data.FORMAT_UINT8, 1);
            Integer responseCode = data.getIntValue(Data.FORMAT_UINT8, 2);
            // A response missing its second or third byte still prints, with ? for the missing
            // part; 28, 26 gives Response for "Start Session": ?.
            return "Response for \"" + (requestOpCode == null ? "?" : getOpCode(requestOpCode)) + "\": "
                    + (responseCode == null ? "?" : getResponseCode(responseCode));
        }
        // Requests and the interval, calibration and alert-level responses are named by op code
        // alone; their operands are not shown.
        return getOpCode(opCode);
    }

    private static String getOpCode(final int opCode) {
        switch (opCode) {
            case 1:
                return "Set CGM Communication Interval";
            case 2:
                return "Get CGM Communication Interval";
            case 3:
                return "CGM Communication Interval response";
            case 4:
                return "Set Glucose Calibration Value";
            case 5:
                return "Get Glucose Calibration Value";
            case 6:
                return "Glucose Calibration Value response";
            case 7:
                return "Set Patient High Alert Level";
            case 8:
                return "Get Patient High Alert Level";
            case 9:
                return "Patient High Alert Level response";
            case 10:
                return "Set Patient Low Alert Level";
            case 11:
                return "Get Patient Low Alert Level";
            case 12:
                return "Patient Low Alert Level response";
            case 13:
                return "Set Hypo Alert Level";
            case 14:
                return "Get Hypo Alert Level";
            case 15:
                return "Hypo Alert Level response";
            case 16:
                return "Set Hyper Alert Level";
            case 17:
                return "Get Hyper Alert Level";
            case 18:
                return "Hyper Alert Level response";
            case 19:
                return "Set Rate of Decrease Alert Level";
            case 20:
                return "Get Rate of Decrease Alert Level";
            case 21:
                return "Rate of Decrease Alert Level response";
            case 22:
                return "Set Rate of Increase Alert Level";
            case 23:
                return "Get Rate of Increase Alert Level";
            case 24:
                return "Rate of Increase Alert Level response";
            case 25:
                return "Reset Device Specific Alert";
            case 26:
                return "Start Session";
            case 27:
                return "Stop Session";
            case 28:
                return "Response code";
            // Values outside 1 to 28 print as a number, so 200 gives Op code 200.
            default:
                return "Op code " + opCode;
        }
    }

    /**
     * Names byte 2 of a response packet.
     */
    private static String getResponseCode(final int responseCode) {
        switch (responseCode) {
            case 1:
                return "Success";
            case 2:
                return "Op code not supported";
            case 3:
                return "Invalid operand";
            case 4:
                return "Procedure not completed";
            case 5:
                return "Parameter out of range";
            // 0 and anything above 5 fall here, so 9 gives Reserved for future use (9).
            default:
                return "Reserved for future use (" + responseCode + ")";
        }
    }
}
