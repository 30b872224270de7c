/*
 * Shows a wheel-picker dialog for one of three glucose limits, chosen by limitFlg (0 low, 1 high,
 * 2 high alarm), in the patient's display unit. buildLimitOptions makes the option strings. The
 * starting position is the entry that exactly matches the stored threshold, or nearestIndex when
 * none matches. Every wheel change converts the chosen entry back to mmol/L when needed, writes it
 * into the shared PatientSettings, updates the caller's TextView and saves at once. The high list
 * is capped by the saved high alarm and the alarm list starts at the saved high limit, so each
 * list depends on the other limit's stored value.
 */
package melsatro.co.uk.infinivocgm2.main_fragments;

import melsatro.co.uk.infinivocgm2.GNumberPicker;
import melsatro.co.uk.infinivocgm2.R;
import melsatro.co.uk.infinivocgm2.models.PatientSettings;
import melsatro.co.uk.infinivocgm2.util.SharedPrefsUtil;
import melsatro.co.uk.infinivocgm2.util.Utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SelectBgreadingLimitDialog extends Dialog {


    /**
     * Labels shown by the picker. The wheel value is an index into this array, which the change
     * listener reads back.
     */
    String[] selectvalueList = new String[0];
    /**
     * Loaded once when the dialog is built, then changed and saved on every wheel tick.
     */
    PatientSettings patientSettings;

    public SelectBgreadingLimitDialog(final Context context, final TextView textView, final int limitFlg) {
        super(context, R.style.InfinovoDialog);
        setContentView(R.layout.select_bgreading_limit_dialog_layout);

        //attach GNumberPicker
        final GNumberPicker numberPicker = findViewById(R.id.limit_value_picker);
        TextView limittile =findViewById(R.id.alert_title_lable);
        TextView limitunit =findViewById(R.id.limit_unit_lable);
        patientSettings = SharedPrefsUtil.getPatientSettings(getContext());
        // unitsOfMeasure 0 means mmol/L and any other value means mg/dL, the same split used in
        // buildLimitOptions.
        if (patientSettings.unitsOfMeasure == 0){
            limitunit.setText(context.getResources().getString(R.string.mmol_L));
        } else {
            limitunit.setText(context.getResources().getString(R.string.mg_dL));
        }
        int deafultvalueindex = 0;
        List<String> selectarray = buildLimitOptions(limitFlg, patientSettings);
        selectvalueList = selectarray.toArray(new String[selectarray.size()]);
        if (limitFlg == 0) {
            limittile.setText(context.getResources().getString(R.string.settings_low_limit));
            // The default is found by exact string match, so the stored value must format the same
            // way as the list entries. In mg/dL it is ceil(mmol × 18), e.g. 3.9 gives ceil(70.2) =
            // 71. indexOf returns -1 when no entry matches, and the nearest entry is used instead.
            deafultvalueindex = selectarray.indexOf((patientSettings.unitsOfMeasure == 0) ? patientSettings.lowThreshold + "" : Utils.fixDoubeWithInt(Math.ceil(patientSettings.lowThreshold * 18)) + "");
        } else if (limitFlg == 1){
            limittile.setText(context.getResources().getString(R.string.settings_high_limit));
            deafultvalueindex = selectarray.indexOf((patientSettings.unitsOfMeasure == 0) ? patientSettings.highThreshold + "" : Utils.fixDoubeWithInt(Math.ceil(patientSettings.highThreshold * 18)) + "");

        } else if (limitFlg == 2){
            limittile.setText(context.getResources().getString(R.string.settings_high_alarm));
            deafultvalueindex = selectarray.indexOf((patientSettings.unitsOfMeasure == 0) ? patientSettings.highThresholdAlarm + "" : Utils.fixDoubeWithInt(Math.ceil(patientSettings.highThresholdAlarm * 18)) + "");
        }
        // Example in mg/dL: a low threshold of 3.9 gives 71, which is not in 60, 65, … 100.
        // nearestIndex(…, 71.0) picks "70" (distance 1) at index 2.
        if (deafultvalueindex < 0) {
            double stored = (limitFlg == 0) ? patientSettings.lowThreshold : (limitFlg == 1) ? patientSettings.highThreshold : patientSettings.highThresholdAlarm;
            deafultvalueindex = nearestIndex(selectarray, (patientSettings.unitsOfMeasure == 0) ? stored : Math.ceil(stored * 18));
        }
        // The range is set to the array length before the labels are attached, because
        // NumberPicker requires the displayed values to cover the whole min–max range.
        numberPicker.setMaxValue(selectvalueList.length - 1);
        numberPicker.setDisplayedValues(selectvalueList);
        numberPicker.setMinValue(0);
        numberPicker.setValue(deafultvalueindex);
        // Stops the picker's inner text field from taking focus, so the value can only be changed
        // by scrolling.
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        setNumberPickerDividerColor(numberPicker);
        numberPicker.setWrapSelectorWheel(true);
        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The entry is in the display unit, for example "120" in mg/dL or "6.7" in mmol/L.
                float limitnewVal = Float.valueOf(selectvalueList[newVal]);
                if (patientSettings.unitsOfMeasure == 1) {
                    // stored thresholds are always mmol/L
                    limitnewVal = (float) (Utils.fixDoubleWithonenoCeil(limitnewVal * 100f / 18f) / 100.0);
                }
                if (limitFlg == 0) {
                    patientSettings.lowThreshold = limitnewVal;
                } else if(limitFlg == 1) {
                    patientSettings.highThreshold = limitnewVal;
                } else if (limitFlg == 2) {
                    patientSettings.highThresholdAlarm = limitnewVal;
                }
                // ConvertedValue receives the mmol/L value, so the label is rendered in the
                // current unit.
                textView.setText(new Utils.ConvertedValue(getContext(), Double.valueOf(limitnewVal).doubleValue()).getValuesAsString(true));
                // Settings are saved on every tick, not when the dialog closes, so each
                // scrolled-past value is persisted in turn.
                SharedPrefsUtil.savePatientData(context, patientSettings);
            }
        });
    }


    /**
     * Low: 3.3–5.6 mmol/L in 0.1 steps (24 entries) or 60–100 mg/dL in steps of 5 (9 entries).
     * High: from 6.7 or 120 up to the current alarm. Alarm: from the current high up to 22.2 or
     * 400. Each mmol/L entry is i / 10f as a string, so 33 becomes "3.3".
     */
    private List<String> buildLimitOptions(int limitFlg, PatientSettings patientSettings) {
        List<String> selectvalueList = new ArrayList<String>();
        if (limitFlg == 0) {
            if (patientSettings.unitsOfMeasure == 0) { // mmol
                for (int i = 33; i <= 56; i++) {
                    selectvalueList.add(i / 10f + "");
                }
            } else { // mg/dL
                for (int i = 60; i <= 100; i += 5) {
                    selectvalueList.add("" + i);
                }
            }
        } else if (limitFlg == 1) {
            if (patientSettings.unitsOfMeasure == 0) { // mmol
                for (int i = 67; i <= (int) (patientSettings.highThresholdAlarm * 10); i++) {
                    selectvalueList.add(i / 10f + "");
                }
            } else { // mg/dL
                for (int i = 120; i <= Utils.fixDoubeWithInt(Math.ceil(patientSettings.highThresholdAlarm * 18)); i += 5) {
                    selectvalueList.add(i + "");
                }
            }
        } else if (limitFlg == 2) {
            if (patientSettings.unitsOfMeasure == 0) { // mmol
                for (int i = (int) (patientSettings.highThreshold * 10); i <= 222; i++) {
                    selectvalueList.add(i / 10f + "");
                }
            } else { // mg/dL
                // The mg/dL alarm list steps by 5 from the converted high limit. When that start
                // is not a multiple of 5, every entry is offset from the multiples of 5 in the
                // other lists.
                for (int i = Utils.fixDoubeWithInt(Math.ceil(patientSettings.highThreshold * 18)); i <= 400; i += 5) {
                    selectvalueList.add(i + "");
                }
            }
        }
        return selectvalueList;
    }

    /**
     * Returns the index of the entry closest to target, or 0 when the list is empty.
     */
    private int nearestIndex(List<String> values, double target) {
        // Starting from 0 means an empty or one-entry list returns 0. Because the comparison is
        // strict, a tie keeps the earlier entry.
        int best = 0;
        for (int i = 1; i < values.size(); i++) {
            if (Math.abs(Float.valueOf(values.get(i)) - target) < Math.abs(Float.valueOf(values.get(best)) - target)) {
                best = i;
            }
        }
        return best;
    }

    /**
     * Uses reflection to replace NumberPicker's private selection-divider drawable with the
     * primary colour. If no field has that name, nothing changes; a failure while setting it is
     * only printed.
     */
    private void setNumberPickerDividerColor(NumberPicker numberPicker) {
        Field[] pickerFields =  NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    ColorDrawable colorDrawable = new ColorDrawable(ContextCompat.getColor(getContext(),R.color.colorPrimary));
                    pf.set(numberPicker, colorDrawable);
                } catch (Exception e){ e.printStackTrace(); }
                break;
            }
        }
    }
}
