/*
 * Static helpers for a glucose-monitoring app. They convert and round glucose values, judge trend
 * direction and rate of change from recent BgReading lists, and build a device command from a name
 * using hex and byte helpers. They also map CGMService.SensorStatus and alarm codes to localized
 * text, pull transmitter and sensor identifiers out of QR-code text, and compute times from
 * intervals stored through SharedPrefsUtil. The trend checks fit straight lines through polyfit3,
 * which uses getA and getB. ConvertedValue reads the patient's unit setting once when built and
 * formats every later call against that value.
 */
package melsatro.co.uk.infinivocgm2.util;

import melsatro.co.uk.infinivocgm2.R;
import melsatro.co.uk.infinivocgm2.bg_service.cgm.CGMService;
import melsatro.co.uk.infinivocgm2.models.BgReading;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.core.graphics.drawable.DrawableCompat;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.joda.time.Period;
import org.joda.time.PeriodType;

public class Utils {

    /**
     * Return codes of both bgVariationSpeed overloads, ordered from no change up to the fastest
     * band.
     */
    public static final int BG_CONSTANT = 0;
    public static final int BG_SLOW_CHANGE = 1;
    public static final int BG_MEDIUM_CHANGE = 2;
    public static final int BG_RAPID_CHANGE = 3;


    public static final String TOAST_STRING_CODE = "3.3.3";

    public static final double SENSOR_CURRENT_MIN = 0.1;
    public static final double SENSOR_CURRENT_MAX = Integer.MAX_VALUE;
    public static final double SENSOR_CURRENT_MIN_FAULTY_READINGS = 1.0;

    /**
     * The .0 forces floating division, because 10/60 in int arithmetic would be 0. The value is
     * about 0.1667, and bgVariationSpeed uses one, two and three times it as band edges for the
     * change between consecutive readings.
     */
    public static final double RISE_MINUTE = 10/60.0;
    /**
     * About 1.667, used at one, two and three times its value as band edges for the change against
     * the reading passed as lastFifthBg.
     */
    public static final double RISE_30_MINUTES = 100/60.0;

    /**
     * Same numbers as the 2.2 and 22.2 literals that ConvertedValue.getValuesAsString checks in
     * its zero-unit branch.
     */
    public static final double MIN_CGM_CALIBRATION = 2.2;
    public static final double MAX_CGM_CALIBRATION = 22.2;
    private static final String TAG = "Utils";

    /**
     * With isMgdl the value is multiplied by 18 and rounded up, so 5.56 gives 100.08 and then
     * 101.0. Otherwise the stored unit setting decides through ConvertedValue, so the value may
     * still be multiplied by 18, and the result is rounded to one decimal.
     */
    public static double convertToUserUnit(double val, boolean isMgdl) {
        if(isMgdl) {
            return Math.ceil(val * 18d);
        }
        return fixDoubeWithtwop(new ConvertedValue(MyApplication.ins(), val).getConvertedValue());
    }

    public static String formatDaysHoursMinutes(Context ctx, long ms) {
        // Normalizing to the day-time type splits the milliseconds into days, hours, minutes and
        // seconds only, never weeks or months. For example, 90061000 ms becomes 1 day, 1 hour, 1
        // minute and 1 second.
        Period period = new Period(ms).normalizedStandard(PeriodType.dayTime());
        String days = ctx.getResources().getQuantityString(R.plurals.days, period.getDays());
        String hours = ctx.getResources().getQuantityString(R.plurals.hours, period.getHours());
        String minutes = ctx.getResources().getQuantityString(R.plurals.minutes, period.getMinutes());
        // The seconds plural is looked up but its result is discarded, so no template ever shows
        // seconds.
        ctx.getResources().getQuantityString(R.plurals.seconds, period.getSeconds());
        // The largest non-zero unit picks the template. Anything under one minute falls through to
        // the minutes template with a count of 0.
        if(period.getDays()>0) {
            return String.format(ctx.getString(R.string.home_days_hours_minutes_ago),
                    period.getDays(), days, period.getHours(), hours, period.getMinutes(), minutes);
        } else if(period.getHours()>0) {
            return String.format(ctx.getString(R.string.home_hours_minutes_ago),
                    period.getHours(), hours, period.getMinutes(), minutes);
        } else {
            return String.format(ctx.getString(R.string.minutes_ago),
                    period.getMinutes(), minutes);
        }
    }

    /**
     * Each byte is masked with 0xFF so negative bytes give 00 to FF, and single digits get a
     * leading zero. For example, {0x0A, (byte)0xFF} gives "0AFF". An empty array gives "" and a
     * null array throws.
     */
    public static String byte2hex(byte[] b) {
        String hs = "";
        String stmp = "";
        if (b == null)
            throw new IllegalArgumentException("Argument b ( byte array ) is null! ");
        for (int n = 0; n < b.length; ++n) {
            stmp = Integer.toHexString(b[n] & 0xFF);
            if (stmp.length() == 1)
                hs = hs + "0" + stmp;
            else
                hs = hs + stmp;
        }
        return hs.toUpperCase();
    }

    /**
     * Swaps the first two hex pairs before parsing, reading a two-byte little-endian number:
     * "3412" becomes "1234", which is 4660. Only the first four characters count, and non-hex text
     * throws NumberFormatException.
     */
    public static String doNumber(String response) {
        String frist = response.substring(2, 4);
        frist += response.substring(0, 2);
        Integer result = Integer.valueOf(frist, 16);
        return result.toString();
    }

    /**
     * Same swap as doNumber, kept as text: "ABCD" becomes "CDAB". Characters after the fourth are
     * dropped, and input shorter than four characters throws.
     */
    public static String lowToFrontS(String responseS) {

        String frontString = responseS.substring(0, 2);
        String lowString = responseS.substring(2, 4);
        responseS = lowString + frontString;
        return responseS;
    }

    public static byte[] stringToBytes(String data)
    {

        // An odd trailing character is ignored because the length is halved with integer division.
        byte[] bytes = new byte[data.length() / 2];
        String hexstring;

        for (int i = 0; i < bytes.length; i++) {

            int startindex = i * 2;
            int endindex = startindex + 2;
            try {
                hexstring = data.substring(startindex, endindex);
                // parseInt returns 0 to 255 and the cast wraps the upper half, so "FF" becomes -1.
                // A pair that fails to parse leaves its byte at 0 and only prints the stack trace.
                bytes[i] = (byte) Integer.parseInt(hexstring, 16);
            } catch (NumberFormatException e) {

                e.printStackTrace();
            }
        }
        return bytes;
    }

    public static byte[] convertCgmName(String name) {

        String command;
        int value;
        String S;
        // Every '0' in the name is removed, including zeros in the serial part, and one '0' is
        // added back only if the name ended with '0'. For example, "XYZABC300" becomes "XYZABC30".
        if(name.charAt(name.length()-1)=='0') {

            command = name.replace("0", "").concat("0");
        } else {
            command = name.replace("0", "");
        }
        // After zero removal, characters 3 to 5 become the id bytes through the default charset,
        // and everything from index 6 must parse as a decimal serial.
        String devicesId = command.substring(3, 6);
        byte[] id_bytes = devicesId.getBytes();
        String serialnumber = command.substring(6);
        value = Integer.parseInt(serialnumber);


        String sb;
        String reponse;
        String ts;
        // Example: serial 30 is hex "1e", padded to "001e". Values above 65535 give more than four
        // digits, and only the first four are used.
        sb = Integer.toHexString(value);
        int resultLenth = sb.length();

        // pad the hex serial number to four digits
        S = sb;
        switch (resultLenth) {
            case 0:
                System.err.println("Please enter the complete serial number");
                break;
            case 1:
                S = "000" + sb;
                break;
            case 2:
                S = "00" + sb;
                break;
            case 3:
                S = "0" + sb;
                break;
            default:
                break;
        }
        // The result is two fixed leading bytes, then the id bytes, then the serial as two bytes
        // with the low byte first. For example, "001e" is swapped to "1e00", and stringToBytes
        // accepts the lowercase digits.
        reponse = byte2hex(new byte[]{(byte) 97, (byte) 0x04});
        String str = byte2hex(id_bytes);
        reponse = reponse.concat(str);
        String frist = S.substring(0, 2);
        String last = S.substring(2, 4);
        ts = last + frist;
        reponse = reponse.concat(ts);
        return stringToBytes(reponse);
    }


    /**
     * 算法
     * @param x  数据
     * @param y  数据
     * @param order  数据
     */
    private static double[] polyFit(double x[],double y[],int order){
        // Least-squares polynomial fit through the normal equations. jz[i] sums x to the power i
        // for i up to 2*order, and Y[i] sums x to the power i times y. Each entry jz[i+j] fills
        // the (order+1)-by-(order+1) matrix, with Y as an extra last column. Rows are then
        // reordered, eliminated and solved from the bottom up, and a[i] is the coefficient of x to
        // the power i.
        int i,j,k;
        int N = y.length;
        double[] jz = new double[order*2+1];
        for(i = 0 ; i < order*2+1 ; i++) {
            jz[i] = 0;
            for(j = 0 ; j < N ; j++) {
                jz[i] = jz[i] + Math.pow(x[j], i);
            }
        }
        // zj has order+2 columns; the last column, order+1, holds the right-hand side Y.
        double[][] zj = new double[order+1][order+2];
        double[] a = new double[order+1];
        for(i = 0 ; i < order+1 ; i++) {
            for(j = 0 ; j < order+1 ; j++) {
                zj[i][j]=jz[i+j];
            }
        }
        double[] Y = new double[order+1];
        for(i = 0 ; i < order+1 ; i++) {
            Y[i] = 0;
            for(j = 0 ; j < N ; j++) {
                Y[i] = Y[i] + Math.pow(x[j], i)*y[j];
            }
        }
        for(i = 0 ; i < order+1 ; i++) {
            zj[i][order+1]=Y[i];
        }
        // For each column i, row i is swapped with any lower row whose entry in column i is
        // larger. Afterwards zj[i][i] holds the largest signed value of that column among rows i
        // and below.
        for(i = 0 ; i < order+1 ; i++) {
            for(k = i+1 ; k < order+1 ; k++) {
                if(zj[i][i] < zj[k][i]) {
                    for(j = 0 ; j < order+2 ; j++) {
                        double simpleY = zj[i][j];
                        zj[i][j] = zj[k][j];
                        zj[k][j] = simpleY;
                    }
                }
            }
        }
        // Subtracts multiples of row i from each lower row so every entry below the diagonal in
        // column i becomes zero.
        for(i = 0 ; i < order ; i++) {
            for(j = i+1 ; j < order+1 ; j++) {
                double p1 = zj[j][i]/zj[i][i];
                for(k = 0 ; k < order+2 ; k++) {
                    zj[j][k] = zj[j][k]-p1*zj[i][k];
                }
            }
        }
        // Works from the last row up, subtracting the terms of coefficients already found and
        // dividing by the diagonal entry.
        for(i = order ; i >= 0 ; i--) {
            a[i] = zj[i][order+1];
            for(j = 0 ; j < order+1 ; j++) {
                if(j != i) {
                    a[i] -= zj[i][j] * a[j];
                }
                a[i] /= zj[i][i];
            }
        }
        return a;
    }

    public static boolean canShowTrend(List<BgReading> bgReadings, int curTrend) {
        double[] xValues = new double[bgReadings.size()];
        double[] yValues = new double[bgReadings.size()];

        // x is the position 1 to n and y is the reading value, so list order is the time axis.
        for(int i=0; i<bgReadings.size(); i++) {
            yValues[i] = bgReadings.get(i).value;
            xValues[i] = i+1;
        }
        double[] linearFit = polyfit3(xValues, yValues);
        // The short fit pairs x values 1, 2, 3 with the last three readings, making its slope
        // comparable to a three-step run. With fewer than three readings the start index is
        // negative and copyOfRange throws.
        double[] last3Fit = polyfit3(Arrays.copyOfRange(xValues, 0, 3), Arrays.copyOfRange(yValues, bgReadings.size()-3, bgReadings.size()));

        // For a positive current trend the answer is false only when both slopes are negative and
        // the overall slope is steeper. For example, overall -0.5 against last-three -0.2 gives
        // false, while -0.2 against -0.5 gives true.
        if(curTrend > 0) {
            if (linearFit[0] < 0 && last3Fit[0] < 0) {
                if(!(linearFit[0] < last3Fit[0])) {
                    return true;
                }
            } else {
                return true;
            }
        } else {
            // Mirror case for zero or negative trends: false only when both slopes are positive
            // and the overall slope is larger. For example, 0.5 against 0.2 gives false.
            if (linearFit[0] > 0 && last3Fit[0] > 0) {
                if(!(linearFit[0] > last3Fit[0])) {
                    return true;
                }
            } else {
                return true;
            }
        }


        return false;
    }

    public static int bgVariationSpeed(double newBg, double lastBg, double lastFifthBg) {
        // Only the size of each change counts, so rises and falls of the same amount get the same
        // code.
        double diffBg = Math.abs(newBg - lastBg);
        double diffFifthBg = Math.abs(newBg - lastFifthBg);

        // The slow band is tested first, so if either difference is slow the result is slow even
        // when the other is rapid. For example, diffBg 0.2 with diffFifthBg 6 gives
        // BG_SLOW_CHANGE.
        if(diffBg > RISE_MINUTE && diffBg <= RISE_MINUTE*2 ||
                diffFifthBg > RISE_30_MINUTES && diffFifthBg <= RISE_30_MINUTES*2) {
            return BG_SLOW_CHANGE;
        } else if(diffBg > RISE_MINUTE*2 && diffBg <= RISE_MINUTE*3 ||
                diffFifthBg > RISE_30_MINUTES*2 && diffFifthBg <= RISE_30_MINUTES*3) {
            return BG_MEDIUM_CHANGE;
        } else if(diffBg > RISE_MINUTE*3 ||
                diffFifthBg > RISE_30_MINUTES*3) {
            return BG_RAPID_CHANGE;
        }

        // Differences at or below the lower edge, such as exactly 1/6 for diffBg, fall through to
        // constant.
        return BG_CONSTANT;
    }

    public static int bgVariationSpeed(double newBg, double lastBg) {
        // Same bands as the three-argument overload but with one difference. For example, 4.4
        // against 4.0 is 0.4, which lies in the band above 1/3 and up to 0.5, so the result is
        // BG_MEDIUM_CHANGE.
        double diffBg = Math.abs(newBg - lastBg);

        if(diffBg > RISE_MINUTE && diffBg <= RISE_MINUTE*2) {
            return BG_SLOW_CHANGE;
        } else if(diffBg > RISE_MINUTE*2 && diffBg <= RISE_MINUTE*3) {
            return BG_MEDIUM_CHANGE;
        } else if(diffBg > RISE_MINUTE*3) {
            return BG_RAPID_CHANGE;
        }

        return BG_CONSTANT;
    }

   /* * 多项式拟合
     * @ param x 自变量数组 ：x[0..n-1]对应y[0..n-1]的值。
     * @ param y 因变量数组。
     * @ param n 数组x[]和y[]的长度。（x和y的下标从0到n-1）。
     * @ param a 存放拟合系数的数组：a[0..m]
     * @ param m 拟合的阶数。
     * @ return 拟合系数数组 a。
     * 最小二乘法函数多项式拟合
     */
    private static double[] polyFit2(double[] x, double[] y, int n, double[] a, int m) {
        // Least-squares fit built from orthogonal polynomials in x minus the mean of x. m is the
        // number of coefficients, so a[m-1] is the highest term. The returned coefficients are for
        // powers of x minus that mean, not of x itself.
        int MAXMLEN = 20;
        double[] xi = new double[MAXMLEN];
        double[] s = new double[MAXMLEN];
        double[] t = new double[MAXMLEN];
        double[] b={0,0,0};

        int i, j, k;
        double xm, ym, alpha, beta, q, p, pt1, pt2, pt3, d1, u;
        // Zeroes the first m entries before m is capped, so the caller's array must hold at least
        // the m it passes.
        for (i = 0; i <= m-1; i++)
            a[i] = 0;
        // xi, s and t have a fixed length of 20, so the number of terms is limited both by the
        // sample count and by that length.
        if (m > n) m = n;
        if (m > MAXMLEN)
            m = MAXMLEN;
        xm = 0.0;
        for (i = 0; i <= n-1; i++){
            xm = xm + x[i] / (n * 1.0);
        }
        t[0] = 1.0;
        pt1 = 0.0;
        ym = 0.0;
        // pt1 sums deviations from the mean and is close to zero, so alpha starts near zero. ym
        // sums y for the constant term.
        for (i = 0; i <= n-1; i++){
            pt1 = pt1 + (x[i] - xm);
            ym = ym + y[i];
        }
        alpha = pt1 / n;
        // The constant term starts as the mean of y. For example, with m of 1 and y values {2, 4},
        // the result is just a[0] = 3.
        a[0] = ym / n * t[0];
        if (m > 1) {
            s[1] = 1.0;
            s[0] = -alpha;
            pt1 = pt2 = pt3 = 0.0;
            for (j = 0; j <= n-1; j++) {
                // d1 is the first-degree orthogonal polynomial at sample j. p is the projection of
                // y onto it, and alpha and beta are the recurrence terms for the next degree.
                d1 = x[j] - xm - alpha;
                pt2 += d1 * d1;
                pt1 += y[j] * d1;
                pt3 += (x[j] - xm) * d1 * d1;
            }
            p = pt1 / pt2;
            alpha = pt3 / pt2;
            beta = pt2 / n;
            q = pt2;
            a[1] = s[1] * p;
            a[0] = p * s[0] + a[0];
        } else {
            q = n;
            beta = 0.0;
        }

        // three-term recurrence for the orthogonal polynomials
        for (i = 2; i <= m-1; i++) {
            // Builds the coefficients of the degree-i polynomial from s, of degree i-1, and t, of
            // degree i-2, using alpha and beta from the previous step.
            xi[i] = s[i - 1];
            xi[i - 1] = -alpha * s[i - 1] + s[i - 2];
            for (j = i - 2; j >= 1; j--) {
                xi[j] = -alpha * s[j] + s[j - 1] - beta * t[j];
            }
            xi[0] = -alpha * s[0] - beta * t[0];

            pt1 = pt2 = pt3 = 0.0;
            for (j = 0; j <= n-1; j++) {
                // Evaluates the new polynomial at each sample by Horner's method and accumulates
                // the projection sums used for p, alpha and beta.
                d1 = xi[i];
                for (k = i - 1; k >= 0; k--) {
                    d1 = d1 * (x[j] - xm) + xi[k];
                }
                pt2 += d1 * d1;
                pt1 += y[j] * d1;
                pt3 += (x[j] - xm) * d1 * d1;
            }
            p = pt1 / pt2;
            alpha = pt3 / pt2;
            beta = pt2 / q;
            a[i] = xi[i] * p;
            s[i] = xi[i];
            // Adds the new polynomial's share into a, then shifts t to the old s and s to the new
            // xi for the next degree.
            for (j = i - 1; j >= 0; j--) {
                a[j] = xi[j] * p + a[j];
                t[j] = s[j];
                s[j] = xi[j];
            }
            q = pt2;
        }


        b[0] = 0;
        b[1] = 0;
        b[2] = 0;
        for (j = 0; j <= n-1; j++) {
            // Evaluates the fitted polynomial at each sample by Horner's method. The residual
            // feeds the sum of squares, the sum of absolute values and the largest absolute value.
            u = a[m - 1];
            for (k = m - 2; k >= 0; k--) {
                u = u * (x[j] - xm) + a[k];
            }
            d1 = u - y[j];
            if (Math.abs(d1) > b[2]) {
                b[2] = Math.abs(d1);
            }
            b[0] += d1 * d1;
            b[1] += Math.abs(d1);
        }


        // Prints the inputs and coefficients to standard output.
        System.out.println("indices: "+Arrays.toString(x));
        System.out.println("values: "+Arrays.toString(y));
        System.out.println("polyfitCoefficients: "+Arrays.toString(a));
        return a;
    }

    private static double[] polyfit3(double[] x, double[] y) {
        // Returns {slope, intercept} of the least-squares line. For example, x {1,2,3} and y
        // {2,4,6} give slope 2 and intercept 0; both are printed with two decimals.
        double a = getA(x, y);
        double b = getB(x,y);
        DecimalFormat df = new DecimalFormat("#,##0.00");
        System.out.println("y=" + df.format(a) + "x+" + df.format(b));
        return new double[] {a,b};
    }

    private static double getA(double[] x, double[] y) {
        double result = 0;
        int n = x.length;
        // Closed-form slope. In the example, n=3, sum of xy=28, sum of x=6, sum of y=12 and sum of
        // x squared=14, so the slope is (84-72)/(42-36)=2. If all x values are equal the
        // denominator is zero, and a single point gives NaN.
        result = (n * pSum(x, y) - sum(x) * sum(y)) / (n * sqSum(x) - Math.pow(sum(x), 2));
        return result;
    }

    private static double getB(double[] x, double[] y) {
        double result = 0;
        int n = x.length;
        // Recomputes the slope rather than taking it as an argument. The intercept is the mean of
        // y minus the slope times the mean of x: 12/3 - 2*6/3 = 0.
        double a = getA(x, y);
        result = sum(y) / n - a * sum(x) / n;
        return result;
    }

    private static double sum(double[] args) {
        double sum = 0;
        for (double d : args) {
            sum += d;
        }
        return sum;
    }

    /**
     * 求平方和
     */
    private static double sqSum(double[] args) {
        double sum = 0;
        for (double d : args) {
            sum += Math.pow(d, 2);
        }
        return sum;
    }

    /**
     * 求积之和
     */
    private static double pSum(double[] x, double[] y) {
        double pSum = 0;
        // Runs over x's length, so y must be at least as long.
        for (int i = 0; i < x.length; i++) {
            pSum += x[i] * y[i];
        }
        return pSum;
    }

    public static String travetySensorStatues(CGMService.SensorStatus sensorStatus, Context context) {
        // Several statuses share one label. UNKNOWN and NO_SENSOR show a dash, and any constant
        // not listed shows its enum name. A null status throws NullPointerException at the switch.
        switch (sensorStatus) {
            case DISCONNECTED:
            case SCANNING_FAILED:
            case LINK_LOST:
                return context.getString(R.string.statues_link_lost);
            case UNKNOWN:
            case NO_SENSOR:
                return "-";
            case RUNNING:
            case WARMING_UP:
            case CALIBRATION_DONE:
                return context.getString(R.string.statues_running);
            case CALIBRATION_NEEDED:
                return context.getString(R.string.statues_calibration_needed);
            case CALIBRATION_RECOMMENDED:
                return context.getString(R.string.statues_calibration_recommended);
            case STOPPED:
                return context.getString(R.string.statues_stopped);
            case SENSOR_DUE_TO:
                return context.getString(R.string.sensor_session_ended);
            case SCANNING:
            case CONNECTING:
            case READY:
            case CONNECTED:
                return context.getString(R.string.statues_connecting);
            default:
                return sensorStatus.toString();
        }
    }

    public static String travetySensorCGMStatues(CGMService.SensorStatus sensorStatus, Context context) {
        // Differs from travetySensorStatues in that UNKNOWN and the scanning and connecting
        // statuses all show the link-lost text. Only NO_SENSOR shows a dash.
        switch (sensorStatus) {
            case DISCONNECTED:
            case SCANNING_FAILED:
            case LINK_LOST:
            case UNKNOWN:
            case SCANNING:
            case CONNECTING:
            case READY:
            case CONNECTED:
                return context.getString(R.string.statues_link_lost);
            case NO_SENSOR:
                return "-";
            case RUNNING:
            case WARMING_UP:
            case CALIBRATION_DONE:
                return context.getString(R.string.statues_running);
            case CALIBRATION_NEEDED:
                return context.getString(R.string.statues_calibration_needed);
            case CALIBRATION_RECOMMENDED:
                return context.getString(R.string.statues_calibration_recommended);
            case STOPPED:
                return context.getString(R.string.statues_stopped);
            case SENSOR_DUE_TO:
                return context.getString(R.string.sensor_session_ended);
            default:
                return sensorStatus.toString();
        }
    }

    public static boolean isNumericzidai(String str) {
        // The whole string must match: an optional minus sign, at least one digit, then an
        // optional dot and digits. "12", "-3." and "4.50" pass; ".5", "+1", "1e3" and "" fail.
        Pattern pattern = Pattern.compile("-?[0-9]+\\.?[0-9]*");
        if (pattern.matcher(str).matches()) {
            return true;
        } else {
            return false;
        }
    }
    // 保留一位小数版强转Double精度丢失问题


    public static double fixDoubeWithtwop(double num) {
        // The "#.#" pattern drops a trailing zero, so 5.0 formats as "5" and parses back as 5.0.
        DecimalFormat fnum = (DecimalFormat) DecimalFormat.getInstance(Locale.US);
        // One fraction digit, so 5.25 becomes 5.3 under HALF_UP. Locale.US keeps '.' as the
        // separator so that parseDouble can read the result back.
        fnum.applyPattern("#.#");
        fnum.setRoundingMode(RoundingMode.HALF_UP);
        return Double.parseDouble(fnum.format(num));
    }

    public static double fixDoubeWithtwop1(double num) {

        // BigDecimal.valueOf starts from the shortest decimal text of the double, so 2.45 rounds
        // half-up to 2.5, and -2.45 to -2.5 because HALF_UP rounds away from zero.
        return BigDecimal.valueOf(num)
                .setScale(1, RoundingMode.HALF_UP)
                .doubleValue();
    }

    // 保留一位小数版强转Double精度丢失问题
    public static double fixDoubeWithtwop2(double num) {
        // Always one fraction digit with the default HALF_EVEN rounding, so 2.25 gives 2.2 and
        // 2.75 gives 2.8. A leading zero is not required, so 0.5 formats as ".5", which
        // Double.valueOf still reads.
        DecimalFormat fnum = (DecimalFormat) DecimalFormat.getInstance(Locale.US);
        fnum.applyPattern("#.0");
        return Double.valueOf(fnum.format(num));
    }

    public static float fixDoubeWithonefloat(float num) {
        // Same pattern and rounding as fixDoubeWithtwop2. The float is formatted through its exact
        // binary value, so 1.25f gives 1.2.
        DecimalFormat fnum = (DecimalFormat) DecimalFormat.getInstance(Locale.US);
        fnum.applyPattern("#.0");
        return Float.valueOf(fnum.format(num));
    }

    public static double fixDoubleWithonenoCeil(double v1){
        DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance(Locale.US);
        // Grouping size 0 keeps separators out of large values so Double.valueOf can parse the
        // text. FLOOR rounds toward negative infinity: 5.99 gives 5.9 and -5.91 gives -6.0.
        df.setMaximumFractionDigits(1);
        df.setGroupingSize(0);
        df.setRoundingMode(RoundingMode.FLOOR);
        return Double.valueOf(df.format(v1));
    }

    public static int fixDoubeWithInt(double num) {
        DecimalFormat fnum = (DecimalFormat) DecimalFormat.getInstance(Locale.US);
        // Rounds to a whole number with HALF_EVEN: 2.5 gives 2, 3.5 gives 4, and 39.6 gives 40.
        // Results outside the int range make Integer.valueOf throw.
        fnum.applyPattern("#");
        return Integer.valueOf(fnum.format(num));
    }

    public static Date stringToDate(String str) {
        // Uses the default locale and time zone. Text that does not match returns null instead of
        // throwing, and any text after the matched part is ignored.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        java.util.Date d = null;
        ParsePosition pos = new ParsePosition(0);
        d = sdf.parse(str, pos);
        return d;
    }

    public static String switchAlarmType(int type, Context context) {
        // Codes 0 to 3 have their own text; any other code gets the platform's generic untitled
        // string.
        switch (type) {
            case 0:
                return context.getString(R.string.urgent_low_event);
            case 1:
                return context.getString(R.string.low_event);
            case 2:
                return context.getString(R.string.high_event);
            case 3:
                return context.getString(R.string.sensor_fault_notification);
        }
        return context.getString(android.R.string.untitled);
    }

    public static int convertToMg(double bgValue) {
        // Truncates toward zero, unlike convertToUserUnit, which rounds up. For example, 5.55
        // times 18 is just under 99.9, so this returns 99 while convertToUserUnit gives 100.
        return (int) (bgValue * 18);
    }

    public static boolean isSensorError(int deviceType, int code) {
        // The accepted error code depends on the device type: 34 for GN2 devices and 3 for all
        // others.
        if(Const.isDeviceTypeGN2(deviceType)) {
            if (code == 34) {
                return true;
            }
            return false;
        }

        if (code == 3) {
            return true;
        }
        return false;
    }

    public static int checkForSensorError(int deviceType, List<BgReading> bgReadings) {
        // An empty list gives -1, the same result as no error. Only the last reading is examined.
        if(bgReadings.size()<1) {
            return -1;
        }

        if(Const.isDeviceTypeGN2(deviceType)) {
            final int statusCode = bgReadings.get(bgReadings.size() - 1).status;
            // For GN2 devices, status 51 and status 0 both count as no error, and any other status
            // is returned unchanged.
            if (statusCode == 51 || statusCode == 0) {
                return -1;
            } else {
                return statusCode;
            }
        }

        if(bgReadings.get(bgReadings.size() - 1).isAbnormal) {
            // Returns 3, the value isSensorError accepts for non-GN2 devices, so its result can be
            // passed straight into isSensorError.
            return 3;
        }

        return -1;
    }

    public static Resources getdefaultRefource(Resources resources) {

        Configuration configuration = resources.getConfiguration();
        // From API level 23 the configuration is always pushed back. On older levels it is pushed
        // only when the scale had to be reset to 1. The same Resources instance is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (resources.getConfiguration().fontScale != 1) {//非默认值
                configuration.fontScale = 1; //设置默认
            }
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        } else {
            if (resources.getConfiguration().fontScale != 1) {//非默认值
                configuration.fontScale = 1; //设置默认
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            }
        }
        return resources;
    }
    public static String getTopActivityProcessName(Context context) {
        String topActivityClassName = null;
        String mTopActivityName = null;
        ActivityManager activityManager = (ActivityManager) (context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        if (runningTaskInfos != null) {
            ComponentName f = runningTaskInfos.get(0).topActivity;
            topActivityClassName = f.getClassName();
            // Keeps only the text after the last dot, so "a.b.MainActivity" gives "MainActivity".
            // A name with no dot is returned whole, and a null task list gives null.
            mTopActivityName = topActivityClassName.substring(topActivityClassName.lastIndexOf(".") + 1, topActivityClassName.length());

        }
        return mTopActivityName;
    }

    public static String getCurDate(){
        // Today's date in the default time zone, using the same date layout as stringToDate's
        // pattern.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        Date date = new Date(System.currentTimeMillis());
        return simpleDateFormat.format(date);
    }

    public static float fixFloatWithInt2(float num) {
        DecimalFormat fnum = (DecimalFormat) DecimalFormat.getInstance(Locale.US);
        fnum.applyPattern("#");
        // Rounds half-up to a whole number, so 2.5f gives 3.0f and -2.5f gives -3.0f. The int is
        // then widened to float.
        fnum.setRoundingMode(RoundingMode.HALF_UP);
        return Integer.valueOf(fnum.format(num));
    }

    public static Drawable changeDraSize(Drawable drawable){
        Drawable drawable1 = DrawableCompat.wrap(drawable);
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        final int w = dm.heightPixels;
        // Integer arithmetic scaled from screen height. For example, a height of 2560 gives 90,
        // and a height of 1920 gives 172800/2560, which is 67.
        int setSize = 90*w/2560;//直尺的像素宽高

        // Bounds go on the wrapped drawable that is returned, as a square starting at 0,0.
        drawable1.setBounds(0, 0, setSize,setSize);

        return drawable1;
    }

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static long getmillseconds() {
        java.util.Calendar mycal = java.util.Calendar.getInstance();
        mycal.clear();// 调用clear()方法
        mycal.set(java.util.Calendar.YEAR, 2000);
        // Calendar months count from zero, so 11 is the twelfth month. clear() resets the
        // milliseconds to zero, and the resulting instant depends on the device's default time
        // zone.
        mycal.set(Calendar.MONTH, 11);
        mycal.set(Calendar.DAY_OF_MONTH, 31);
        mycal.set(Calendar.HOUR_OF_DAY, 23);
        mycal.set(Calendar.MINUTE, 59);
        mycal.set(Calendar.SECOND, 59);

        Date date = mycal.getTime();
        return date.getTime();
    }


    public static double getCurrentTimeZone() {
        Calendar cal = Calendar.getInstance();// 获取当前日期
        TimeZone timeZone = TimeZone.getDefault();
        boolean isDst = timeZone.inDaylightTime(new java.util.Date()); //夏时令
        int zoneOffset;
        // Adds the daylight offset only while the default zone is in daylight time, then converts
        // milliseconds to hours. For example, a +5:30 zone gives 5.5.
        if (isDst) {
            zoneOffset = cal.get(java.util.Calendar.ZONE_OFFSET) + cal.get(java.util.Calendar.DST_OFFSET);
        } else {
            zoneOffset = cal.get(java.util.Calendar.ZONE_OFFSET);
        }

        return (zoneOffset / 3600000.0);
    }

    public static boolean isTransmitterSNValidFromQrCode(String content) {
        // A length of at least 27 keeps both substring checks in range. The fixed marker may start
        // at index 3 or 4, and one of the two transmitter markers must appear anywhere in the
        // text.
        if(content == null || content.length() < 27 ){
            Log.i(TAG,"ConfigUtils isTransmitterSNValidFromQrCode false, content="+content);
            return false;
        }

        if(!("697301810".equals(content.substring(3,12)) || "697301810".equals(content.substring(4,13)))){
            Log.i(TAG,"ConfigUtils isTransmitterSNValidFromQrCode false, content="+content);
            return false;
        }

        if(!(content.contains("10T")|| content.contains("10X"))){
            Log.i(TAG,"ConfigUtils isTransmitterSNValidFromQrCode false, content="+content);
            return false;
        }

        Log.i(TAG,"ConfigUtils isTransmitterSNValidFromQrCode true, content="+content);
        return true;
    }

    public static String getTransmitterSNFromQrCode(String content) {

        if(!isTransmitterSNValidFromQrCode(content)){
            Log.i(TAG,"ConfigUtils getTransmitterSNFromQrCode null, content="+content);
            return null;
        }

        // Takes the last 12 characters, the exact length isTransmitterSNValid requires.
        String result =content.substring(content.length()-12);
        Log.i(TAG,"ConfigUtils getTransmitterSNFromQrCode result="+result+", content="+content);
        return result;
    }


    public static boolean isTransmitterSNValid(String transmitterSN) {
        // TextUtils.isEmpty treats null and "" as empty. A string of spaces passes the empty check
        // and only the length test applies.
        if (isStringNullOrEmpty(transmitterSN)) {
            return false;
        } else if (transmitterSN.length() != 12) {
            return false;
        }
        return true;
    }

    public static boolean isSensorIdValid(String sensorId) {
        if (isStringNullOrEmpty(sensorId)) {
            return false;
        }
        return true;
    }



    public static boolean isSensorIdValidFromQrCode(String content) {
        // Same length and position rules as isTransmitterSNValidFromQrCode, but this requires the
        // sensor marker instead.
        if(content == null || content.length() < 27 ){
            Log.i(TAG,"ConfigUtils isSensorIdValidFromQrCode false, content="+content);
            return false;
        }

        if(!("697301810".equals(content.substring(3,12)) || "697301810".equals(content.substring(4,13)))){
            Log.i(TAG,"ConfigUtils isSensorIdValidFromQrCode false, content="+content);
            return false;
        }

        if(!(content.contains("10S"))){
            Log.i(TAG,"ConfigUtils isSensorIdValidFromQrCode false, content="+content);
            return false;
        }

        Log.i(TAG,"ConfigUtils isSensorIdValidFromQrCode true, content="+content);
        return true;
    }

    public static String getSensorIdFromQrCode(String content) {

        if(!isSensorIdValidFromQrCode(content)){
            Log.i(TAG,"ConfigUtils getSensorIdFromQrCode null, content="+content);
            return null;
        }
        // start is two characters past where the first "10S" begins.
        int start = (content.indexOf("10S")+2);
        int end = content.length();

        int last = 0;
        // Finds the first "17" that begins 11 or 12 characters after start; the search starts from
        // index 1. For example, with start at 10 and "17" at 22, end is 22 and the result is the
        // ten characters from 10 to 20.
        for(int i=0;i<content.length();i++){
            last = content.indexOf("17",last+1);
            if(last - start >= 11 && last - start <13){
                end = last;
                break;
            }
        }

        // end-1 drops the character just before the marker, or the last character when no marker
        // qualified and end stayed at the text length.
        String result =content.substring(start,end-1);
        Log.i(TAG,"ConfigUtils getSensorIdFromQrCode result="+result+", content="+content);
        return result;
    }

    public static boolean isStringNullOrEmpty(String input) {
        if (TextUtils.isEmpty(input)) {
            return true;
        }
        return false;
    }


    public static boolean isLocationEnabled(Context context){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // A mode of 0 is the off setting. A missing setting is also treated as off.
                int locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
                if(locationMode == 0){
                    return false;
                }
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        }else{
            // Before API level 19, location counts as on when any allowed provider is listed.
            String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            if(TextUtils.isEmpty(locationProviders)){
                return false;
            }
        }

        return true;
    }


    /**
     * 格式化信用卡账号
     */
    public static String addSpaceByCredit(String cardNo){
        if(TextUtils.isEmpty(cardNo)){
            return "";
        }
        // All '-' characters are removed first, so existing separators do not shift the groups.
        String blankStr = cardNo.replaceAll("-", "");
        if(TextUtils.isEmpty(blankStr)){
            return "";
        }
        StringBuilder sb = new StringBuilder();
        Character value = '-';
        for(int i=1;i<=blankStr.length();i++){
            // Inserts '-' after every seventh character except at the very end. For example, 14
            // characters give "ABCDEFG-HIJKLMN", and 15 characters give "ABCDEFG-HIJKLMN-O".
            if(i % 7 == 0&& i!=blankStr.length()){
                sb.append(blankStr.charAt(i-1)+value.toString());
            } else {
                sb.append(blankStr.charAt(i-1));
            }
        }
        return sb.toString();
    }

    public static long getReadyTime(Context ctx) {
        // Every stored value defaults to 0, so with nothing stored the result is 0 in the flagged
        // case or 7200 otherwise.
        long communicationInterval = SharedPrefsUtil.getLong(ctx, "communication_interval", 0);
        long currentMeasurementInterval = SharedPrefsUtil.getLong(ctx, "current_measurement_interval", 0);
        long sessionStartTime = SharedPrefsUtil.getLong(ctx, "session_start_time", 0);
        boolean isI3 = SharedPrefsUtil.getInt(ctx, "i3_device_yes", 0) == 1;
        if (isI3) {
            // With a communication interval of 1 and a measurement interval of 60, this adds 43*60
            // + 1*60*60, which is 6180, to the session start.
            return (sessionStartTime  + (42 + communicationInterval) * currentMeasurementInterval + communicationInterval * 60 * currentMeasurementInterval);
        } else {
            return (sessionStartTime  + 7200);
        }

    }

    public static long getRecordTime(Context ctx, int recordIndex, long systemBootTimeMsec) {
        long currentMeasurementInterval = SharedPrefsUtil.getLong(ctx, "current_measurement_interval", 0);
        // The stored warm time is read but the value is not used.
        SharedPrefsUtil.getLong(ctx, "sensor_warm_time", 0);
        long communicationInterval = SharedPrefsUtil.getLong(ctx, "communication_interval", 0);
        boolean isI3 = SharedPrefsUtil.getInt(ctx, "i3_device_yes", 0) == 1;
        if (isI3) {
            // Record n lies n communication-interval steps after a fixed offset of (42 + interval)
            // measurement intervals. For example, with 1 and 60 and index 5, this adds 300 + 2580,
            // which is 2880.
            return (systemBootTimeMsec  + (recordIndex * communicationInterval * currentMeasurementInterval) +  (42 + communicationInterval) * currentMeasurementInterval);
        } else {
            // Otherwise each record adds 180 after a base of 180: index 0 adds 180 and index 2
            // adds 540.
            return (systemBootTimeMsec  + (recordIndex * 18 * 10 + 180));
        }

    }

    public static <T> boolean isListNullOrEmpty(List<T> list) {
        return list == null || list.isEmpty();
    }

    public static class ConvertedValue {
        private final Context context;
        private final int desiredUnit;
        private double convertedValue;

        public double getConvertedValue() {
            return convertedValue;
        }

        public ConvertedValue(Context context, double uncalibratedValue) {
            this.context = context;
            // The unit setting is read once here. A setting of 0 keeps the value as given, and any
            // other setting multiplies it by 18, so later setting changes do not affect this
            // object.
            desiredUnit = SharedPrefsUtil.getPatientSettings(context).unitsOfMeasure;
            if(desiredUnit == 0) {
                this.convertedValue = uncalibratedValue;
            } else {
                this.convertedValue = uncalibratedValue*18d;
            }

        }

        public String getValuesAsString(boolean addUnit) {
            String minimumForTrendlineAsString = String.valueOf(convertedValue);
            String unit = "";
            // The rounded copy is used only for the range checks. In-range text prints the
            // unrounded value with %.1f in the default locale.
            double convert = Utils.fixDoubeWithtwop(convertedValue);
            if(desiredUnit == 0) {
                boolean isIn = true;
                // Values above 0 that round below 2.2 show "2.2-", and values that round above
                // 22.2 show "22.2+". For example, 22.24 rounds to 22.2 and stays in range, while
                // 22.26 rounds to 22.3. Zero and negative values print as numbers.
                if(convert < 2.2 && 0 < convert) {
                    minimumForTrendlineAsString = "2.2-";
                    isIn = false;
                } else if(convert > 22.2) {
                    minimumForTrendlineAsString = "22.2+";
                    isIn = false;
                }


                if(addUnit) {
                    unit = context.getString(R.string.mmol_L);
                }

                if(isIn) {
                    return String.format("%.1f %s", convertedValue, unit);
                } else {
                    return String.format("%s%s", minimumForTrendlineAsString, unit);
                }
            } else {
                boolean isIn = true;
                // The value is rounded up before comparing with 40 and 400: 39.2 rounds up to 40
                // and stays in range, 38.5 rounds up to 39 and shows "40-", and 400.3 rounds up to
                // 401 and shows "400+". A value like 0.4 rounds to 0 in fixDoubeWithInt, so it
                // skips the low case and prints as 1.
                if((int)Math.ceil(convertedValue) < Utils.fixDoubeWithInt(39.6) && 0 < Utils.fixDoubeWithInt(convertedValue)) {
                    isIn = false;
                    minimumForTrendlineAsString = "40-";
                } else if((int)Math.ceil(convertedValue) > Utils.fixDoubeWithInt(399.59999999999997)) {
                    isIn = false;
                    minimumForTrendlineAsString = "400+";
                }

                // The value is already a whole number after ceil, so formatting only strips the
                // fraction. For example, 99.1 shows "100".
                String convertvalue = String.valueOf(Utils.fixDoubeWithInt(Math.ceil(convertedValue)));
                if(addUnit) {
                    unit = context.getString(R.string.mg_dL);
                }

                if(isIn) {
                    return String.format("%s %s", convertvalue, unit);
                } else {
                    return String.format("%s %s", minimumForTrendlineAsString, unit);
                }
            }
        }

        public String getUnit() {
            // Same unit rule as the constructor: 0 means the mmol_L text, and anything else means
            // the mg_dL text.
            if(desiredUnit == 0) {
                return context.getString(R.string.mmol_L);
            } else {
                return context.getString(R.string.mg_dL);
            }
        }
    }
}
