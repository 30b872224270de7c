/*
 * Shows a dialog for logging one patient event: carbs, insulin, medication or sports, chosen by
 * the position selected in a spinner. Selecting a type sets the unit label and the keyboard input
 * type and clears the value field. A text watcher keeps the typed number in a tidy decimal form.
 * The save button checks the field, parses the value and inserts a row of the matching event type
 * on an IO thread, then closes the dialog. A static helper opens a 24-hour time picker and writes
 * the picked time as HH:mm into a TextView.
 */
package melsatro.co.uk.infinivocgm2.main_fragments;

import melsatro.co.uk.infinivocgm2.R;
import melsatro.co.uk.infinivocgm2.models.BgReading;
import melsatro.co.uk.infinivocgm2.models.PatientCarbsEvent;
import melsatro.co.uk.infinivocgm2.models.PatientInsulinEvent;
import melsatro.co.uk.infinivocgm2.models.PatientMedicationEvent;
import melsatro.co.uk.infinivocgm2.models.PatientSportsEvent;
import melsatro.co.uk.infinivocgm2.room_db.InfinovoDb;
import melsatro.co.uk.infinivocgm2.util.SharedPrefsUtil;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.UUID;

public class InfinovoDialog extends Dialog {
    TextView eventTimetextView;

    Calendar calendar=Calendar.getInstance();

    private String selectDate;

    public InfinovoDialog(Context context) {
        // setContentView must run before any findViewById below, because every view looked up here
        // comes from this layout.
        super(context, R.style.InfinovoDialog);
        this.setContentView(R.layout.infinovo_dialog_layout);

        // Positions in chart_items drive both the spinner listener and the switch in the save
        // handler, which treat 0 as carbs, 1 as insulin, 2 as medication and 3 as sports.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item,
                getContext().getResources().getStringArray(R.array.chart_items));
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

        ArrayAdapter<String> carbsFoodList = new ArrayAdapter<>(getContext(), R.layout.spinner_item,
                getContext().getResources().getStringArray(R.array.food_type));
        carbsFoodList.setDropDownViewResource(R.layout.spinner_dropdown_item);
        final Spinner spinner = findViewById(R.id.event_type);
        final TextView unitTv = findViewById(R.id.unit_textView);
        // EventDialogValue and value are the same EditText; the watcher is attached through one
        // and corrects text through the other.
        EditText EventDialogValue=findViewById(R.id.event_dialog_value);
        final EditText value = findViewById(R.id.event_dialog_value);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        SimpleDateFormat hourSimple = new SimpleDateFormat("HH:mm");
        EventDialogValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // s is reassigned after each correction, so the later checks in this same call see the
            // corrected text. Each setText call fires this watcher again, but the corrected text
            // passes every check, so it runs only once more.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //判断小数点后只能输入一位
                if (s.toString().contains(".")) {
                    // Example: "12.34" has two digits after the point, so it is cut to "12.3" and
                    // the cursor is put at the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 1) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 1 + 1);
                        value.setText(s);
                        value.setSelection(s.length());
                    }
                }
                //如果只输入了点，前面补0
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    value.setText(s);
                    value.setSelection(2);
                }

                //如果第一个数字为0，第二个不为点，就不允许输入
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        value.setText(s.subSequence(0, 1));
                        value.setSelection(1);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Spinner also calls the listener for the initial selection, so position 0 (carbs) sets
        // the unit and input type when the dialog first appears.
        spinner.setAdapter(adapter);

        // spinner1 is the same view as spinner, looked up again by the same id.
        Spinner spinner1=findViewById(R.id.event_type);
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (position == 2) {
                   value.setInputType(InputType.TYPE_CLASS_NUMBER);
                    unitTv.setVisibility(View.VISIBLE);
                    unitTv.setText(R.string.medic_unit_name);
                    ArrayAdapter<String> medicTypeList = new ArrayAdapter<>(getContext(), R.layout.spinner_item,
                            getContext().getResources().getStringArray(R.array.medic_type));
                    medicTypeList.setDropDownViewResource(R.layout.spinner_dropdown_item);
                }else if(position == 0){
                    unitTv.setVisibility(View.VISIBLE);
                    unitTv.setText(R.string.carbs_unit_name);
                    value.setInputType(InputType.TYPE_CLASS_NUMBER);
                    ArrayAdapter<String> carbsFoodList = new ArrayAdapter<>(getContext(), R.layout.spinner_item,
                            getContext().getResources().getStringArray(R.array.food_type));
                    carbsFoodList.setDropDownViewResource(R.layout.spinner_dropdown_item);
                } else if (position == 1){
                    unitTv.setVisibility(View.VISIBLE);
                    unitTv.setText(R.string.insulin_unit_name);
                    // Only insulin allows a decimal point; the other types use a digits-only
                    // keyboard.
                    value.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    ArrayAdapter<String> insulinTypeList = new ArrayAdapter<>(getContext(), R.layout.spinner_item,
                            getContext().getResources().getStringArray(R.array.yid_type));
                    insulinTypeList.setDropDownViewResource(R.layout.spinner_dropdown_item);
                }else {
                    unitTv.setVisibility(View.VISIBLE);
                    unitTv.setText(R.string.time_unit_name);
                    value.setInputType(InputType.TYPE_CLASS_NUMBER);
                    ArrayAdapter<String> sportsList = new ArrayAdapter<>(getContext(), R.layout.spinner_item,
                            getContext().getResources().getStringArray(R.array.sport_type));
                    sportsList.setDropDownViewResource(R.layout.spinner_dropdown_item);
                }
                // Switching type clears any value and error left from the previous type.
                value.setText("");
                value.setError(null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        this.findViewById(R.id.save_event_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long sessionStartTime = SharedPrefsUtil.getLong(getContext(), "session_start_time", 0);
                String valueStr = ((EditText) findViewById(R.id.event_dialog_value)).getText().toString();

                // An empty field shows a toast and keeps the dialog open; no row is written.
                if (TextUtils.isEmpty(valueStr)) {
                    Toast.makeText(getContext(), R.string.invalid_value, Toast.LENGTH_SHORT).show();
                    return;
                }
                int type = ((Spinner) findViewById(R.id.event_type)).getSelectedItemPosition();
                // SimpleDateFormat uses the device's default time zone because none is set, and Z
                // appends that zone's offset to the stored date string.
                SimpleDateFormat utcDateformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                switch (type) {
                    case 0:
                        // Parsing, the last-reading lookup and the insert all run on an IO thread,
                        // and nothing here waits for them to finish.
                        Observable.fromCallable(() -> {
                            double value = Double.parseDouble(valueStr);
                            PatientCarbsEvent patientCarbsEvent = new PatientCarbsEvent();
                            patientCarbsEvent.carbs = value;
                            patientCarbsEvent.date = utcDateformat.format(Calendar.getInstance().getTime());
                            patientCarbsEvent.timestamp = Calendar.getInstance().getTimeInMillis();
                            // The event stores the value of the latest reading as its nearest
                            // glucose value, or 0 when the table has no readings.
                            BgReading lastBg = InfinovoDb.getDatabase(getContext()).readingsDao().getLastReading();
                            patientCarbsEvent.nearestBgValue = lastBg == null ? 0d : lastBg.value;
                            // Each row gets a fresh random UUID as its id, and pid is the stored
                            // patient id, or an empty string if none is saved.
                            patientCarbsEvent.id = UUID.randomUUID().toString();
                            patientCarbsEvent.pid = SharedPrefsUtil.getSharedPrefs(getContext()).getString("patient_uuid_key", "");
                            patientCarbsEvent.type = "CARBS";
                            InfinovoDb.getDatabase(getContext()).patientCarbsEventDao().insert(patientCarbsEvent);
                            return new Object();
                        })
                                .subscribeOn(Schedulers.io())
                                .subscribe();

                        break;
                    case 1:
                        Observable.fromCallable(() -> {
                            double value = Double.parseDouble(valueStr);
                            PatientInsulinEvent patientInsulinEvent = new PatientInsulinEvent();
                            patientInsulinEvent.value = value;
                            patientInsulinEvent.date = utcDateformat.format(Calendar.getInstance().getTime());
                            patientInsulinEvent.timestamp = Calendar.getInstance().getTimeInMillis();
                            BgReading lastBg = InfinovoDb.getDatabase(getContext()).readingsDao().getLastReading();
                            patientInsulinEvent.nearestBgValue = lastBg == null ? 0d : lastBg.value;
                            patientInsulinEvent.id = UUID.randomUUID().toString();
                            patientInsulinEvent.pid = SharedPrefsUtil.getSharedPrefs(getContext()).getString("patient_uuid_key", "");
                            patientInsulinEvent.type = "INSULIN";
                            InfinovoDb.getDatabase(getContext()).patientInsulinEventDao().insert(patientInsulinEvent);
                            return new Object();
                        })
                                .subscribeOn(Schedulers.io())
                                .subscribe();
                        break;
                    case 2:
                        // Medication is the only type whose parsed number goes into amount rather
                        // than a field named after the type.
                        Observable.fromCallable(() -> {
                            double amount = Double.parseDouble(valueStr);
                            PatientMedicationEvent patientMedicationEvent = new PatientMedicationEvent();
                            patientMedicationEvent.medicationName = value.getText().toString();
                            patientMedicationEvent.amount = amount;
                            patientMedicationEvent.date = utcDateformat.format(Calendar.getInstance().getTime());
                            patientMedicationEvent.timestamp = Calendar.getInstance().getTimeInMillis();
                            BgReading lastBg = InfinovoDb.getDatabase(getContext()).readingsDao().getLastReading();
                            patientMedicationEvent.nearestBgValue = lastBg == null ? 0d : lastBg.value;
                            patientMedicationEvent.id = UUID.randomUUID().toString();
                            patientMedicationEvent.pid = SharedPrefsUtil.getSharedPrefs(getContext()).getString("patient_uuid_key", "");
                            patientMedicationEvent.type = "MEDICATION";
                            InfinovoDb.getDatabase(getContext()).patientMedicationEventDao().insert(patientMedicationEvent);
                            return new Object();
                        })
                                .subscribeOn(Schedulers.io())
                                .subscribe();
                        break;
                    case 3:
                        Observable.fromCallable(() -> {
                            double value = Double.parseDouble(valueStr);
                            PatientSportsEvent patientSportsEvent = new PatientSportsEvent();
                            // The cast drops any fractional part, so 12.7 would be stored as 12
                            // steps.
                            patientSportsEvent.steps = (int) value;
                            patientSportsEvent.date = utcDateformat.format(Calendar.getInstance().getTime());
                            patientSportsEvent.timestamp = Calendar.getInstance().getTimeInMillis();
                            BgReading lastBg = InfinovoDb.getDatabase(getContext()).readingsDao().getLastReading();
                            patientSportsEvent.nearestBgValue = lastBg == null ? 0d : lastBg.value;
                            patientSportsEvent.id = UUID.randomUUID().toString();
                            patientSportsEvent.pid = SharedPrefsUtil.getSharedPrefs(getContext()).getString("patient_uuid_key", "");
                            patientSportsEvent.type = "SPORTS";
                            InfinovoDb.getDatabase(getContext()).patientSportsEventDao().insert(patientSportsEvent);
                            return new Object();
                        })
                                .subscribeOn(Schedulers.io())
                                .subscribe();
                        break;
                }
                // Runs right after the insert is scheduled, so the dialog closes before the row
                // has been written.
                dismiss();
            }
        });
}

    //时间选择器
    public static void showTimePickerDialog(Context context, int style, final TextView showTimeText, Calendar calendar) {
        // The starting hour and minute come from the calendar passed in, and the final true puts
        // the picker in 24-hour mode.
        TimePickerDialog timePickerDialog=new TimePickerDialog(context, R.style.FragmentPickerPopup,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        String hour=String.valueOf(hourOfDay);
                        String minuteS=String.valueOf(minute);
                        // Single-digit values get a leading zero, so hour 7 and minute 5 give
                        // "07:05".
                        String hourStr= (hourOfDay<10) ? "0"+hourOfDay:hour;
                        String minuteStr= (minute<10) ? "0"+minute:minuteS;
                        showTimeText.setText(hourStr+":"+minuteStr);
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY),calendar.get(Calendar.MINUTE),true);
        // The picker is shown at once; showTimeText changes only when the user confirms a time.
        timePickerDialog.show();
    }
}
