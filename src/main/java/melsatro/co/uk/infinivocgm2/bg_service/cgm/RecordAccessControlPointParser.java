/*
 * Turns a record access packet into one line of text. Bytes 0 and 1 (op code and operator) must be
 * present. Op code 5 then reads a 16-bit little-endian record count from bytes 2 and 3, and op
 * code 6 reads the request op code and result from bytes 2 and 3. Any other op code prints its
 * name followed by the operator's. For example, 1, 1 gives Report stored records all records, and
 * 6, 0, 1, 6 gives Response for "Report stored records": No records found.
 */
package melsatro.co.uk.infinivocgm2.bg_service.cgm;

import no.nordicsemi.android.ble.data.Data;

/**
 * Describes a Record Access Control Point packet for the log, with the op codes, operators and
 * response codes of the Bluetooth RACP: [op code][operator][operand...].
 */
public class RecordAccessControlPointParser {
    private static final int OP_CODE_NUMBER_OF_RECORDS_RESPONSE = 5;
    private static final int OP_CODE_RESPONSE_CODE = 6;

    public static String parse(final Data data) {
        Integer opCode = data.getIntValue(Data.FORMAT_UINT8, 0);
        Integer operator = data.getIntValue(Data.FORMAT_UINT8, 1);
        // Even a one-byte packet stops here, since the operator byte is read for every op code.
        if (opCode == null || operator == null) {
            return "Invalid data: " + data;
        }
        switch (opCode) {
            case OP_CODE_NUMBER_OF_RECORDS_RESPONSE: {
                // Bytes 0x0A, 0x00 at offset 2 give a count of 10.
                Integer count = data.getIntValue(Data.FORMAT_UINT16, 2);
                return "Number of records: " + count;
            }
            case OP_CODE_RESPONSE_CODE: {
                Integer requestOpCode = data.getIntValue(Data.FORMAT_UINT8, 2);
                Integer responseCode = data.getIntValue(Data.FORMAT_UINT8, 3);
                // A missing request op code or result prints as ?.
                return "Response for \"" + (requestOpCode == null ? "?" : getOpCode(requestOpCode)) + "\": "
                        + (responseCode == null ? "?" : getResponseCode(responseCode));
            }
            default:
                // Operator 0 names no operator, so 3, 0 gives Abort operation followed by a
                // trailing space.
                return getOpCode(opCode) + " " + getOperator(operator);
        }
    }

    private static String getOpCode(final int opCode) {
        switch (opCode) {
            case 1:
                return "Report stored records";
            case 2:
                return "Delete stored records";
            case 3:
                return "Abort operation";
            case 4:
                return "Report number of stored records";
            case 5:
                return "Number of stored records response";
            case 6:
                return "Response code";
            default:
                // Op code 0 and op codes above 6 print their number here.
                return "Reserved for future use (" + opCode + ")";
        }
    }

    private static String getOperator(final int operator) {
        switch (operator) {
            case 0:
                return "";
            case 1:
                return "all records";
            case 2:
                return "less than or equal to";
            case 3:
                return "greater than or equal to";
            case 4:
                return "within range of";
            case 5:
                return "first record";
            case 6:
                return "last record";
            default:
                // Operators above 6 print as operator and their number, so 9 gives operator 9.
                return "operator " + operator;
        }
    }

    private static String getResponseCode(final int responseCode) {
        switch (responseCode) {
            case 1:
                return "Success";
            case 2:
                return "Op code not supported";
            case 3:
                return "Invalid operator";
            case 4:
                return "Operator not supported";
            case 5:
                return "Invalid operand";
            case 6:
                return "No records found";
            case 7:
                return "Abort unsuccessful";
            case 8:
                return "Procedure not completed";
            case 9:
                return "Operand not supported";
            default:
                return "Reserved for future use (" + responseCode + ")";
        }
    }
}
