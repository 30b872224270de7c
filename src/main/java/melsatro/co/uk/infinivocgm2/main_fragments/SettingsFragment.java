/*
 * Builds the settings screen from the PatientSettings stored in shared preferences and sends every
 * change back through saveAndSyncSettings, which stores the settings locally and uploads them. The
 * "unit_set_enable" preference picks one of two layouts. When it is true, the screen shows units,
 * thresholds and alarm sound/vibrate checkboxes and hides the transmitter, about and export
 * entries; when it is false, the reverse. onViewCreated wires the views. onResume takes the
 * CGMService from the activity-scoped HomeViewModel and subscribes to its sensor status, which
 * drives the stop-transmitter button, and onPause drops those subscriptions. A firmware file
 * picker reads a version number from the chosen file name in onActivityResult.
 */
package melsatro.co.uk.infinivocgm2.main_fragments;

import melsatro.co.uk.infinivocgm2.MainActivity;
import melsatro.co.uk.infinivocgm2.R;
import melsatro.co.uk.infinivocgm2.bg_service.cgm.CGMService;
import melsatro.co.uk.infinivocgm2.databinding.SettingsFragmentLayoutBinding;
import melsatro.co.uk.infinivocgm2.models.PatientSettings;
import melsatro.co.uk.infinivocgm2.network.NetworkModule;
import melsatro.co.uk.infinivocgm2.network.NetworkModuleInfinovo;
import melsatro.co.uk.infinivocgm2.util.ExportManageUtil;
import melsatro.co.uk.infinivocgm2.util.LogUtils;
import melsatro.co.uk.infinivocgm2.util.SharedPrefsUtil;
import melsatro.co.uk.infinivocgm2.util.Utils;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;

import com.budiyev.android.circularprogressbar.CircularProgressBar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * onResume reads viewModel, so onActivityCreated must run before it; the fragment lifecycle orders
 * them that way.
 */
public class SettingsFragment extends BaseFragment {

    /**
     * Scoped to the activity, so this fragment shares the instance and its service-ready subject
     * with the activity's other fragments.
     */
    private HomeViewModel viewModel;

    private LinearLayout tranmitterAndSensorLayput, alertandAlarmtitleLayout;
    /**
     * Holds the service, sensor-status, export and sensor-removal subscriptions. onPause calls
     * clear() rather than dispose(), so the same container can take new subscriptions on the next
     * onResume.
     */
    CompositeDisposable disposable = new CompositeDisposable();
    private CircularProgressBar connectionProgress;
    /**
     * Used as the maximum of connectionProgress, so the progress value counts in seconds, from 0
     * to 10.
     */
    private static final int TIMEOUT_DURATION_SEC = 10;
    /**
     * Reset to false on every onResume. While it is true, the stop button removes the sensor at
     * once and ignores sensorStatus.
     */
    private boolean forceDisconnectEnabled;

    private MultiPointerRangeBar rangeBar;
    private TextView unitsTitle, unitsBottomTitle;
    private RadioGroup unitRadioGroup;
    private RadioButton radioMg, radioMmol;
    private LinearLayout alarmSoundVibrateCheckboxGroup;
    private CheckBox noteSoundCheckBox;
    private CheckBox noteVibrateCheckBox;

    private SettingsFragmentLayoutBinding binding;

    private PublishSubject<Boolean> timeoutTimerSubject = PublishSubject.create();

    private PatientSettings patientSettings;
    private NetworkModule networkModule;
    private Button stopTransmitter, restartComms;
    /**
     * Null until serviceReadySubject emits. Most uses check for null. stopSensorAlert does not
     * check, but it is reached only from the stop button after that button's own null check.
     */
    CGMService bgReaderService;
    private ImageView stopTransmitterIcon;
    /**
     * Starts as UNKNOWN and is overwritten by each emission of the sensor-status subscription in
     * bindToService. The stop button's click handler reads it to choose an action.
     */
    private CGMService.SensorStatus sensorStatus = CGMService.SensorStatus.UNKNOWN;

    /**
     * While the item is open it shows the range bar, hides the item's bar and shows its
     * background; closing the item reverses all three.
     */
    private SettingsItemView.OnOpenListener thresholdItemOpenListener = new SettingsItemView.OnOpenListener() {

        @Override
        public void onOpen(boolean open, SettingsItemView item) {
            rangeBar.setVisibility(open ? View.VISIBLE : View.GONE);
            item.hideBar(open);
            item.showBackground(open);
        }
    };

    /**
     * Same as thresholdItemOpenListener, except it never changes the item's background.
     */
    private SettingsItemView.OnOpenListener unitItemOpenListener = new SettingsItemView.OnOpenListener() {

        @Override
        public void onOpen(boolean open, SettingsItemView item) {
            rangeBar.setVisibility(open ? View.VISIBLE : View.GONE);
            item.hideBar(open);
        }
    };

    // Toggles the range bar and rotates the clicked view accordingly
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Only GONE counts as hidden, so a bar that is INVISIBLE is treated as shown and gets
            // hidden. The rotation targets are absolute angles (90 and 0), so repeated clicks
            // swing between two positions instead of adding up.
            if (rangeBar.getVisibility() == View.GONE) {
                rangeBar.setVisibility(View.VISIBLE);
                ObjectAnimator.ofFloat(v, "rotation", 90f).setDuration(300).start();
            } else {
                rangeBar.setVisibility(View.GONE);
                ObjectAnimator.ofFloat(v, "rotation", 0f).setDuration(300).start();
            }
        }
    };

    /**
     * MARK: device file operations vars.
     **/
    private Button startOtaButton, filePickButton;
    private TextView otaStatus;

    /**
     * MARK: for device file operations.
     **/
    private static final int FILE_SELECT_CODE = 2353;
    private static final int PERMISSION_REQUEST_CODE = 1234;
    /**
     * dfuUri, dfuFileName and dfuVersionCode are set together only when a pick succeeds. A later
     * failed pick leaves the earlier values in place but disables the OTA button.
     */
    private Uri dfuUri;
    private String dfuFileName;
    private String dfuVersionCode;
    /**
     * Three digit runs joined by literal dots, and each run may be empty. find() returns the first
     * match: "fw_2.10.3.zip" gives "2.10.3", while "a..b" matches the bare "..".
     */
    private static final String VERSION_CODE_MATCHER = "([0-9]*\\.[0-9]*\\.[0-9]*)";

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = SettingsFragmentLayoutBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Use ViewModelProviders class to associate your ViewModel with Activity scope.
        viewModel = ViewModelProviders.of(getActivity()).get(HomeViewModel.class);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only FILE_SELECT_CODE is handled. A cancelled pick (result not RESULT_OK) leaves the
        // button text and the stored fields untouched.
        switch (requestCode) {
            case FILE_SELECT_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null && data.getData() != null) {
                        dfuUri = data.getData();
                        // Takes the last segment of the URI path: a path of
                        // "/document/fw_2.10.3.zip" gives "fw_2.10.3.zip", which the version
                        // pattern then scans.
                        dfuFileName = new File(data.getData().getPath()).getName();
                        Matcher matcher = Pattern.compile(VERSION_CODE_MATCHER).matcher(dfuFileName);
                        if (matcher.find()) {
                            dfuVersionCode = matcher.group(1);

                            filePickButton.setText(dfuFileName);
                            startOtaButton.setEnabled(true);
                            // With the example above, the button reads "Init OTA (v2.10.3)".
                            startOtaButton.setText("Init OTA (v" + dfuVersionCode + ")");
                        } else {
                            Toast.makeText(getContext(), "Invalid file", Toast.LENGTH_SHORT).show();
                            startOtaButton.setEnabled(false);
                            startOtaButton.setText("Init OTA");
                        }
                    } else {
                        Toast.makeText(getContext(), "Invalid file", Toast.LENGTH_SHORT).show();
                        startOtaButton.setEnabled(false);
                        startOtaButton.setText("Init OTA");
                    }
                }
                break;
        }
        // Called for every request code, so results this fragment does not handle still reach the
        // base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loaded once per view. Every listener below changes this single instance and saves the
        // whole object, so changes made one after another build on each other.
        patientSettings = SharedPrefsUtil.getPatientSettings(getContext());
        networkModule = new NetworkModuleInfinovo(getContext());
        // Only its settings upload is used here: the events are the CGM service's module's to
        // upload, so the event upload this one started stops at once.
        networkModule.clear();

        unitsBottomTitle = view.findViewById(R.id.units_bottom_title);
        radioMg = view.findViewById(R.id.radio_mg);
        radioMmol = view.findViewById(R.id.radio_mmol);
        alarmSoundVibrateCheckboxGroup = view.findViewById(R.id.alarm_sound_vibrate_checkbox_group);
        noteSoundCheckBox = view.findViewById(R.id.note_sound_checkBox);
        noteVibrateCheckBox = view.findViewById(R.id.note_vibrate_checkBox);

        stopTransmitter = view.findViewById(R.id.stop_transmitter);
        stopTransmitterIcon = view.findViewById(R.id.stop_transmitter_icon);
        connectionProgress = view.findViewById(R.id.connection_progress);
        // Lets progress be set in whole seconds up to the timeout.
        connectionProgress.setMaximum(TIMEOUT_DURATION_SEC);
        restartComms = view.findViewById(R.id.restart_comms_button);
        tranmitterAndSensorLayput = view.findViewById(R.id.tranmitterAndSensorTitle);
        alertandAlarmtitleLayout = view.findViewById(R.id.alertssettingTitle);
        TextView mThresholdInfo1 = view.findViewById(R.id.threshold_1_value);
        TextView mThresholdInfo2 = view.findViewById(R.id.threshold_2_value);
        TextView mThresholdInfo3 = view.findViewById(R.id.threshold_3_value);
        // All three labels are formatted by Utils.ConvertedValue from the stored low, high and
        // high-alarm thresholds.
        mThresholdInfo1.setText(new Utils.ConvertedValue(getContext(), patientSettings.lowThreshold).getValuesAsString(true));
        mThresholdInfo2.setText(new Utils.ConvertedValue(getContext(), patientSettings.highThreshold).getValuesAsString(true));
        mThresholdInfo3.setText(new Utils.ConvertedValue(getContext(), patientSettings.highThresholdAlarm).getValuesAsString(true));

        // The lambda reads rangeBar only when a click comes, and by then the assignment below has
        // run.
        view.findViewById(R.id.thresholds_container).setOnClickListener(v -> {
            rangeBar.setVisibility(rangeBar.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        });

        /** MUTABLE RANGEBAR **/
        rangeBar = view.findViewById(R.id.multi_pointer_range_bar);

        rangeBar.setIcons(R.drawable.ic_seek_bar_indicator_24dp, R.drawable.ic_seek_bar_indicator_24dp, R.drawable.alarms_icon);
        // Both arrays have five entries and the same last value. The second call passes the stored
        // thresholds in the order urgent low, low, high, high alarm.
        rangeBar.setInitialValues(new float[]{0f, 5.6f, 6.7f, 22.2f, 22.2f});

        float[] initialValues = new float[]{
                patientSettings.urgentLowThreshold,
                patientSettings.lowThreshold,
                patientSettings.highThreshold,
                patientSettings.highThresholdAlarm, 22.2f
        };

        rangeBar.setInitialValues1(initialValues);

        rangeBar.setOnValuesChangedCallback(new MultiPointerRangeBar.OnValuesChangedCallback() {
            @Override
            public void onValuesChanged(float[] values) {
                // While the user drags, only the labels change. Saving waits for
                // onPointerReleased, so one drag gives one save and one upload.
                Log.e("alexp", "values changed: " + Arrays.toString(values));
                mThresholdInfo1.setText(new Utils.ConvertedValue(getContext(), values[0]).getValuesAsString(true));
                mThresholdInfo2.setText(new Utils.ConvertedValue(getContext(), values[1]).getValuesAsString(true));
                mThresholdInfo3.setText(new Utils.ConvertedValue(getContext(), values[2]).getValuesAsString(true));
            }

            @Override
            public void onPointerReleased(float[] values) {
                // The callback's values[0], values[1] and values[2] are written to low, high and
                // high-alarm thresholds; urgentLowThreshold is left unchanged here. The changed
                // flag is set before the save so the stored object carries it.
                patientSettings.changed = true;
                patientSettings.lowThreshold = values[0];
                patientSettings.highThreshold = values[1];
                patientSettings.highThresholdAlarm = values[2];
                saveAndSyncSettings(patientSettings);
            }
        });

        unitsTitle = view.findViewById(R.id.units_title);
        unitRadioGroup = view.findViewById(R.id.unit_radio_group);

        // unitsOfMeasure 0 means mmol/L and any other value means mg/dL, which matches the 0 and 1
        // the radio listener writes.
        String symbolValue;
        if (patientSettings.unitsOfMeasure == 0) {
            symbolValue = getString(R.string.mmol_L);
        } else {
            symbolValue = getString(R.string.mg_dL);
        }
        // The title starts with an empty unit. Every path below replaces it except one: units
        // enabled but never chosen, where it stays empty.
        unitsTitle.setText(getString(R.string.units_of_measure_title, ""));

        // True: the unit, threshold and alarm controls are shown, and the transmitter, account,
        // about and export entries are hidden.
        if (SharedPrefsUtil.getBoolean(getContext(), "unit_set_enable", false)) {
            view.findViewById(R.id.exportDataSettingsTitle).setVisibility(View.GONE);
            unitsBottomTitle.setError("");
            unitsBottomTitle.setVisibility(View.VISIBLE);
            unitsTitle.setVisibility(View.VISIBLE);
            unitRadioGroup.setVisibility(View.VISIBLE);
            // The radio listener sets "unit_setting_statue" once a unit has been picked. Until
            // then no radio is checked and the bottom prompt stays visible.
            if (SharedPrefsUtil.getBoolean(getContext(), "unit_setting_statue", false)) {
                unitsTitle.setText(getString(R.string.units_of_measure_title, symbolValue));
                if (symbolValue.equals(getString(R.string.mmol_L))) {
                    // Checked before the change listener is attached further down, so this only
                    // shows the stored unit and saves nothing.
                    unitRadioGroup.check(R.id.radio_mmol);
                } else {
                    unitRadioGroup.check(R.id.radio_mg);
                }
                unitsBottomTitle.setVisibility(View.GONE);
            }

            stopTransmitter.setVisibility(View.GONE);
            restartComms.setVisibility(View.GONE);
            tranmitterAndSensorLayput.setVisibility(View.GONE);
            binding.aboutAccountManageTitle.setVisibility(View.GONE);
            binding.aboutUsSettingsTitle.setVisibility(View.GONE);
            binding.aboutUsVersionInfoContainer.setVisibility(View.GONE);

            rangeBar.setVisibility(View.VISIBLE);
            view.findViewById(R.id.thresholds_container).setVisibility(View.VISIBLE);
            view.findViewById(R.id.alarm_sound_switch_group).setVisibility(View.VISIBLE);
            alarmSoundVibrateCheckboxGroup.setVisibility(View.VISIBLE);
            // The flag is already true in this branch, so this resolves to VISIBLE.
            unitRadioGroup.setVisibility(SharedPrefsUtil.getBoolean(getContext(), "unit_set_enable", false) ? View.VISIBLE : View.GONE);
            alertandAlarmtitleLayout.setVisibility(View.GONE);

        } else {
            // False: the unit controls are hidden and the radios are only checked to match the
            // stored unit. This happens before their listener exists, so nothing is saved and
            // "unit_setting_statue" stays as it was.
            unitsTitle.setText(getString(R.string.units_of_measure_title, symbolValue));
            stopTransmitter.setVisibility(View.GONE);
            restartComms.setVisibility(View.VISIBLE);
            tranmitterAndSensorLayput.setVisibility(View.VISIBLE);
            binding.aboutAccountManageTitle.setVisibility(View.VISIBLE);
            binding.aboutUsSettingsTitle.setVisibility(View.VISIBLE);
            binding.aboutUsVersionInfoContainer.setVisibility(View.VISIBLE);


            rangeBar.setVisibility(View.GONE);
            view.findViewById(R.id.thresholds_container).setVisibility(View.GONE);
            view.findViewById(R.id.alarm_sound_switch_group).setVisibility(View.GONE);
            alarmSoundVibrateCheckboxGroup.setVisibility(View.GONE);
            alertandAlarmtitleLayout.setVisibility(View.VISIBLE);
            unitsTitle.setVisibility(View.GONE);
            unitRadioGroup.setVisibility(View.GONE);
            unitsBottomTitle.setVisibility(View.GONE);
            if (symbolValue.equals(getString(R.string.mmol_L))) {
                unitRadioGroup.check(R.id.radio_mmol);
            } else {
                unitRadioGroup.check(R.id.radio_mg);
            }
            view.findViewById(R.id.exportDataSettingsTitle).setVisibility(View.VISIBLE);
            view.findViewById(R.id.exportDataSettingsTitle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The NavController is looked up from the activity by view id, and navigation
                    // goes to the exports destination.
                    Navigation.findNavController(getActivity(), R.id.exportDataSettingsTitle).navigate(R.id.go_to_exports);

                }
            });
        }


        alertandAlarmtitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

              // An empty stored value means no password has been set yet, so the dialog's save
              // button creates one.
              String  safetyPwdStr = SharedPrefsUtil.getString(getContext(), "alarm_alert_change_pwd", "");

                SafetyVerificationDialog safetyVerificationDialog = new SafetyVerificationDialog(getContext(),safetyPwdStr);

                // With a stored password, a non-empty entry must equal it exactly: a match
                // dismisses the dialog and opens alert settings, and a mismatch leaves the dialog
                // open. Without one, the entry must be exactly four characters and equal the
                // confirm field before it is stored. For example, "12" gets the rule toast, and
                // "1234" with "1235" gets the no-match toast.
                safetyVerificationDialog.saveBtn.setOnClickListener( (v) ->{
                  if (safetyPwdStr!=null&&!safetyPwdStr.equals("")){
                      if (safetyVerificationDialog.pwdTxt.getText().toString().isEmpty()){
                          Toast.makeText(getContext(),getString(R.string.safty_verification_pwd_alert),Toast.LENGTH_SHORT).show();
                          return;
                      }

                      if (!safetyPwdStr.equals(safetyVerificationDialog.pwdTxt.getText().toString())){
                          Toast.makeText(getContext(),getString(R.string.verification_pwd_failed),Toast.LENGTH_SHORT).show();
                      }else {
                          safetyVerificationDialog.dismiss();
                          Navigation.findNavController(getActivity(), R.id.alertssettingTitle).navigate(R.id.go_to_alert_setting);
                      }
                  }else{
                      if (safetyVerificationDialog.pwdTxt.getText().toString().isEmpty()){
                          Toast.makeText(getContext(),getString(R.string.safty_verification_pwd_alert),Toast.LENGTH_SHORT).show();
                          return;
                      }
                      if (safetyVerificationDialog.pwdTxt.getText().toString().length()!=4){
                          Toast.makeText(getContext(),getString(R.string.verification_pwd_rule),Toast.LENGTH_SHORT).show();
                          return;
                      }
                      if (safetyVerificationDialog.pwdTxt.getText().toString().equals(safetyVerificationDialog.confirmPwdTxt.getText().toString())){
                          SharedPrefsUtil.putString(getContext(),"alarm_alert_change_pwd",safetyVerificationDialog.pwdTxt.getText().toString());
                          safetyVerificationDialog.dismiss();
                          Navigation.findNavController(getActivity(), R.id.alertssettingTitle).navigate(R.id.go_to_alert_setting);
                      }else {
                          Toast.makeText(getContext(),getString(R.string.passwords_not_match),Toast.LENGTH_SHORT).show();
                      }

                  }

               });
                // The save handler is attached before the dialog is shown, so the first tap
                // already runs the checks.
                safetyVerificationDialog.show();
            }
        });


        tranmitterAndSensorLayput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigation.findNavController(getActivity(), R.id.tranmitterAndSensorTitle).navigate(R.id.go_to_transmitter_sensor);
            }
        });


        // RadioGroup.setEnabled does not reach its child buttons, so each radio is enabled or
        // disabled on its own as well.
        radioMmol.setEnabled(SharedPrefsUtil.getBoolean(getContext(), "unit_set_enable", false));
        radioMg.setEnabled(SharedPrefsUtil.getBoolean(getContext(), "unit_set_enable", false));
        unitRadioGroup.setEnabled(SharedPrefsUtil.getBoolean(getContext(), "unit_set_enable", false));
        unitRadioGroup.setClickable(SharedPrefsUtil.getBoolean(getContext(), "unit_set_enable", false));

        // Set before the listeners, so showing the stored state saves nothing. Their view state is
        // not kept either: restored when the view comes back, it would save an older state.
        noteSoundCheckBox.setChecked(patientSettings.alarmsSoundEnabled == 1);
        noteVibrateCheckBox.setChecked(patientSettings.alarmsVibrateEnabled == 1);
        noteSoundCheckBox.setSaveEnabled(false);
        noteVibrateCheckBox.setSaveEnabled(false);
        // Sound on stores alarm-closed flag 0; sound off stores 1, which resets the notify time.
        // The settings are saved after the flag either way.
        noteSoundCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    patientSettings.alarmsSoundEnabled = 1;
                    setAlarmClosedNoty(0);
                } else {
                    patientSettings.alarmsSoundEnabled = 0;
                    setAlarmClosedNoty(1);
                }
                saveAndSyncSettings(patientSettings);
            }
        });

        // Vibrate only changes its own field and saves; it touches no alarm-closed state.
        noteVibrateCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    patientSettings.alarmsVibrateEnabled = 1;
                } else {
                    patientSettings.alarmsVibrateEnabled = 0;
                }
                saveAndSyncSettings(patientSettings);
            }
        });

        // In the layout where units are disabled, unitsTitle is GONE, so this toggle can only be
        // reached in the enabled layout.
        unitsTitle.setOnClickListener(v -> {
            unitRadioGroup.setVisibility(unitRadioGroup.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        });

        // Fires only on user changes, because the programmatic checks above ran before it was
        // attached. It writes 0 for mmol/L and 1 for mg/dL and marks a unit as chosen. After the
        // save it rebuilds the threshold labels from the same stored numbers, so only their
        // formatting is redone.
        unitRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.radio_mmol) {
                unitsTitle.setText(getString(R.string.units_of_measure_title, getString(R.string.mmol_L)));
                patientSettings.unitsOfMeasure = 0;
            } else {
                unitsTitle.setText(getString(R.string.units_of_measure_title, getString(R.string.mg_dL)));
                patientSettings.unitsOfMeasure = 1;
            }
            SharedPrefsUtil.putBoolean(getContext(), "unit_setting_statue", true);
            saveAndSyncSettings(patientSettings);
            mThresholdInfo1.setText(new Utils.ConvertedValue(getContext(), patientSettings.lowThreshold).getValuesAsString(true));
            mThresholdInfo2.setText(new Utils.ConvertedValue(getContext(), patientSettings.highThreshold).getValuesAsString(true));
            mThresholdInfo3.setText(new Utils.ConvertedValue(getContext(), patientSettings.highThresholdAlarm).getValuesAsString(true));
        });

        /** MARK: device file operations. **/
        startOtaButton = view.findViewById(R.id.init_ota);
        startOtaButton.setOnClickListener(v -> {
        });

        filePickButton = view.findViewById(R.id.file_pick_button);
        filePickButton.setOnClickListener(v -> {
            // The picker is limited to zip files through a chooser. ActivityNotFoundException is
            // thrown when no installed app handles ACTION_GET_CONTENT.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("application/zip");
            try {
                startActivityForResult(Intent.createChooser(intent, "Select Firmware File"), FILE_SELECT_CODE);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(getContext(), "Please install a File Manager.", Toast.LENGTH_SHORT).show();
            }
        });
        otaStatus = view.findViewById(R.id.ota_status);
        // The whole firmware group, picker and OTA button included, is hidden in this layout.
        view.findViewById(R.id.ota_group).setVisibility(View.GONE);
        binding.aboutUsSettingsTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigation.findNavController(requireActivity(), R.id.aboutUsSettingsTitle).navigate(R.id.action_nav_to_about_us_details);
            }
        });

        binding.aboutAccountManageTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigation.findNavController(requireActivity(), R.id.aboutUsSettingsTitle).navigate(R.id.action_nav_to_account_manage_details);
            }
        });

        binding.appVersionLable.setText(getString(R.string.app_version_number, "1.1.2", String.valueOf(118)));
        binding.copyrightLable.setText(getString(R.string.record_number));
    }


    /**
     * Stores the flag under "alarm_closed_flag". For 1 or 2, the notify time is reset to 0 and the
     * service's timer is started. Any other value sends message 100 to the service handler
     * instead. This class only passes 0 or 1. Without a bound service (the setup wizard) only the
     * flag is stored; the service's start runs the timer, which reads it.
     */
    private void setAlarmClosedNoty(int closeFlag) {
        SharedPrefsUtil.putInt(getContext(), "alarm_closed_flag", closeFlag);
        if (closeFlag == 1 || closeFlag == 2) {
            // 使其重新计算
            SharedPrefsUtil.putLong(getContext(), "alarm_closed_noty_time", 0L);
            //启动定时的倒计时恢复闪灯的线程。
            if (bgReaderService != null) bgReaderService.timerBackToFlash();
        } else if (bgReaderService != null) {
            bgReaderService.setTimehandle.sendEmptyMessage(100);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribed again on each resume and cleared on pause. Each emission replaces
        // bgReaderService and adds a new sensor-status subscription.
        disposable.add(viewModel.serviceReadySubject.subscribe(service -> {
            // it's safe to use your service here
            bgReaderService = service;//获取到的service信息
            bindToService(service);
        }));
        forceDisconnectEnabled = false;

        // Copies bgReaderService into a local so that the null check and the later use see the
        // same reference.
        stopTransmitter.setOnClickListener(v -> {
            CGMService service = bgReaderService;
            if (service != null) {
                if (forceDisconnectEnabled) {
                    removeSensor(null);
                } else {
                    // Running-like statuses ask for confirmation before stopping the receiver.
                    // NO_SENSOR does nothing. STOPPED exports the data and then removes the
                    // sensor.
                    switch (sensorStatus) {
                        case WARMING_UP:
                        case CALIBRATION_NEEDED:
                        case CALIBRATION_RECOMMENDED:
                        case CALIBRATION_DONE:
                        case RUNNING:
                            stopSensorAlert();
                            break;
                        case NO_SENSOR:
                            break;
                        case STOPPED:
                            // Always true inside the STOPPED case, so the export path is the one
                            // that runs.
                            if (sensorStatus == CGMService.SensorStatus.STOPPED) {
                                // If permission is refused, nothing happens and the sensor stays
                                // registered.
                                checkWriteExcelPermission(new PermissionCheckCallback() {
                                    @Override
                                    public void onResult(boolean isGranted, List<String> permissionsGranted, List<String> permissionsDenied) {
                                        if (isGranted) {
                                            ExportManageUtil.getInstance(getContext()).exportData(state -> {
                                                // subscribeOn(mainThread) moves the subscription,
                                                // and so each accept call, onto the main thread.
                                                // Only COMPLETE or FAILURE leads to removal; every
                                                // other state is ignored, so a failed export still
                                                // removes the sensor.
                                                disposable.add(Observable.just(state)
                                                        .subscribeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(
                                                                new Consumer<ExportManageUtil.State>() {

                                                                    @Override
                                                                    public void accept(ExportManageUtil.State state) throws Exception {
                                                                        if (state == ExportManageUtil.State.COMPLETE || state == ExportManageUtil.State.FAILURE) {
                                                                            removeSensorAndAddNewTransmitter();
                                                                        }
                                                                    }
                                                                }, new Consumer<Throwable>() {
                                                                    @Override
                                                                    public void accept(Throwable throwable) throws Exception {
                                                                        // An error in the stream also removes the sensor, so
                                                                        // a broken export does not block adding a new
                                                                        // transmitter.
                                                                        removeSensorAndAddNewTransmitter();
                                                                        throwable.printStackTrace();
                                                                    }
                                                                }));
                                            });
                                        }
                                    }
                                });
                            } else {
                                new AlertDialog.Builder(getContext())
                                        .setTitle(R.string.info_warning_title)
                                        .setMessage(R.string.info_warning_still_running)
                                        .show();
                            }
                            break;
                        default:
                            break;
                    }
                }
            } else {
                // Shown when no service has been delivered yet, for example before
                // serviceReadySubject has emitted.
                Toast.makeText(getContext(), "Error, please force-stop the app", Toast.LENGTH_SHORT).show();
            }
        });

        restartComms.setOnClickListener(v -> {
            // Restarts communication only while getBleStatue reports Bluetooth on; otherwise it
            // only shows a toast.
            if (viewModel.getBleStatue())
                viewModel.restartComms();
            else Toast.makeText(getContext(), getResources().getString(R.string.snackbar_ble_off_alert), Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * Confirmation dialog: OK stops reception through the service binder, and the neutral button
     * only dismisses it.
     */
    private void stopSensorAlert() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.info_warning_title);
        builder.setMessage(R.string.stop_transmitter_warning_title);
        builder.setNeutralButton(R.string.cancle1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                bgReaderService.getBinder().stopCgmRx();
            }
        });

        android.app.AlertDialog dialog = builder.create();
        dialog.show();
        // getButton returns null until the dialog has been shown, so the text colours are set
        // after show().
        Button btnOK = dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE);
        Button btnCan = dialog.getButton(android.app.AlertDialog.BUTTON_NEUTRAL);
        btnOK.setTextColor(Color.WHITE);
        btnCan.setTextColor(Color.WHITE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only disposables in the container are cancelled. Uploads from saveAndSyncSettings are
        // not added to it and keep running.
        disposable.clear();
    }


    /**
     * Below Android 6 the permission is granted at install time, so the method returns true.
     * Otherwise it returns false after starting a request, and the caller has to try again once
     * permission is granted.
     */
    private boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                return true;
            else {
                requestPermission();
                return false;
            }
        } else {
            return true;
        }
    }

    private void requestPermission() {
        // After an earlier denial, a rationale dialog is shown that links to the app's system
        // settings page. Otherwise the system request runs through the activity, so its result
        // goes to the activity's onRequestPermissionsResult.
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme);
            builder.setTitle(getString(R.string.permission_needed))
                    .setMessage(getString(R.string.storage_permission_rationale))
                    .setPositiveButton(getString(R.string.go_to_settings), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent();
                            intent.setAction(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    })
                    .show();
        } else {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Falls back to the last_export_unknown text when no export path has been stored.
     */
    private String getExportInfo() {
        return SharedPrefsUtil.getString(getContext(), "last_export_path",
                getString(R.string.last_export_unknown));
    }

    /**
     * Writes the whole settings object to shared preferences and uploads it to the backend. Every
     * change path in this fragment goes through here.
     */
    private void saveAndSyncSettings(PatientSettings settings) {
        // Stored before the upload starts, so the local copy holds even when the upload fails.
        SharedPrefsUtil.savePatientData(getContext(), settings);
        // Not kept in disposable, so leaving the screen does not cancel the upload. Without a
        // token (login skipped) it ends in the error handler.
        networkModule.syncPatientSettings(settings)
                .subscribeOn(Schedulers.io())
                .subscribe(r -> Log.e("devlog", "settings synced " + r.code()),
                        e -> Log.e("devlog", "settings not synced"));
    }

    private void shareFile(String s) {
        final File file = new File(s);
        // The authority string must match a FileProvider declared in the app manifest, or
        // getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(getContext(), "melsatro.co.uk.infinivocgm2.providerm2", file);
        Intent shareIntent = ShareCompat.IntentBuilder.from(getActivity())
                .setStream(uri)
                .setType("text/*")
                .getIntent();
        shareIntent.setDataAndType(uri, "application/vnd.ms-excel").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(shareIntent);
    }

    private void removeSensorAndAddNewTransmitter() {
        // Only a successful removal restarts MainActivity with extras start_from=4 and
        // exportFile=1.
        removeSensor(new HomeViewModel.IRemoveSensorCallback() {
            @Override
            public void onRemoveSensorSuccess() {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent.putExtra("start_from", 4)
                        .putExtra("exportFile", 1));
            }
        });
    }

    private void removeSensor(HomeViewModel.IRemoveSensorCallback callback) {
        // A null callback, as the force-disconnect path passes, means nothing follows the removal.
        // The returned Disposable is kept in disposable, so onPause cancels a removal still in
        // progress.
        disposable.add(viewModel.removeSensor(callback));
    }

    private void bindToService(CGMService service) {
        // The status stream is subscribed on the io scheduler and observed on the main thread, so
        // every view change below runs on the UI thread. The progress indicator is hidden once the
        // first status arrives.
        disposable.add(service.getSensorStatus2()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sensorStatus -> {
                    // this is needed because the lambda parameter has the same name as the field.
                    this.sensorStatus = sensorStatus;
                    connectionProgress.setVisibility(View.GONE);
                    LogUtils.e("sensorStatus=" + sensorStatus);
                    switch (sensorStatus) {
                        case WARMING_UP:
                        case CALIBRATION_NEEDED:
                        case CALIBRATION_RECOMMENDED:
                        case CALIBRATION_DONE:
                        case RUNNING:
                            setSensorStopbutton();
                            break;
                        case STOPPED:
                            stopTransmitter.setEnabled(true);
                            stopTransmitter.setText(R.string.info_start_transmitter);
                            stopTransmitterIcon.setVisibility(View.GONE);
                            break;
                        case NO_SENSOR:
                            // Unlike the other branches, NO_SENSOR leaves the stop icon's
                            // visibility as it was.
                            stopTransmitter.setText(R.string.info_no_transmitter);
                            stopTransmitter.setEnabled(false);
                            break;
                        default:
                            stopTransmitter.setEnabled(false);
                            stopTransmitter.setText(R.string.info_awaiting_status);
                            stopTransmitterIcon.setVisibility(View.GONE);
                    }
                }));

    }

    /**
     * Shared by every running-like status: the button is enabled, reads "stop transmitter" and
     * shows its icon.
     */
    private void setSensorStopbutton() {
        stopTransmitter.setEnabled(true);
        stopTransmitter.setText(R.string.info_stop_transmitter);
        stopTransmitterIcon.setVisibility(View.VISIBLE);
    }


}
