/*
 * Builds a CGM export spreadsheet in the legacy .xls format with the jxl library, then fills it
 * from the app database. initExcel creates a four-sheet workbook: sheet 0 gets a patient and
 * transmitter info block and a column header, and the event, diet and insulin sheets each get a
 * header row. writeObjListToExcel then reopens that file, takes one snapshot of seven database
 * queries, and writes reading, alarm, carbs and insulin rows below those headers. The two must be
 * called in that order on the same path, because data rows are placed relative to the info block
 * and use the static cell formats that format() builds during initExcel. The same export code
 * ("1", "2" or other) must be passed to both calls, since it picks the column layout in each; an
 * optional listener hears RUNNING, COMPLETE or FAILURE, and small helpers format millisecond
 * timestamps or call a getter by reflection.
 */
package melsatro.co.uk.infinivocgm2.util;

import melsatro.co.uk.infinivocgm2.R;
import melsatro.co.uk.infinivocgm2.models.BgReading;
import melsatro.co.uk.infinivocgm2.models.LoginRequestResponse;
import melsatro.co.uk.infinivocgm2.models.PatientAlarmEvent;
import melsatro.co.uk.infinivocgm2.models.PatientCarbsEvent;
import melsatro.co.uk.infinivocgm2.models.PatientInsulinEvent;
import melsatro.co.uk.infinivocgm2.models.PatientMedicationEvent;
import melsatro.co.uk.infinivocgm2.models.PatientSportsEvent;
import melsatro.co.uk.infinivocgm2.room_db.InfinovoDb;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function7;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

/**
 * Holds no instance state; everything shared lives in static fields that format() assigns and both
 * writers read.
 */
public class ExcelUtils {
    private static final String TAG = "ExcelUtils";

    public static final String UTF8_ENCODING = "UTF-8";
    public static final String GBK_ENCODING = "GBK";

    /**
     * Cell formats shared by both writers; they stay null until format() runs, and the number in a
     * name is not its font size (arial16format uses a 12-point font, for example).
     */
    public static WritableCellFormat arial14format = null;
    public static WritableCellFormat arial10format = null;
    public static WritableCellFormat arial12format = null;
    public static WritableCellFormat arial12centerformat = null;
    public static WritableCellFormat arial12rightformat = null;
    public static WritableCellFormat arial13format = null;
    public static WritableCellFormat arial15format = null;
    public static WritableCellFormat arial16format = null;
    public static WritableCellFormat arial18format = null;
    public static WritableCellFormat arial20format = null;
    public static WritableCellFormat arial24format = null;
    public static WritableCellFormat arial22format = null;
    public static WritableCellFormat arial11format = null;

    /**
     * Fonts behind the formats above; several formats reuse one font, e.g. arial10font backs both
     * arial10format and arial11format.
     */
    public static WritableFont arial14font = null;
    public static WritableFont arial10font = null;
    public static WritableFont arial12font = null;
    public static WritableFont arial16font = null;
    public static WritableFont arial18font = null;
    public static WritableFont arial20font = null;
    public static WritableFont arial22font = null;
    public static WritableFont arial24font = null;

    /**
     * Rebuilds every font and format on each call, replacing the previous objects. The coloured
     * formats come in pairs: a 12-point plain cell and a 10-point bold centred cell, for
     * turquoise, bright green and yellow. A WriteException is only printed, and any field after
     * the failing step keeps its earlier value (null on a first call).
     */
    public static void format() {
        try {
            arial16font = new WritableFont(WritableFont.ARIAL, 12);
            arial16format = new WritableCellFormat(arial16font);
            arial16format.setBackground(Colour.TURQUOISE);//设置背景颜色
            arial16format.setBorder(Border.ALL, BorderLineStyle.THIN);//设置边框

            arial14font = new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD);
            arial14format = new WritableCellFormat(arial14font);
            arial14format.setAlignment(jxl.format.Alignment.CENTRE);//水平居中
            arial14format.setBorder(Border.ALL, BorderLineStyle.THIN);//设置边框
            arial14format.setBackground(Colour.TURQUOISE);//设置背景颜色

            arial20font = new WritableFont(WritableFont.ARIAL, 12);
            arial20format = new WritableCellFormat(arial20font);
            arial20format.setBackground(Colour.BRIGHT_GREEN);//设置背景颜色
            arial20format.setBorder(Border.ALL, BorderLineStyle.THIN);//设置边框

            arial18font = new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD);
            arial18format = new WritableCellFormat(arial18font);
            arial18format.setAlignment(jxl.format.Alignment.CENTRE);//水平居中
            arial18format.setBorder(Border.ALL, BorderLineStyle.THIN);//设置边框
            arial18format.setBackground(Colour.BRIGHT_GREEN);//设置背景颜色

            arial24font = new WritableFont(WritableFont.ARIAL, 12);
            arial24format = new WritableCellFormat(arial24font);
            arial24format.setBackground(Colour.YELLOW);//设置背景颜色
            arial24format.setBorder(Border.ALL, BorderLineStyle.THIN);//设置边框

            arial22font = new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD);
            arial22format = new WritableCellFormat(arial22font);
            arial22format.setAlignment(jxl.format.Alignment.CENTRE);//水平居中
            arial22format.setBorder(Border.ALL, BorderLineStyle.THIN);//设置边框
            arial22format.setBackground(Colour.YELLOW);//设置背景颜色

            // Gold bold centred style, used for the header rows of sheet 0, the event sheet and
            // the diet sheet.
            arial10font = new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD);
            arial10format = new WritableCellFormat(arial10font);
            arial10format.setAlignment(jxl.format.Alignment.CENTRE);//水平居中
            arial10format.setBorder(Border.ALL, BorderLineStyle.THIN);//设置边框
            arial10format.setBackground(Colour.GOLD);//设置背景颜色

            // Same bold font, centring and border as arial10format, but with no background colour.
            arial11format = new WritableCellFormat(arial10font);
            arial11format.setAlignment(jxl.format.Alignment.CENTRE);//水平居中
            arial11format.setBorder(Border.ALL, BorderLineStyle.THIN);//设置边框

            // Plain 12-point bordered body cells; the centre and right variants below hold times,
            // ids and numbers in the data rows.
            arial12font = new WritableFont(WritableFont.ARIAL, 12);
            arial12format = new WritableCellFormat(arial12font);
            arial12format.setBorder(Border.ALL, BorderLineStyle.THIN);//设置边框

            arial12centerformat = new WritableCellFormat(arial12font);
            arial12centerformat.setBorder(Border.ALL, BorderLineStyle.THIN);//设置边框
            arial12centerformat.setAlignment(jxl.format.Alignment.CENTRE);//水平居中

            arial12rightformat = new WritableCellFormat(arial12font);
            arial12rightformat.setBorder(Border.ALL, BorderLineStyle.THIN);//设置边框
            arial12rightformat.setAlignment(jxl.format.Alignment.RIGHT);//设置右对齐

            // arial13format matches arial12format, and arial15format matches arial12rightformat,
            // in font, border and alignment.
            arial13format = new WritableCellFormat(arial12font);
            arial13format.setBorder(Border.ALL, BorderLineStyle.THIN);//设置边框

            arial15format = new WritableCellFormat(arial12font);
            arial15format.setBorder(Border.ALL, BorderLineStyle.THIN);//设置边框
            arial15format.setAlignment(jxl.format.Alignment.RIGHT);//设置右对齐
        } catch (WriteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes an empty export code, which falls through to the default header set.
     */
    public static void initExcel(String fileName, String sheetName, Context context) {
        initExcel(fileName, sheetName, context, "");
    }

    /**
     * @param isExportCurrent 导出配置："1" 导出电流值，"2" 导出全部字段，其他为普通导出
     */
    public static void initExcel(String fileName, String sheetName, Context context, String isExportCurrent) {
        // Creates or overwrites fileName + sheetName + ".xls" with four named sheets. sheetName is
        // used twice: in the file name and as a value in the info block. Failures are printed, not
        // rethrown, and the workbook is closed in finally once it exists.
        Log.d("alexp", "init workbook...");
        WritableWorkbook workbook = null;
        // sheet_t1_1 is the default header row; the export code may swap it for another array
        // further down.
        String[] sheet_t1 = context.getResources().getStringArray(R.array.sheet_t1_1);
        String[] sheet_t2 = context.getResources().getStringArray(R.array.sheet_t2);
        String[] sheet_t3 = context.getResources().getStringArray(R.array.sheet_t3);
        String[] diet_t4 = context.getResources().getStringArray(R.array.sheet_t4);
        String[] insulin_t5 = context.getResources().getStringArray(R.array.sheet_t5);
        String[] taking_medicine_t6 = context.getResources().getStringArray(R.array.sheet_t6);
        String[] insulin_type_t7 = context.getResources().getStringArray(R.array.sheet_t7);
        String[] medicine_type_t8 = context.getResources().getStringArray(R.array.sheet_t8);
        String[] exercise_type_t9 = context.getResources().getStringArray(R.array.sheet_t9);
        String[] meal_type_t10 = context.getResources().getStringArray(R.array.sheet_t10);
        String[] insulin_estimated_t11 = context.getResources().getStringArray(R.array.sheet_t11);
        String[] insulin_regular_t12 = context.getResources().getStringArray(R.array.sheet_t12);
        // Must run before any Label is built, since every Label below takes one of the static
        // formats.
        format();
        try {
            // writeObjListToExcel must later get this same path, because it reopens the file and
            // writes into sheets 0 to 3 by index.
            File file = new File(fileName + sheetName + ".xls");
            if (!file.exists()) {
                file.createNewFile();
            }
            workbook = Workbook.createWorkbook(file);
            WritableSheet sheet = workbook.createSheet(context.getString(R.string.sheetCGM), 0);//输出sheet1
            WritableSheet sheet_event = workbook.createSheet(context.getString(R.string.sheetEVENT), 1);//输出sheet2
            WritableSheet sheet_diet = workbook.createSheet(context.getString(R.string.diet), 2);//输出sheet3
            WritableSheet sheet_insulin = workbook.createSheet(context.getString(R.string.insulin), 3);//输出sheet4
            // With no stored patient (a skipped login) name, phone and e-mail are blank.
            LoginRequestResponse patient = SharedPrefsUtil.getPatientData(context);
            String phone = patient != null ? patient.mobileNumber : "";
            String phoneStr = "***";
            // Keeps the first and last quarter of the phone, using integer division. For an
            // 11-character number 11/4 = 2, so 12345678901 becomes 12***01. A number shorter than
            // four characters stays "***".
            if (phone.length() >= 4) {
                phoneStr = phone.substring(0, phone.length() / 4) + "***" + phone.substring(phone.length() - (phone.length() / 4), phone.length());

            }

            String transmitterText=SharedPrefsUtil.getString(context, "transmitter_id_key", "");
            // Ids starting with KN- or JN-, in any letter case, are shown with a GN- prefix. Only
            // the first three characters change, so "kn-A12" becomes "GN-A12".
            if(transmitterText.toUpperCase().startsWith("KN-")||transmitterText.toUpperCase().startsWith("JN-")){
                transmitterText="GN-"+transmitterText.substring(3);
            }
            // Column 1 values for the info rows, in row order: masked phone, transmitter id with
            // its MAC in brackets, sensor id, session start, sheetName and firmware. The stored
            // session start is in seconds and is turned into milliseconds before formatting.
            String[] transmitterInfo = {phoneStr, transmitterText + "(" + SharedPrefsUtil.getString(context, "transmitter_mac_key", "") + ")",
                    SharedPrefsUtil.getString(context, "sensor_id__key", ""), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(TimeUnit.SECONDS.toMillis(SharedPrefsUtil.getLong(context, "session_start_time", 0L)))), sheetName,
                    SharedPrefsUtil.getString(context, "transmitter_firmware", "")};
            String email = patient != null ? patient.email : "";

            // Column 3 values, paired with the diet_t4 labels in column 2. In order: first and
            // last name joined with no space, two blanks, e-mail, software and factory id.
            String[] sensorInfo = {patient != null ? patient.firstName + patient.lastName : "", "", "", email, SharedPrefsUtil.getString(context, "transmitter_software", ""), SharedPrefsUtil.getString(context, "factory_id", "")};
            // Builds the info block in rows 0 to sheet_t3.length - 1, with labels in column 0 and
            // values in column 1. transmitterInfo is read for every sheet_t3 row, so sheet_t3 must
            // have at most six entries.
            for (int i = 0; i < sheet_t3.length; i++) {
                Label label22 = new Label(0, i, sheet_t3[i], arial12format);
                sheet.addCell(label22);

                Label label222 = new Label(1, i, transmitterInfo[i], arial12format);
                sheet.addCell(label222);

                // The second label/value pair, in columns 2 and 3, is written only for rows that
                // diet_t4 covers. diet_t4 is also the diet sheet's header row further down.
                if (i < diet_t4.length) {
                    Label label = new Label(2, i, diet_t4[i], arial12format);
                    sheet.addCell(label);

                    Label labe2 = new Label(3, i, sensorInfo[i], arial12format);
                    sheet.addCell(labe2);
                }
            }

            // The header goes in row sheet_t3.length, directly under the info block. Code "1" uses
            // sheet_t1, "2" uses sheet_t1_all, and any other code keeps sheet_t1_1. The columns
            // that writeObjListToExcel writes for the same code must line up with the chosen
            // header.
            if (isExprotCurrent(isExportCurrent)) {//单独测试
                sheet_t1 = context.getResources().getStringArray(R.array.sheet_t1);
                for (int i = 0; i < sheet_t1.length; i++) {
                    Label label = new Label(i, sheet_t3.length, sheet_t1[i], arial10format);
                    sheet.addCell(label);
                }
            } else if (Const.ExcelExportConfig.isExcelExportConfigEquals(isExportCurrent, "2")) {
                sheet_t1 = context.getResources().getStringArray(R.array.sheet_t1_all);
                for (int i = 0; i < sheet_t1.length; i++) {
                    Label label = new Label(i, sheet_t3.length, sheet_t1[i], arial10format);
                    sheet.addCell(label);
                }
            } else {
                for (int i = 0; i < sheet_t1.length; i++) {
                    Label label = new Label(i, sheet_t3.length, sheet_t1[i], arial10format);
                    sheet.addCell(label);
                }
            }

            Utils.ConvertedValue convertLowThreshold = new Utils.ConvertedValue(context, SharedPrefsUtil.getPatientSettings(context).lowThreshold);
            String lowThreshold = convertLowThreshold.getValuesAsString(true);
            Utils.ConvertedValue convertUrgentLowThreshold = new Utils.ConvertedValue(context, SharedPrefsUtil.getPatientSettings(context).urgentLowThreshold);
            String urgentLowThreshold = convertUrgentLowThreshold.getValuesAsString(true);
            Utils.ConvertedValue convertHighThreshold = new Utils.ConvertedValue(context, SharedPrefsUtil.getPatientSettings(context).highThresholdAlarm);
            String highThreshold = convertHighThreshold.getValuesAsString(true);

            // The event, diet and insulin sheets get their header at row 0, so their data rows
            // start at row 1.
            for (int i = 0; i < sheet_t2.length; i++) {
                Label label2 = new Label(i, 0, sheet_t2[i], arial10format);//(列，行，数值，格式),从0开始
                sheet_event.addCell(label2);
            }
            for (int i = 0; i < diet_t4.length; i++) {
                Label label2 = new Label(i, 0, diet_t4[i], arial10format);//(列，行，数值，格式),从0开始
                sheet_diet.addCell(label2);
            }
            // The insulin header takes its labels from sheet_t7 and uses the green bold style
            // instead of gold.
            for (int i = 0; i < insulin_type_t7.length; i++) {
                Label label2 = new Label(i, 0, insulin_type_t7[i], arial18format);//(列，行，数值，格式),从0开始
                sheet_insulin.addCell(label2);
            }
            // Nothing reaches the file until write(); close() in finally runs whether or not the
            // cell calls succeeded.
            workbook.write();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (workbook != null) {
                    workbook.close();
                    Log.d("alexp", "closed workbook!");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Exports with no listener and an empty code, which selects the default column layout.
     */
    public static <T> void writeObjListToExcel(String filePath, Context context) throws Exception {
        writeObjListToExcel(filePath, context, null, "");
    }

    /**
     * Exports with no listener; pass the same code that initExcel got for this file.
     */
    public static <T> void writeObjListToExcel(String filePath, Context context, String isExportCurrent) throws Exception {
        writeObjListToExcel(filePath, context, null, isExportCurrent);
    }

    /**
     * True only for export code "1", as judged by
     * Const.ExcelExportConfig.isExcelExportConfigEquals. Both writers use it, so the header and
     * the data columns choose layout "1" by the same test.
     */
    private static boolean isExprotCurrent(String exportCode) {
        return Const.ExcelExportConfig.isExcelExportConfigEquals("1", exportCode);
    }

    /**
     * Returns as soon as the query subscription is set up; the file is written later on an Rx
     * thread. combineLatest emits only after all seven DAO observables have produced a value.
     * take(1) keeps that first combined snapshot and then completes, so later database changes do
     * not rewrite the file.
     */
    public static <T> void writeObjListToExcel(String filePath, Context c, ExportManageUtil.ExprotStateListener exprotStateListener, String exportCode) throws Exception {
        // Only the length is used: it is the height of the info block, which fixes where reading
        // rows start.
        String[] Details = c.getResources().getStringArray(R.array.sheet_t3);
        Log.d("alexp", "writing export...");
        Log.e(TAG, "writeObjListToExcel start...");
        // subscribeOn(Schedulers.io()) moves the query subscription off the caller's thread. There
        // is no observeOn, so the consumer runs on whichever thread delivers the combined value.
        Observable.combineLatest(InfinovoDb.getDatabase(c).readingsDao().getAllReadingsWithCalibrationRx(Integer.MAX_VALUE, 0, Long.MAX_VALUE), InfinovoDb.getDatabase(c).readingsDao().getAllCalibrationRx(Integer.MAX_VALUE, 0, Long.MAX_VALUE)
                , InfinovoDb.getDatabase(c).patientCarbsEventDao().getAllEventsRx(0), InfinovoDb.getDatabase(c).patientInsulinEventDao().getAllEventsRx(0), InfinovoDb.getDatabase(c).patientAlarmEventDao().getAllEventsRx(), InfinovoDb.getDatabase(c).patientMedicationEventDao().getAllEventsRx(0), InfinovoDb.getDatabase(c).patientSportsEventDao().getAllEventsRx(0),
                new Function7<List<BgReading>, List<BgReading>, List<PatientCarbsEvent>, List<PatientInsulinEvent>, List<PatientAlarmEvent>, List<PatientMedicationEvent>, List<PatientSportsEvent>, HashMap<String, Object>>() {
                    // Packs the seven lists under string keys so one value can travel through the
                    // stream. The consumer casts them back by the same keys, so a key changed on
                    // one side only gives a null list on the other.
                    @Override
                    public HashMap<String, Object> apply(List<BgReading> bgReadingList, List<BgReading> calibrationList, List<PatientCarbsEvent> patientCarbsEvents, List<PatientInsulinEvent> patientInsulinEvents, List<PatientAlarmEvent> patientAlarmEvents, List<PatientMedicationEvent> patientMedicationEvents, List<PatientSportsEvent> patientSportsEvents) throws Exception {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("bgreading", bgReadingList);
                        map.put("calibrationList", calibrationList);
                        map.put("patientCarbsEvents", patientCarbsEvents);
                        map.put("patientInsulinEvents", patientInsulinEvents);
                        map.put("patientAlarmEvents", patientAlarmEvents);
                        map.put("patientMedicationEvents", patientMedicationEvents);
                        map.put("patientSportsEvents", patientSportsEvents);
                        // RUNNING is sent here, before any cell is written, on the thread running
                        // the combiner.
                        if (exprotStateListener != null) {
                            exprotStateListener.onExprotStateListener(ExportManageUtil.State.RUNNING);
                        }
                        return map;
                    }
                })
                .subscribeOn(Schedulers.io())
                .take(1)
                .subscribe(new Consumer<HashMap<String, Object>>() {
                    // Reads the workbook that initExcel made and copies it into a writable
                    // workbook at the same path, so the info block and headers are kept. It then
                    // fills the four sheets and writes the file. Anything thrown here goes to the
                    // error consumer.
                    @Override
                    public void accept(HashMap<String, Object> data) throws Exception {

                        WorkbookSettings ws = new WorkbookSettings();
                        ws.setEncoding(UTF8_ENCODING);
                        File file = new File(filePath);
                        // The stream is opened before the try, so a missing file goes straight to
                        // the error consumer; once opened, the innermost finally closes it.
                        InputStream is = new FileInputStream(file);
                        Workbook rwb = null;
                        WritableWorkbook wwb = null;//需要改写的excel
                        try {
                        rwb = Workbook.getWorkbook(is);//读excel
                        //创建工作薄
                        wwb = Workbook.createWorkbook(new File(filePath), rwb);
                        //获取sheet页
                        WritableSheet sheet = wwb.getSheet(0);
                        WritableSheet sheet_event = wwb.getSheet(1);
                        WritableSheet sheet_diet = wwb.getSheet(2);
                        WritableSheet sheet_insulin = wwb.getSheet(3);
                        List<BgReading> bgReading = (List<BgReading>) data.get("bgreading");
                        List<BgReading> calibrationList = (List<BgReading>) data.get("calibrationList");

                        //饮食
                        List<PatientCarbsEvent> patientCarbsEvents = (List<PatientCarbsEvent>) data.get("patientCarbsEvents");
                        //胰岛素
                        List<PatientInsulinEvent> patientInsulinEvents = (List<PatientInsulinEvent>) data.get("patientInsulinEvents");
                        //报警事件
                        List<PatientAlarmEvent> patientAlarmEvents = (List<PatientAlarmEvent>) data.get("patientAlarmEvents");

                        //用药事件
                        List<PatientMedicationEvent> patientMedicationEvents = (List<PatientMedicationEvent>) data.get("patientMedicationEvents");

                        //运动事件
                        List<PatientSportsEvent> patientSportsEvents = (List<PatientSportsEvent>) data.get("patientSportsEvents");
                        // java.util.Optional needs API level 24 (N), so this log line is skipped
                        // on older devices.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Log.e(TAG, "writeObjListToExcel accept data ..." + "file.path=" + filePath + "---sheet=" + sheet + "----bgReading.size=" + Optional.ofNullable(bgReading).orElse(Collections.emptyList()).size());
                        }
                        // Reading rows start at Details.length + 1, the row after the header. With
                        // six info rows the header is row 6, and reading i goes to row 7 + i.
                        if (bgReading != null && bgReading.size() > 0) {
                            int k = Details.length + 1;

                            for (int y = k; y < bgReading.size() + Details.length + 1; y++) {
                                // y - Details.length - 1 maps the sheet row back to a list index,
                                // so the first reading row holds index 0.
                                BgReading calibration = bgReading.get(y - Details.length - 1);
                                // Looks for the first calibration taken strictly after this
                                // reading and less than three minutes later. One taken 90 s after
                                // matches; one taken exactly 180 s after, or at the same instant,
                                // does not. The whole calibration list is scanned again for each
                                // reading.
                                for (BgReading calibrationBean : calibrationList) {
                                    if (calibrationBean.time - calibration.time > 0 && calibrationBean.time - calibration.time < TimeUnit.MINUTES.toMillis(3)) {
                                        // Layouts "1" and "2" put the matched calibration value in
                                        // column 4. The default layout writes an empty cell in
                                        // column 3 instead; its branch below writes nothing else
                                        // there.
                                        if (isExprotCurrent(exportCode)) {//单独测试,只导出当前值
                                            sheet.addCell(new Label(4, y, String.format("%.2f", calibrationBean.value), arial12rightformat));
                                        } else if (Const.ExcelExportConfig.isExcelExportConfigEquals(exportCode, "2")) {
                                            sheet.addCell(new Label(4, y, String.format("%.2f", calibrationBean.value), arial12rightformat));
                                        } else {
                                            sheet.addCell(new Label(3, y, "", arial12rightformat));
                                        }
                                        // Stops at the first match, so at most one calibration is
                                        // shown per reading.
                                        break;
                                    }
                                }
                                // Column 0 holds the reading's id within its session in every
                                // layout.
                                sheet.addCell(new Label(0, y, calibration.idWithinSession + "", arial12centerformat));
                                // Layouts "1" and "2" share columns 1 to 6: readingCurrent times
                                // 3.0, time, value, matched calibration, value times 18 rounded
                                // up, and isHistory. For a value of 5.55, 5.55 * 18 = 99.9, which
                                // Math.ceil turns into 100.
                                if (isExprotCurrent(exportCode)) {//单独测试
                                    // %.2f follows the default locale, so the decimal separator
                                    // depends on the device. With a dot locale, 1.234 * 3.0 prints
                                    // as 3.70.
                                    sheet.addCell(new Label(1, y, String.format("%.2f", calibration.readingCurrent * 3.0), arial12rightformat));
                                    sheet.addCell(new Label(2, y, getYMDHMSTime(calibration.time), arial12centerformat));
                                    sheet.addCell(new Label(3, y, String.format("%.2f", calibration.value), arial12rightformat));

                                    sheet.addCell(new Label(5, y, String.valueOf((int) Math.ceil(calibration.value * 18.0)), arial12rightformat));//(列，行，数值，格式),从0开始

                                    sheet.addCell(new Label(6, y, calibration.isHistory + "", arial12centerformat));
                                } else if (Const.ExcelExportConfig.isExcelExportConfigEquals(exportCode, "2")) {
                                    sheet.addCell(new Label(1, y, String.format("%.2f", calibration.readingCurrent * 3.0), arial12rightformat));
                                    sheet.addCell(new Label(2, y, getYMDHMSTime(calibration.time), arial12centerformat));
                                    sheet.addCell(new Label(3, y, String.format("%.2f", calibration.value), arial12rightformat));

                                    sheet.addCell(new Label(5, y, String.valueOf((int) Math.ceil(calibration.value * 18.0)), arial12rightformat));//(列，行，数值，格式),从0开始

                                    sheet.addCell(new Label(6, y, calibration.isHistory + "", arial12centerformat));

                                    // Layout "2" adds status as two hex digits with a 0x prefix (a
                                    // status of 10 prints 0x0a), then trend and byteArray as their
                                    // String.valueOf text.
                                    sheet.addCell(new Label(7, y, String.format("0x%02x", calibration.status), arial12rightformat));
                                    sheet.addCell(new Label(8, y, String.valueOf(calibration.trend), arial12rightformat));
                                    sheet.addCell(new Label(9, y, String.valueOf(calibration.byteArray), arial12rightformat));
                                } else {
                                    // The default layout shifts left by one column: time in 1,
                                    // value in 2, value times 18 rounded up in 4, and isHistory in
                                    // 5.
                                    sheet.addCell(new Label(1, y, getYMDHMSTime(calibration.time), arial12centerformat));
                                    sheet.addCell(new Label(2, y, String.format("%.2f", calibration.value), arial12rightformat));//(列，行，数值，格式),从0开始

                                    sheet.addCell(new Label(4, y, String.valueOf((int) Math.ceil(calibration.value * 18.0)), arial12rightformat));//(列，行，数值，格式),从0开始

                                    sheet.addCell(new Label(5, y, calibration.isHistory + "", arial12centerformat));
                                }
                            }
                        }
                        // Alarm rows start at row 1, under the header. Column 0 is the 1-based
                        // position in the list, not a stored id.
                        if (patientAlarmEvents != null && patientAlarmEvents.size() > 0) {
                            for (int y = 1; y < patientAlarmEvents.size() + 1; y++) {
                                PatientAlarmEvent patientAlarmEvent = patientAlarmEvents.get(y - 1);
                                sheet_event.addCell(new Label(0, y, y + "", arial12centerformat));//(列，行，数值，格式),从0开始
                                sheet_event.addCell(new Label(1, y, getYMDHMSTime(patientAlarmEvent.timestamp), arial12centerformat));//(列，行，数值，格式),从0开始
                                sheet_event.addCell(new Label(2, y, String.format("%.2f", patientAlarmEvent.bgReading), arial12rightformat));//(列，行，数值，格式),从0开始
                                sheet_event.addCell(new Label(3, y, Utils.switchAlarmType(patientAlarmEvent.alarmType, c), arial12format));//(列，行，数值，格式),从0开始
                                // A zero alarmEndTime or snoozeTimeLong shows as an empty cell,
                                // not a formatted zero. The snooze text appears only when
                                // isSnoozedHappen is exactly 1.
                                sheet_event.addCell(new Label(4, y, patientAlarmEvent.alarmEndTime != 0 ? getYMDHMSTime(patientAlarmEvent.alarmEndTime) : "", arial12centerformat));//(列，行，数值，格式),从0开始
                                sheet_event.addCell(new Label(5, y, patientAlarmEvent.isSnoozedHappen == 1 ? c.getString(R.string.snooze_happen_statue) : "", arial12centerformat));//(列，行，数值，格式),从0开始
                                // The snooze length is stored in milliseconds and shown in whole
                                // minutes, truncated: 900000 ms gives 15 and 119999 ms gives 1.
                                sheet_event.addCell(new Label(6, y, patientAlarmEvent.snoozeTimeLong != 0 ? TimeUnit.MILLISECONDS.toMinutes(patientAlarmEvent.snoozeTimeLong) + "" : "", arial12centerformat));//(列，行，数值，格式),从0开始
                                sheet_event.addCell(new Label(7, y, String.format("%.2f", patientAlarmEvent.alarmThreshold), arial12centerformat));//(列，行，数值，格式,从0开始)
                            }
                        }
                        // Diet rows hold time, meal type name and carbs. Columns 2 and 4 are
                        // written as bordered blank cells.
                        if (patientCarbsEvents != null && patientCarbsEvents.size() > 0) {
                            for (int y = 1; y < patientCarbsEvents.size() + 1; y++) {
                                PatientCarbsEvent carbsEvent = patientCarbsEvents.get(y - 1);
                                sheet_diet.addCell(new Label(0, y, getYMDHMSTime(carbsEvent.timestamp), arial12centerformat));//(列，行，数值，格式),从0开始
                                sheet_diet.addCell(new Label(1, y, carbsEvent.mealTypeName, arial12format));//(列，行，数值，格式),从0开始
                                sheet_diet.addCell(new Label(2, y, "", arial12rightformat));//(列，行，数值，格式),从0开始
                                sheet_diet.addCell(new Label(3, y, carbsEvent.carbs + "", arial12rightformat));//(列，行，数值，格式),从0开始
                                sheet_diet.addCell(new Label(4, y, "", arial12format));//(列，行，数值，格式),从0开始
                            }
                        }
                        // Insulin rows hold time, insulin type name and value. Column 3 is written
                        // as a bordered blank cell.
                        if (patientInsulinEvents != null && patientInsulinEvents.size() > 0) {
                            for (int y = 1; y < patientInsulinEvents.size() + 1; y++) {
                                PatientInsulinEvent insulinEvent = patientInsulinEvents.get(y - 1);
                                sheet_insulin.addCell(new Label(0, y, getYMDHMSTime(insulinEvent.timestamp), arial12centerformat));//(列，行，数值，格式),从0开始
                                sheet_insulin.addCell(new Label(1, y, insulinEvent.insulinTypeName, arial12format));//(列，行，数值，格式),从0开始
                                sheet_insulin.addCell(new Label(2, y, insulinEvent.value + "", arial12rightformat));//(列，行，数值，格式),从0开始
                                sheet_insulin.addCell(new Label(3, y, "", arial12format));//(列，行，数值，格式),从0开始
                            }
                        }

                        // 记得写入数据并关闭工作薄
                        wwb.write();
                        } finally {
                            // Closes the writable workbook, then the read workbook, then the
                            // stream. The nested finally makes the last two run even if
                            // wwb.close() throws.
                            try {
                                if (wwb != null) {
                                    wwb.close();
                                }
                            } finally {
                                if (rwb != null) {
                                    rwb.close();
                                }
                                is.close();
                            }
                        }
                        // Reached only when every step above returned normally.
                        Log.d("ExcelUtils", "export completed!");

                    }
                }, new Consumer<Throwable>() {
                    // Handles failures of any of the seven queries or of the write above. In that
                    // case the listener gets FAILURE instead of COMPLETE.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (exprotStateListener != null) {
                            exprotStateListener.onExprotStateListener(ExportManageUtil.State.FAILURE);
                        }
                        throwable.printStackTrace();
                    }
                }, new Action() {
                    // Runs after take(1) has passed on its single snapshot and the write returned
                    // normally; it is not reached after a failure.
                    @Override
                    public void run() throws Exception {
                        if (exprotStateListener != null) {
                            exprotStateListener.onExprotStateListener(ExportManageUtil.State.COMPLETE);
                        }
                        Log.e(TAG, "oncomplete--");
                    }
                });
    }

    /**
     * Builds a getter name by upper-casing the first character of ref, so "name" becomes
     * "getName". It then calls that public no-argument method with the Class object itself as
     * receiver. A lookup or call failure is printed and null is returned; an empty ref throws from
     * substring before the try, so it is not caught.
     */
    public static Object getValueByRef(Class cls, String ref) {
        String methodName = "get" + ref.replaceFirst(ref.substring(0, 1), ref.substring(0, 1).toUpperCase());
        Object o = null;
        try {
            Method method = cls.getMethod(methodName);
            o = method.invoke(cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return o;
    }


    /**
     * Formats epoch milliseconds as yyyy-MM-dd HH:mm:ss in the device's default time zone. A new
     * formatter is made on each call because SimpleDateFormat keeps mutable state and is not
     * thread-safe, and the export calls this from an Rx thread.
     */
    public static String getYMDHMSTime(long date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(date);
    }

    /**
     * Same instant as getYMDHMSTime, but as 14 digits with no separators, year first.
     */
    public static String getYMDHMSStartTime(long date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        return formatter.format(date);
    }
}
