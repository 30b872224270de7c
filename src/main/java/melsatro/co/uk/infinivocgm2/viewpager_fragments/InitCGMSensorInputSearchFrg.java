/*
 * Collects a sensor ID and a numeric factory calibration code, then starts the CGM sensor through
 * the background CGMService. The service reference arrives from homeViewModel.serviceReadySubject
 * while the screen is resumed, and both buttons need Bluetooth on, otherwise they only show a
 * toast. The start button validates the fields, then takes one of two paths: on GN2 devices it
 * puts the padded code straight into the start request, and on other devices it first writes the
 * code to the sensor and starts it only if the write is accepted. The skip button is hidden on GN2
 * devices; after a confirmation dialog it starts the sensor with no code. Each button is disabled
 * while its request runs and enabled again when the request ends, and a successful start is
 * reported to MainActivity.
 */
package melsatro.co.uk.infinivocgm2.viewpager_fragments;

import melsatro.co.uk.infinivocgm2.MainActivity;
import melsatro.co.uk.infinivocgm2.R;
import melsatro.co.uk.infinivocgm2.bg_service.cgm.CGMService;
import melsatro.co.uk.infinivocgm2.databinding.InitCgmSensorInputSearchFrgBinding;
import melsatro.co.uk.infinivocgm2.models.ble.StartCgmCommand;
import melsatro.co.uk.infinivocgm2.models.ble.WriteFactoryCalibrationCodeCommand;
import melsatro.co.uk.infinivocgm2.util.Const;
import melsatro.co.uk.infinivocgm2.util.GlobalContext;
import melsatro.co.uk.infinivocgm2.util.LogUtils;
import melsatro.co.uk.infinivocgm2.util.SharedPrefsUtil;
import melsatro.co.uk.infinivocgm2.util.Utils;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;

public class InitCGMSensorInputSearchFrg extends BaseInitCGMFragment {
    private static final String TAG = "InitCGMSensorInputFrg";
    /**
     * Cleared in onPause, which drops the service subscription from onResume. The calibration
     * write and the start sequence are held in startDisposable, cleared in onDestroyView.
     */
    CompositeDisposable disposable = new CompositeDisposable();
    private final CompositeDisposable startDisposable = new CompositeDisposable();
    private EditText sensoridtxt;
    private EditText factoryid;
    private Button btnSkipCgm, btnStartCgm;

    private ProgressBar progressBar;
    private CGMService bgReaderService;

    /**
     * Time and text of the last toast that customShowToast actually showed; an identical message
     * arriving within TOAST_DURATION of it is dropped.
     */
    private long lastShowTime = 0L;
    private String lastShowMsg = null;
    private String curShowMsg = null;
    /**
     * Milliseconds, roughly the length of a short toast; it serves both as the duplicate-toast
     * window and as the delay before a button is enabled again after an error.
     */
    private final int TOAST_DURATION = 2000;

    private InitCgmSensorInputSearchFrgBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = InitCgmSensorInputSearchFrgBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                      ((MainActivity)getActivity()).goToSensorInitInputScanFragment();
            }
        });

        // The views are kept in fields because the click handlers and the async callbacks below
        // reach them after this method has returned.
        factoryid = binding.factoryIdLabel;
        sensoridtxt = binding.sensorIdLabel;
        progressBar = binding.progressBar;
        btnSkipCgm = binding.tiaoguoCgmButton;
        btnStartCgm = binding.startCgmButton;

        int deviceType = SharedPrefsUtil.getDeviceType(requireContext());
        // 如果是GN2设备，不显示跳过按钮
        if (Const.isDeviceTypeGN2(deviceType)) {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            btnSkipCgm.setVisibility(View.INVISIBLE);
        }

        btnSkipCgm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When getBleStatue is false the button is never disabled, and only a toast
                // appears.
                if (homeViewModel.getBleStatue()) {
                    // The button is disabled before validation, so every exit below must enable it
                    // again: the empty-ID branch and the dialog's cancel do so directly, and
                    // startSensor does so when its request ends.
                    setBtnEnable(v, false);

                    final String sensorId = sensoridtxt.getText().toString();
                   if(sensorId==null||"".equals(sensorId)){
                       setBtnEnable(v, true);
                                customShowToast(getResources().getString(R.string.sensor_no_batch_number));
                   }else{
                       // The dialog has only a confirm button; backing out or tapping outside
                       // cancels it, which is the one path that enables the button again without a
                       // start attempt.
                       new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme)
                               .setTitle(R.string.dialog_alert_title)
                               .setMessage(R.string.sensorid_no_alert)
                               .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                   @Override
                                   public void onCancel(DialogInterface dialog) {
                                       setBtnEnable(v, true);
                                   }
                               })
                               .setPositiveButton(R.string.plase_sure, new DialogInterface.OnClickListener() {
                                   @Override
                                   public void onClick(DialogInterface dialog, int which) {
                                       // No calibration is passed, so non-GN2 devices start with
                                       // whatever code the sensor already holds.
                                       // Starting without a calibration code removes any code
                                       // stored by an earlier start.
                                       SharedPrefsUtil.removeKey(getContext(), "factory_id");
                                       // Passing btnSkipCgm makes startSensor enable this button
                                       // again, not the start button, when the request ends.
                                       startSensor(sensorId, btnSkipCgm);
                                       dialog.dismiss();
                                   }
                               }).show();
                   }
                } else {
                    customShowToast(getResources().getString(R.string.snackbar_ble_off_alert));
                }
            }
        });

        btnStartCgm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (homeViewModel.getBleStatue()) {
                    final String factoryId = factoryid.getText().toString();
                    // Reads the same sensor ID field as sensoridtxt, through the view passed to
                    // onViewCreated.
                    final String sensorId = ((EditText) view.findViewById(R.id.sensor_id_label)).getText().toString();

                    // Validation runs before the button is disabled, so a rejected entry leaves
                    // the button usable; checksensorFactoryNull shows its own toasts.
                    if (!checksensorFactoryNull()) {
                        return;
                    }
                    setBtnEnable(v, false);
                    // The text is parsed only after checksensorFactoryNull has confirmed it is
                    // numeric; leading zeros are lost here (for example "0042" becomes 42), and
                    // the later %04d formatting puts them back.
                    int factoryCali = Integer.valueOf(factoryId);

                    // The parsed code fills both parameters: id is formatted for storage or for
                    // the GN2 start, and factoryId is the value written to the sensor.
                    sendFatoryCaliCode(factoryCali, sensorId, factoryCali);
                } else {
                    customShowToast(getResources().getString(R.string.snackbar_ble_off_alert));
                }
            }
        });
    }

    /**
     * Recolours the button as well as enabling it, so the disabled state is visible: colorAccent
     * when enabled, pair_screen_gn_text when not.
     */
    private void setBtnEnable(View v, boolean enable) {
        v.setBackgroundColor(getResources().getColor(enable ? R.color.colorAccent : R.color.pair_screen_gn_text));
        v.setEnabled(enable);
    }

    @Override
    public void onPause() {
        super.onPause();
        disposable.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resubscribes on each resume, so bgReaderService is refreshed with whatever service the
        // subject delivers; until then it stays null, and the start paths below stop early.
        disposable.add(
                homeViewModel.serviceReadySubject.subscribe(new Consumer<CGMService>() {
                    @Override
                    public void accept(CGMService service) throws Exception {
                        Log.i(TAG, "bgReaderService=" + service);
                        bgReaderService = service;
                    }
                })
        );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        startDisposable.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Handles the start button's request in three ways: with no service it enables the button
     * again without a message, GN2 devices skip the calibration write, and other devices write the
     * code first and start only when the sensor accepts it.
     */
    private void sendFatoryCaliCode(int id, String sensorId, int factoryId) {
        Log.i(TAG, "sendFatoryCaliCode bgReaderService=" + bgReaderService);
        if (bgReaderService == null) {
            setBtnEnable(btnStartCgm, true);
            return;
        }

        int deviceType = SharedPrefsUtil.getDeviceType(requireContext());
        if (Const.isDeviceTypeGN2(deviceType)) {
            // 如果是GN2设备，直接调用开始传感器流程，不需要再发校验指令
            String finalCalibration = String.format(Locale.CHINESE,"%04d",id);
            startSensor(sensorId, finalCalibration, btnStartCgm);
            return;
        }

        // Held in startDisposable rather than disposable, so a brief pause (onPause) does not
        // cancel a write that is still running.
        startDisposable.add(
                bgReaderService.sendFactoryCalibrationCode(factoryId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new Consumer<WriteFactoryCalibrationCodeCommand>() {
                                    @Override
                                    public void accept(WriteFactoryCalibrationCodeCommand command) throws Exception {
                                        // Result 1 is the only reply accepted; the code is stored
                                        // in the same four-digit form as on the GN2 path (42
                                        // becomes "0042"), and the start follows with no
                                        // calibration argument.
                                        if (command.getResult() == 1) {
                                            SharedPrefsUtil.putString(getContext(), "factory_id", String.format(Locale.ENGLISH, "%04d", id));
                                            startSensor(sensorId, btnStartCgm);
                                        } else {
                                            setBtnEnable(btnStartCgm, true);
                                            customShowToast(getResources().getString(R.string.factory_cali_code_error));
                                        }
                                    }
                                },
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable e) throws Exception {
                                        // The callback is observed on the main thread, so myLooper
                                        // is the main looper; the button returns only after the
                                        // toast's duration, so it cannot be pressed again while
                                        // the error is still on screen.
                                        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                setBtnEnable(btnStartCgm, true);
                                            }
                                        }, TOAST_DURATION);
                                        customShowToast(getResources().getString(R.string.startup_start_cgm_error));
                                    }
                                }
                        )
        );
    }


    /**
     * Starts the sensor with no calibration string; used by the skip button and after a successful
     * calibration write.
     */
    private void startSensor(String sensorId, final View button) {
        startSensor(sensorId, null, button);
    }

    /**
     * 输入sensor id完毕后当点击开始CGM时将会执行此方法
     *
     * @param sensorId sensor id
     * @param button   点击的按钮
     */
    private void startSensor(String sensorId, String finalCalibration, final View button) {
        // The sensor ID is saved before the service check, so it is stored even when no start can
        // be attempted.
        SharedPrefsUtil.putString(getContext(), "sensor_id__key", sensorId);

        if (bgReaderService != null) {
            progressBar.setVisibility(View.VISIBLE);
            // The device type is read again here: GN2 devices receive the sensor ID and the padded
            // calibration, while other devices receive only the flag.
            startDisposable.add((Const.isDeviceTypeGN2(SharedPrefsUtil.getDeviceType(requireContext()))
                    ? bgReaderService.initStartSequence(false, sensorId, finalCalibration)
                    : bgReaderService.initStartSequence(false))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<StartCgmCommand>() {
                        @Override
                        public void accept(StartCgmCommand startCgmCommand) throws Exception {
                            Log.e("alexp!", "Sensor started: " + startCgmCommand.getResult());

                            progressBar.setVisibility(View.GONE);
                            setBtnEnable(button, true);

                            // Only GN2 replies are checked for success; a failed GN2 start shows
                            // its result code and keeps the user on this screen, while a non-GN2
                            // reply moves on whatever its result.
                            if (Const.isDeviceTypeGN2(SharedPrefsUtil.getDeviceType(GlobalContext.getContext())) && !startCgmCommand.isSuccess()) {
                                customShowToast(getResources().getString(R.string.startup_start_cgm_error_with_error_code, String.valueOf(startCgmCommand.getResultCode())));
                                return;
                            }

                            // The instanceof check also skips the call when getActivity returns
                            // null because the fragment is no longer attached.
                            if (getActivity() instanceof MainActivity) {
                                ((MainActivity) getActivity()).sensorStarted();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            progressBar.setVisibility(View.GONE);
                            // The button reappears as the toast ends.
                            new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setBtnEnable(button, true);
                                }
                            }, TOAST_DURATION);

                            customShowToast(getResources().getString(R.string.startup_start_cgm_error));
                            LogUtils.i("Sensor started failed, exception="+throwable.getMessage());
                        }
                    }));
        } else {
            // Without a service no request is made, so the button is enabled again at once,
            // together with the error toast.
            setBtnEnable(button, true);
            customShowToast(getResources().getString(R.string.startup_start_cgm_error));
        }
    }


    /**
     * Checks the sensor ID first, then an empty code, then a non-numeric code, and toasts only the
     * first failure; these plain toasts bypass customShowToast's duplicate filter, so repeated
     * taps repeat the message.
     */
    private boolean checksensorFactoryNull() {
        if (sensoridtxt.getText().toString().isEmpty()) {
            Toast.makeText(getContext(), getResources().getString(R.string.sensor_no_batch_number), Toast.LENGTH_SHORT).show();
            return false;
        }
        String factoryTxt = factoryid.getText().toString();

        if (factoryTxt.isEmpty()) {
            Toast.makeText(getContext(), getResources().getString(R.string.factory_id_empty_alert), Toast.LENGTH_SHORT).show();
            return false;
        }

        if (!Utils.isNumericzidai(factoryTxt)) {
            Toast.makeText(getContext(), getResources().getString(R.string.factory_clibration_code_number), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }


    /**
     * Shows the toast unless the same text was shown within TOAST_DURATION: after a message at 0
     * ms, an identical one at 1500 ms is dropped and one at 2100 ms is shown, while a different
     * text is always shown. A dropped message does not reset the timer, so the window counts from
     * the last toast actually shown.
     */
    private void customShowToast(CharSequence text) {
        curShowMsg = text.toString();
        long curShowTime = System.currentTimeMillis();

        if (curShowMsg.equals(lastShowMsg)) {
            if (curShowTime - lastShowTime > TOAST_DURATION) {
                Toast.makeText(GlobalContext.getContext(), text, Toast.LENGTH_SHORT).show();
                lastShowTime = curShowTime;
                lastShowMsg = curShowMsg;
            }
        } else {
            Toast.makeText(GlobalContext.getContext(), text, Toast.LENGTH_SHORT).show();
            lastShowTime = curShowTime;
            lastShowMsg = curShowMsg;
        }
    }
}
