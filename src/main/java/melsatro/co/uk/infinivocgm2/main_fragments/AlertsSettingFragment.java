package melsatro.co.uk.infinivocgm2.main_fragments;

import melsatro.co.uk.infinivocgm2.bg_service.cgm.CGMService;
import melsatro.co.uk.infinivocgm2.databinding.FragmentAlertsSettingBinding;
import melsatro.co.uk.infinivocgm2.models.PatientSettings;
import melsatro.co.uk.infinivocgm2.util.SharedPrefsUtil;
import melsatro.co.uk.infinivocgm2.util.Utils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The alert settings behind the safety password (go_to_alert_setting): the low, high and high
 * alarm limits, each picked with SelectBgreadingLimitDialog, the fixed urgent low, and the
 * switches for all alerts, alarm sound and vibration. Everything is stored in the patient
 * settings, where CGMService.updateAlarm, NotificationsModule and AlarmUtil read it.
 */
public class AlertsSettingFragment extends Fragment {

    private FragmentAlertsSettingBinding binding;
    private HomeViewModel viewModel;
    private CGMService bgReaderService;
    private CompositeDisposable disposable = new CompositeDisposable();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentAlertsSettingBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = ViewModelProviders.of(getActivity()).get(HomeViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PatientSettings patientSettings = SharedPrefsUtil.getPatientSettings(getContext());
        // Shown in the user's unit, as SelectBgreadingLimitDialog writes them back.
        showLimit(binding.urgentLowValue, patientSettings.urgentLowThreshold);
        showLimit(binding.lowLimitValue, patientSettings.lowThreshold);
        showLimit(binding.highLimitValue, patientSettings.highThreshold);
        showLimit(binding.highAlarmLimitValue, patientSettings.highThresholdAlarm);

        // limitFlg 0 low limit, 1 high limit, 2 high alarm; the dialog saves each change itself.
        binding.lowLimitValue.setOnClickListener(v -> new SelectBgreadingLimitDialog(getContext(), binding.lowLimitValue, 0).show());
        binding.highLimitValue.setOnClickListener(v -> new SelectBgreadingLimitDialog(getContext(), binding.highLimitValue, 1).show());
        binding.highAlarmLimitValue.setOnClickListener(v -> new SelectBgreadingLimitDialog(getContext(), binding.highAlarmLimitValue, 2).show());

        // Set before the listeners, so showing the stored state saves nothing.
        binding.noteAllCheckBox.setChecked(patientSettings.alarmAllSwitchStatus == 1);
        binding.noteSoundCheckBox.setChecked(patientSettings.alarmsSoundEnabled == 1);
        binding.noteVibrateCheckBox.setChecked(patientSettings.alarmsVibrateEnabled == 1);

        binding.noteAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PatientSettings settings = SharedPrefsUtil.getPatientSettings(getContext());
                settings.alarmAllSwitchStatus = isChecked ? 1 : 0;
                SharedPrefsUtil.savePatientData(getContext(), settings);
                setAlarmClosedNoty(settings);
            }
        });
        binding.noteSoundCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PatientSettings settings = SharedPrefsUtil.getPatientSettings(getContext());
                settings.alarmsSoundEnabled = isChecked ? 1 : 0;
                SharedPrefsUtil.savePatientData(getContext(), settings);
                setAlarmClosedNoty(settings);
            }
        });
        binding.noteVibrateCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PatientSettings settings = SharedPrefsUtil.getPatientSettings(getContext());
                settings.alarmsVibrateEnabled = isChecked ? 1 : 0;
                SharedPrefsUtil.savePatientData(getContext(), settings);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        disposable.add(viewModel.serviceReadySubject.subscribe(service -> bgReaderService = service));
    }

    @Override
    public void onPause() {
        super.onPause();
        disposable.clear();
    }

    private void showLimit(TextView textView, float mmolValue) {
        textView.setText(new Utils.ConvertedValue(getContext(), mmolValue).getValuesAsString(true));
    }

    /**
     * Stores "alarm_closed_flag" for the service's half-hourly reminder: 2 all alerts off, 1 sound
     * off, 0 neither (the home screen's notes give all-off the same precedence). For 1 or 2 the
     * reminder time is reset and the timer restarted; 0 stops it. Without a bound service the
     * flag waits for the service's start, which runs the timer too.
     */
    private void setAlarmClosedNoty(PatientSettings settings) {
        int closeFlag = settings.alarmAllSwitchStatus == 0 ? 2 : (settings.alarmsSoundEnabled == 0 ? 1 : 0);
        SharedPrefsUtil.putInt(getContext(), "alarm_closed_flag", closeFlag);
        if (closeFlag != 0) {
            SharedPrefsUtil.putLong(getContext(), "alarm_closed_noty_time", 0L);
        }
        if (bgReaderService != null) {
            if (closeFlag != 0) {
                bgReaderService.timerBackToFlash();
            } else {
                bgReaderService.setTimehandle.sendEmptyMessage(100);
            }
        }
    }
}
