/*
 * Lets the user enter a blood glucose value and sends it to the CGM transmitter as a calibration.
 * Input is tidied as it is typed. performCalibrateClick then scales and range-checks it using the
 * stored units and device settings and passes it to one of two sendCalibration overloads. Those
 * look up the next calibration number in the Room database and write it through the CGMService
 * binder. While the fragment is resumed, subscriptions made in onResume follow the service's
 * sensor status and Bluetooth state to enable or disable input, and onPause clears them. A failed
 * write sets calibrateAgainFlg, so the next RUNNING status with Bluetooth on repeats the
 * calibration.
 */
package melsatro.co.uk.infinivocgm2.viewpager_fragments;

import melsatro.co.uk.infinivocgm2.HomeScreenActivity;
import melsatro.co.uk.infinivocgm2.R;
import melsatro.co.uk.infinivocgm2.bg_service.cgm.CGMService;
import melsatro.co.uk.infinivocgm2.databinding.CalibrationFragmentLayoutBinding;
import melsatro.co.uk.infinivocgm2.main_fragments.HomeViewModel;
import melsatro.co.uk.infinivocgm2.models.BgReading;
import melsatro.co.uk.infinivocgm2.models.ble.WriteCalibrationCommand;
import melsatro.co.uk.infinivocgm2.room_db.InfinovoDb;
import melsatro.co.uk.infinivocgm2.util.BgUtils;
import melsatro.co.uk.infinivocgm2.util.Const;
import melsatro.co.uk.infinivocgm2.util.SharedPrefsUtil;
import melsatro.co.uk.infinivocgm2.util.Utils;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CalibrationFragment extends Fragment {

    private static final String TAG = "CalibrationFragment";
    /**
     * Holds every subscription this fragment makes, including the wait timer and the calibration
     * writes. onPause clears it, so the lasting subscriptions must be rebuilt in onResume.
     */
    CompositeDisposable disposable = new CompositeDisposable();
    EditText calibrationInput;
    /**
     * Two-minute fallback timer started by each send. setProcessView disposes it, so once the
     * screen has been reset the timer cannot fire again.
     */
    Disposable disposableWait;
    private HomeViewModel homeViewModel;
    private CalibrationFragmentLayoutBinding binding;
    private TextView calibrationHintLabel;
    private Button sendCalibrationButton;
    private CGMService bgReaderService;
    private ProgressBar progressBar;
    private TextView calibrationProcessAlert;
    /**
     * Set to 1 by a failed calibration write and back to 0 at the start of each
     * performCalibrateClick. While it is 1, the next RUNNING sensor status with Bluetooth on
     * repeats the calibration with whatever value is still in the input field.
     */
    private int calibrateAgainFlg=0;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to the activity, so it is shared with the activity's other fragments. It must be
        // set before onResume, which subscribes to its serviceReadySubject.
        homeViewModel = ViewModelProviders.of(getActivity()).get(HomeViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = CalibrationFragmentLayoutBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        calibrationHintLabel = view.findViewById(R.id.calibration_hint);
        calibrationInput = view.findViewById(R.id.calibration_label);
        TextView calibrationLabelUnits = view.findViewById(R.id.calibration_label_units);
        sendCalibrationButton = view.findViewById(R.id.send_calibration_button);
        View calibrationLabelGroup = view.findViewById(R.id.calibration_label_group);
        progressBar=view.findViewById(R.id.progress_bar);
        calibrationProcessAlert=view.findViewById(R.id.calibration_process_alert);

        // Read from saved patient settings. 1 selects mg/dL here, and the units label further down
        // shows mmol/L only for 0.
        int units = SharedPrefsUtil.getPatientSettings(getContext()).unitsOfMeasure;

        // mg/dL (1) takes whole numbers, mmol/L takes decimals
        if (units == 1) {
            calibrationInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            calibrationInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }

        sendCalibrationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
 performCalibrateClick();
            }
        });
        // Three clean-up rules run in order on every change. Each setText fires this watcher again
        // with the rewritten text, and s is reassigned so that later rules see an earlier rewrite.
        calibrationInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String pointStr = ".";
                // More than one character after the point is cut to one decimal place. For "5.67"
                // the point is at index 1, so 4-1-1 = 2 > 1 and the text becomes the first 1+1+1 =
                // 3 characters, "5.6".
                if (s.toString().contains(pointStr)&&((s.length()-1-s.toString().indexOf(pointStr))>1)) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(pointStr) + 1 + 1);
                    calibrationInput.setText(s);
                    calibrationInput.setSelection(s.length());

                }
                // A lone point, after trimming, becomes "0." and the cursor is placed after it.
                if (s.toString().trim().substring(0).equals(pointStr)) {
                    s = "0" + s;

                    calibrationInput.setText(s);
                    calibrationInput.setSelection(2);
                }
                // A leading zero followed by anything but the point is cut back to "0", so "05"
                // becomes "0" while "0.5" is kept.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(pointStr)) {
                        calibrationInput.setText(s.subSequence(0, 1));
                        calibrationInput.setSelection(1);

                        return;
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Tapping anywhere in the input group focuses the field and asks for the soft keyboard,
        // but only if focus was granted.
        calibrationLabelGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (calibrationInput.requestFocus()) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(calibrationInput, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
        calibrationLabelUnits.setText(getString(units == 0 ? R.string.mmol_L : R.string.mg_dL));
    }

    /**
     * Validates the typed value and, if it passes, sends it through one of four device branches.
     * The stored device type picks the GN2 branch; otherwise the shared-preference value
     * "i3_device_yes" picks 3, 1 or 2. Any other setting falls through without sending or showing
     * anything. In every branch a send is also blocked when Bluetooth is off or while
     * "get_history_data_ing" is true, each with its own toast.
     */
    private void performCalibrateClick() {
        // Cleared first, so a retry started from subscribeToService does not trigger itself again.
        // Only a new write failure sets it back to 1.
        calibrateAgainFlg=0;
        int units = SharedPrefsUtil.getPatientSettings(getContext()).unitsOfMeasure;
        String calibration = calibrationInput.getText().toString();
        // An empty field or a bare point is rejected before Double.parseDouble is reached.
        if (calibration.isEmpty() || calibration.equals(".")) {
            calibrationInput.requestFocus();
            calibrationInput.setError(getString(R.string.calibration_input_error));
        } else {
            //validation
            if (!homeViewModel.isAllPermissionsNecessaryGranted()) {
                Toast.makeText(getContext(), R.string.permission_needed, Toast.LENGTH_SHORT).show();
                return;
            }
            // GN2 works in tenths of mmol/L. For example, 5.5 mmol/L gives 55, and 100 mg/dL gives
            // 1000/18 = 55.5, which is sent as 55 after the int cast.
            if(Const.isDeviceTypeGN2(SharedPrefsUtil.getDeviceType(requireContext()))){
                double calibrationValue = Double.parseDouble(calibrationInput.getText().toString()) * 10;
                if (units == 1) {
                    calibrationValue /= 18;
                }

                // The accepted range is 22 to 222 tenths, i.e. 2.2 to 22.2 mmol/L, or about 40 to
                // 400 mg/dL (22*18/10 = 39.6). The error text takes its limits from the Utils
                // calibration constants, not from these numbers.
                if (calibrationValue < 22 || calibrationValue > 222) {
                    String lowRange = new Utils.ConvertedValue(getContext(), Utils.MIN_CGM_CALIBRATION).getValuesAsString(false);
                    String highRange = new Utils.ConvertedValue(getContext(), Utils.MAX_CGM_CALIBRATION).getValuesAsString(true);
                    calibrationInput.setError(getString(R.string.calibration_out_of_range, lowRange, highRange));

                } else {
                    if (!homeViewModel.getBleStatue()) {
                        Toast.makeText(getContext(), R.string.snackbar_ble_off, Toast.LENGTH_SHORT).show();
                    } else {
                        if(SharedPrefsUtil.getBoolean(getContext(), "get_history_data_ing", false)){
                            Toast.makeText(getContext(), R.string.get_history_data_statue, Toast.LENGTH_SHORT).show();

                        }else{
                            // GN2 sends the same scaled value as both arguments of the two-value
                            // write.
                            sendCalibration((int) calibrationValue, (int) calibrationValue);
                        }
                    }
                }
            }else if( SharedPrefsUtil.getInt(getContext(), "i3_device_yes",0)==3){
                // software_version becomes 1 when a transmitter software string is stored and is
                // not "-" or "1.0.9", and 0 otherwise; it then selects a scale of 10 or 100.
                int software_version = 0;   //avoid crash,set default value
                String software = SharedPrefsUtil.getString(getContext(), "transmitter_software",
                        "");
                software_version =
                        (software != null && !software.equals("") && !software
                                .equals("-") && !software.equals(
                                "1.0.9")) ? 1
                                : 0;
                // Both values end in hundredths when software_version is 1. When it is 0 only the
                // second does. For example, 5.5 mmol/L with version 0 gives 55 and 550, and with
                // version 1 gives 550 and 550.
                double calibrationValue = Double.parseDouble(calibrationInput.getText().toString()) * 10
                        * (software_version != 0 ? 10 : 1);
                double calibrationValue2 = calibrationValue
                        * (software_version == 0 ? 10 : 1);
                if (units == 1) {
                    calibrationValue /= 18;
                    calibrationValue2 /= 18;
                }

                // The limits grow tenfold with version 1, giving 220 to 2220. Exactly 400 mg/dL
                // always passes: 400*10/18 = 222.2 would otherwise fail the 222 limit.
                if (!(Double.parseDouble(calibrationInput.getText().toString()) == 400 &&
                        units == 1) && (Utils.fixDoubeWithInt(calibrationValue) < 22 * (software_version != 0 ? 10 : 1)
                        || Utils.fixDoubeWithInt(calibrationValue) > 222 * (software_version != 0 ? 10 : 1))) {
                    String lowRange = new Utils.ConvertedValue(getContext(), Utils.MIN_CGM_CALIBRATION).getValuesAsString(false);
                    String highRange = new Utils.ConvertedValue(getContext(), Utils.MAX_CGM_CALIBRATION).getValuesAsString(true);
                    calibrationInput.setError(getString(R.string.calibration_out_of_range, lowRange, highRange));
                } else {
                    if (!homeViewModel.getBleStatue()) {
                        Toast.makeText(getContext(), R.string.snackbar_ble_off, Toast.LENGTH_SHORT).show();
                    } else {
                        if(SharedPrefsUtil.getBoolean(getContext(), "get_history_data_ing", false)){
                            Toast.makeText(getContext(), R.string.get_history_data_statue, Toast.LENGTH_SHORT).show();

                        }else{
                            // The first argument uses the version-dependent scale and the second
                            // always uses hundredths.
                            sendCalibration((int) calibrationValue, (int) calibrationValue2);
                        }                    }
                }
            }
          else if( SharedPrefsUtil.getInt(getContext(), "i3_device_yes",0)==1){
                double calibrationValue = Double.parseDouble(calibrationInput.getText().toString()) * 100;
                if (units == 1) {
                    calibrationValue /= 18;
                }

                if (calibrationValue < 2.2 * 100|| calibrationValue > 111 * 20) {
                    String lowRange = new Utils.ConvertedValue(getContext(), Utils.MIN_CGM_CALIBRATION).getValuesAsString(false);
                    String highRange = new Utils.ConvertedValue(getContext(), Utils.MAX_CGM_CALIBRATION).getValuesAsString(true);
                    calibrationInput.setError(getString(R.string.calibration_out_of_range, lowRange, highRange));
                } else {
                    if (!homeViewModel.getBleStatue()) {
                        Toast.makeText(getContext(), R.string.snackbar_ble_off_alert, Toast.LENGTH_SHORT).show();
                    } else {
                        if(SharedPrefsUtil.getBoolean(getContext(), "get_history_data_ing", false)){
                            Toast.makeText(getContext(), R.string.get_history_data_statue, Toast.LENGTH_SHORT).show();

                        }else{
                            // This branch uses the one-value write, and its Bluetooth-off toast
                            // uses a different string from the other branches.
                            sendCalibration((int) calibrationValue);

                        }
                    }
                }}
          else if( SharedPrefsUtil.getInt(getContext(), "i3_device_yes"
                    ,0)==2){
                double calibrationValue = Double.parseDouble(calibrationInput.getText().toString()) * 100;
                if (units == 1) {
                    calibrationValue /= 18;
                }

                if (calibrationValue < 2.2 * 100|| calibrationValue > 111 * 20) {
                    String lowRange = new Utils.ConvertedValue(getContext(), Utils.MIN_CGM_CALIBRATION).getValuesAsString(false);
                    String highRange = new Utils.ConvertedValue(getContext(), Utils.MAX_CGM_CALIBRATION).getValuesAsString(true);
                    calibrationInput.setError(getString(R.string.calibration_out_of_range, lowRange, highRange));
                } else {
                    if (!homeViewModel.getBleStatue()) {
                        Toast.makeText(getContext(), R.string.snackbar_ble_off, Toast.LENGTH_SHORT).show();
                    } else {
                        if(SharedPrefsUtil.getBoolean(getContext(), "get_history_data_ing", false)){
                            Toast.makeText(getContext(), R.string.get_history_data_statue, Toast.LENGTH_SHORT).show();

                        }else{
                            sendCalibration((int) calibrationValue, (int) calibrationValue);

                        }
                    }
                }

            }
        }
    }

    /**
     * Pairs the latest sensor status with the latest Bluetooth state, so subscribeToService can
     * handle both in one callback.
     */
    private static class SensorStatusWithBleStatus {
        private CGMService.SensorStatus sensorStatus;

        public CGMService.SensorStatus getSensorStatus() {
            return sensorStatus;
        }

        public void setSensorStatus(CGMService.SensorStatus sensorStatus) {
            this.sensorStatus = sensorStatus;
        }

        public boolean isBleOpen() {
            return isBleOpen;
        }

        public void setBleOpen(boolean bleOpen) {
            isBleOpen = bleOpen;
        }

        private boolean isBleOpen;

        public SensorStatusWithBleStatus(CGMService.SensorStatus sensorStatus, boolean isBleOpen) {
            this.sensorStatus = sensorStatus;
            this.isBleOpen = isBleOpen;
        }
    }

    /**
     * Drives the enabled state and hint text of the input from the service. It needs
     * bgReaderService to be set, which the onResume subscription does just before calling this.
     */
    private void subscribeToService() {
        // combineLatest emits only after both sources have emitted once, then again on every
        // change of either one. The UI work runs on the main thread.
        disposable.add(
                Observable.combineLatest(bgReaderService.getSensorStatus2(), bgReaderService.getBleState(),
                        new BiFunction<CGMService.SensorStatus, Boolean, SensorStatusWithBleStatus>() {
                            @Override
                            public SensorStatusWithBleStatus apply(CGMService.SensorStatus sensorStatus, Boolean isBleOpen) throws Exception {
                                return new SensorStatusWithBleStatus(sensorStatus, isBleOpen);
                            }
                        }
                )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new Consumer<SensorStatusWithBleStatus>() {
                                    @Override
                                    public void accept(SensorStatusWithBleStatus sensorStatusWithBleStatus) throws Exception {
                                        CGMService.SensorStatus sensorStatus = sensorStatusWithBleStatus.getSensorStatus();
                                        boolean isBleOpen = sensorStatusWithBleStatus.isBleOpen();
                                        Log.i(TAG, "sensorStatus=" + sensorStatus + ", isBleOpen=" + isBleOpen);

                                        // With Bluetooth off, input is disabled whatever the
                                        // sensor status.
                                        if (!isBleOpen) {
                                            binding.calibrationHint.setVisibility(View.VISIBLE);
                                            binding.calibrationHint.setText(R.string.ble_off_link_lost);
                                            binding.calibrationLabel.setEnabled(false);
                                            binding.sendCalibrationButton.setEnabled(false);
                                        } else {

                                            //自动发送校准请求
                                            if (sensorStatus == CGMService.SensorStatus.RUNNING && calibrateAgainFlg == 1) {
                                                performCalibrateClick();

                                            }
                                            // UNKNOWN, NO_SENSOR, SENSOR_DUE_TO and STOPPED lock
                                            // the input with their own hint text. WARMING_UP locks
                                            // it with the warm-up hint. CALIBRATION_RECOMMENDED
                                            // unlocks it with a reminder.
                                            switch (sensorStatus) {
                                                case UNKNOWN:
                                                case NO_SENSOR:
                                                case SENSOR_DUE_TO:
                                                    binding.calibrationHint.setVisibility(View.VISIBLE);
                                                    binding.calibrationHint.setText(R.string.sensor_session_ended);
                                                    binding.calibrationLabel.setEnabled(false);
                                                    binding.sendCalibrationButton.setEnabled(false);
                                                    break;

                                                case STOPPED:
                                                    binding.calibrationHint.setVisibility(View.VISIBLE);
                                                    binding.calibrationHint.setText(R.string.sensor_stopped_alert);
                                                    binding.calibrationLabel.setEnabled(false);
                                                    binding.sendCalibrationButton.setEnabled(false);
                                                    break;

                                                case WARMING_UP:
                                                    calibrationHintLabel.setVisibility(View.VISIBLE);
                                                    calibrationHintLabel.setText(R.string.calibration_during_warmup_text);
                                                    calibrationInput.setEnabled(false);
                                                    sendCalibrationButton.setEnabled(false);
                                                    break;

                                                case CALIBRATION_RECOMMENDED:
                                                    calibrationHintLabel.setVisibility(View.VISIBLE);
                                                    calibrationHintLabel.setText(R.string.calibration_rmeinder_text);
                                                    calibrationInput.setEnabled(true);
                                                    sendCalibrationButton.setEnabled(true);
                                                    break;


                                                default:
                                                    // calibration is allowed only two hours after the session start
                                                    long calibration_band_default=SharedPrefsUtil.getLong(getContext(), "session_start_time", 0)+2*60*60;
                                                    long currentTime=System.currentTimeMillis();
                                                    // Both times are compared in whole minutes. Input
                                                    // unlocks once the current minute reaches the limit
                                                    // minute, and a stored value of 0 unlocks at once.
                                                    if((TimeUnit.SECONDS.toMinutes(calibration_band_default)-TimeUnit.MILLISECONDS.toMinutes (currentTime))<=0){
                                                        calibrationHintLabel.setVisibility(View.GONE);
                                                        sendCalibrationButton.setEnabled(true);
                                                        calibrationInput.setEnabled(true);
                                                    }else{
                                                        calibrationHintLabel.setVisibility(View.VISIBLE);
                                                        calibrationHintLabel.setText(R.string.calibration_during_warmup_text);
                                                        calibrationInput.setEnabled(false);
                                                        sendCalibrationButton.setEnabled(false);
                                                    }
                                                    break;
                                            }
                                        }
                                    }
                                }));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each time the service is reported ready, it is kept for sendCalibration and the status
        // subscription is rebuilt against it.
        disposable.add(
                homeViewModel.serviceReadySubject
                        .subscribe(
                                new Consumer<CGMService>() {
                                    @Override
                                    public void accept(CGMService cgmService) throws Exception {
                                        bgReaderService = cgmService;
                                        subscribeToService();
                                    }
                                }));

        // Follows the newest service's Bluetooth state. startWith(true) keeps the first emission
        // from resetting the screen, and any later false runs setProcessView, so a send in
        // progress stops showing its spinner.
        disposable.add(
                homeViewModel.serviceReadySubject
                        .switchMap(CGMService::getBleState)
                        .startWith(true)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(isConnected -> {
                            if (!isConnected) {
                                setProcessView();
                            }
                        }));

        // Loads readings from the last four hours for the saved transmitter and session start, and
        // passes each emitted list through checkSensorFault on the io scheduler.
        disposable.add(
                        InfinovoDb.getDatabase(getContext()).readingsDao()
                                .getAllReadingsStatueRx(System.currentTimeMillis() - TimeUnit.HOURS.toMillis(4), Long.MAX_VALUE,
                                        SharedPrefsUtil.getTransmitterID(getContext()), SharedPrefsUtil.getSessionSatrtTime(getContext()))
                                .flatMap(new Function<List<BgReading>, ObservableSource<Boolean>>() {
                                    @Override
                                    public ObservableSource<Boolean> apply(List<BgReading> readings) throws Exception {
                                        return checkSensorFault(readings);
                                    }
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                        new Consumer<Boolean>() {
                                            @Override
                                            public void accept(Boolean isSensorFault) throws Exception {
                                            }
                                        })
        );
    }


    @Override
    public void onPause() {
        super.onPause();
        // clear disposes the subscriptions but keeps the container usable, so onResume can add new
        // ones to it.
        disposable.clear();
    }

    /**
     * Writes a two-value calibration. The first value is also what calibrationDone receives, and
     * the second goes to writeCalibrationRx2. If the service has not been received yet, it returns
     * silently and leaves the UI unchanged.
     */
    private void sendCalibration(final int abbottCalibrationValue, int sendCalibrationValue){
        if (bgReaderService == null) {
            return;
        }

        progressBar.setVisibility(View.VISIBLE);
        calibrationProcessAlert.setVisibility(View.VISIBLE);
        calibrationInput.setEnabled(false);
        sendCalibrationButton.setEnabled(false);
        // A fallback in case the write neither completes nor errors: after two minutes
        // setProcessView re-enables input. It is held in the composite so onPause cancels it too.
        disposableWait=Observable.just(new Object()).delay(2, TimeUnit.MINUTES)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        setProcessView();

                    }
                }) ;
        disposable.add(disposableWait);

        // Looks up the session, then the last calibration reading, and writes with the next
        // number. For example, if the last calibration's idWithinSession is 3, the write uses 4.
        // doOnComplete resets the UI once the write stream completes.
        disposable.add(InfinovoDb.getDatabase(getContext()).cgmSessionsDao().getLastSessionRx(SharedPrefsUtil.getTransmitterID(getContext()), SharedPrefsUtil.getSessionSatrtTimeSeconds(getContext())).toObservable().map(cgmSessions -> {
                    BgReading bgReading = InfinovoDb.getDatabase(getContext()).readingsDao().getLastCalibrationsForSession();
                    // With no earlier calibration the number falls back to 0, so the first write
                    // uses 1.
                    if (bgReading == null) return 0;
                    return bgReading.idWithinSession;
                })
                        .flatMap(idWithinSession -> {
                            return bgReaderService.getBinder().writeCalibrationRx2(abbottCalibrationValue, idWithinSession + 1, sendCalibrationValue);
                        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                        .doOnComplete(()->setProcessView())
                .subscribe(new Consumer<WriteCalibrationCommand>() {
                    @Override
                    public void accept(WriteCalibrationCommand writeCalibrationCommand) throws Exception {
                        progressBar.setVisibility(View.GONE);
                        calibrationProcessAlert.setVisibility(View.GONE);

                        // Only GN2 checks the reply. A failed result shows its result code in a
                        // toast instead of reporting calibrationDone.
                        if(Const.isDeviceTypeGN2(SharedPrefsUtil.getDeviceType(requireContext()))){
                            if(writeCalibrationCommand.isSuccess()){
                                ((HomeScreenActivity) getActivity()).calibrationDone(abbottCalibrationValue);
                            } else {
                                int errorCode = writeCalibrationCommand.getResultCode();
                                Toast.makeText(getContext(),
                                        getString(R.string.calibration_error, String.valueOf(errorCode))
                                ,Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            ((HomeScreenActivity) getActivity()).calibrationDone(abbottCalibrationValue);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        // On error the UI is left locked, the retry flag is set, and comms are
                        // restarted. The retry then happens in subscribeToService once the sensor
                        // is RUNNING, or the two-minute timer unlocks the UI.
                        throwable.printStackTrace();
                        calibrateAgainFlg=1;
                        homeViewModel.restartComms();
                    }
                })
        );
    }

    /**
     * One-value variant, used only by the "i3_device_yes" == 1 branch. It follows the same steps
     * as the two-value overload but calls writeCalibrationRx, and it reports calibrationDone for
     * every reply without checking its result.
     */
    private void sendCalibration(final int abbottCalibrationValue) {
            if (bgReaderService == null) {
                return;
            }

            progressBar.setVisibility(View.VISIBLE);
            calibrationProcessAlert.setVisibility(View.VISIBLE);
            calibrationInput.setEnabled(false);
            sendCalibrationButton.setEnabled(false);
        disposableWait=Observable.just(new Object()).delay(2, TimeUnit.MINUTES)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        setProcessView();

                    }
                }) ;
        disposable.add(disposableWait);


        disposable.add(InfinovoDb.getDatabase(getContext()).cgmSessionsDao().getLastSessionRx(SharedPrefsUtil.getTransmitterID(getContext()), SharedPrefsUtil.getSessionSatrtTimeSeconds(getContext())).toObservable().map(cgmSessions -> {
                    BgReading bgReading = InfinovoDb.getDatabase(getContext()).readingsDao().getLastCalibrationsForSession();
                    if (bgReading == null) return 0;
                    return bgReading.idWithinSession;
                })
                        .flatMap(idWithinSession -> {
                            return bgReaderService.getBinder().writeCalibrationRx(abbottCalibrationValue, idWithinSession + 1);
                        })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                        .doOnComplete(()->setProcessView() )
                    .subscribe(new Consumer<WriteCalibrationCommand>() {
                        @Override
                        public void accept(WriteCalibrationCommand writeCalibrationCommand) throws Exception {
                            Log.e("alexp","calibration written");
                           progressBar.setVisibility(View.GONE);
                            calibrationProcessAlert.setVisibility(View.GONE);

                            ((HomeScreenActivity) getActivity()).calibrationDone(abbottCalibrationValue);

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                            // Same recovery as the two-value overload: it sets the retry flag and
                            // restarts comms.
                            calibrateAgainFlg=1;
                            homeViewModel.restartComms();
                        }
                    })
        );
    }
    /**
     * Returns the screen to the idle state. It is reached from the wait timer, from stream
     * completion and from Bluetooth loss, so it may run more than once per send.
     */
    private void setProcessView(){
    progressBar.setVisibility(View.GONE);
    calibrationProcessAlert.setVisibility(View.GONE);
    sendCalibrationButton.setEnabled(true);
    calibrationInput.setEnabled(true);

        // Disposing stops a pending timer. When this call came from the timer itself, the timer
        // has already fired and disposing it does nothing more.
        if(disposableWait!=null){
        disposableWait.dispose();
        }


    }
    /**
     * Classifies the newest reading in the list. It returns true for an empty list. During warm-up
     * it returns false on a start fault, and otherwise the result depends on checkSensorUpdate
     * over recent readings. After warm-up it returns false only when the value is abnormal
     * together with an abnormal current or CV.
     */
    private Observable<Boolean> checkSensorFault(List<BgReading> bgReadingsList) {
        return Observable.fromCallable(
                () -> {

                    // An empty result from the four-hour query is reported as true.
                    if (bgReadingsList.size() < 1) return true;
                    // Only the last element is used as the current reading, so the query's
                    // ordering decides which reading that is.
                    BgReading bgReading = bgReadingsList.get(bgReadingsList.size() - 1);
                    boolean sensorFaultFlag = false;

                    if (BgUtils.isSensorWarmUp(bgReading)) {

                        if (BgUtils.checkSensorStartFault(bgReading)) {

                            return false;
                        } else {
                            List<BgReading> bgReadingList = new ArrayList<>();
                            // At most the last 11 readings are passed on, e.g. 15 readings give
                            // indices 4 to 14. Shorter lists are passed whole.
                            if (bgReadingsList.size() >= 11){
                                bgReadingList.addAll(bgReadingsList.subList(bgReadingsList.size() - 11, bgReadingsList.size()));
                            } else {
                                bgReadingList.addAll(bgReadingsList);
                            }

                            // A true update check gives false, and a false one gives true.
                            if (BgUtils.checkSensorUpdate(bgReadingList)) {
                                return false;
                            }else{
                                return true;
                            }
                        }
                    } else {
                        boolean isCgmValueAbnormal = BgUtils.isCGMValueAbnormal(bgReading);
                        boolean isElectricAbnormalToLow = BgUtils.isElectricAbnormalToLow(bgReading);
                        boolean isElectricAbnormalToHigh = BgUtils.isElectricAbnormalToHigh(bgReading);
                        boolean isCvAbnormal = false;
                        // CV is checked only for an abnormal value whose CV is known; otherwise
                        // isCvAbnormal stays false.
                        if (isCgmValueAbnormal) {
                            boolean cvUnknown = BgUtils.isCvUnknown(bgReading);
                            if (!cvUnknown) {
                                isCvAbnormal = BgUtils.isCvAbnormal(bgReading);
                            }
                        }
                        // For example, an abnormal value with high current gives !(true && true) =
                        // false, while an abnormal value with every other check normal gives
                        // !(true && false) = true.
                        sensorFaultFlag = !(isCgmValueAbnormal && (isElectricAbnormalToLow || isElectricAbnormalToHigh || isCvAbnormal));

                        return sensorFaultFlag;
                    }

                }
        );
    }


}
