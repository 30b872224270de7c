/*
 * Collects a sensor id and a factory calibration code and starts a sensor session through the CGM
 * service, or skips the code and starts with the id alone. Start validates the fields, then
 * sendFatoryCaliCode either passes the code to startSensor as a four-digit string or first writes
 * it to the service and stores it under "factory_id". Skip asks for confirmation, removes
 * "factory_id" and calls startSensor without a code. The service reference arrives from the shared
 * view model while the fragment is resumed, and both paths depend on it being set. Buttons stay
 * disabled while a request runs and are re-enabled on completion, or two seconds after an error.
 */
package melsatro.co.uk.infinivocgm2.viewpager_fragments;

import melsatro.co.uk.infinivocgm2.MainActivity;
import melsatro.co.uk.infinivocgm2.R;
import melsatro.co.uk.infinivocgm2.bg_service.cgm.CGMService;
import melsatro.co.uk.infinivocgm2.main_fragments.HomeViewModel;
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

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;

public class SensorIdFragment extends Fragment {

    /**
     * Holds only the service-ready subscription, so it can be cleared on every pause without
     * cancelling a start in progress.
     */
    CompositeDisposable disposable = new CompositeDisposable();

    /**
     * Holds the calibration-write and start-sequence requests; it is cleared only when the view is
     * destroyed, which cancels any request still running.
     */
    private final CompositeDisposable startDisposable = new CompositeDisposable();

    private HomeViewModel homeViewModel;

    private EditText sensoridtxt;
    private ProgressBar progressBar;
    private EditText factoryid;
    private Button btnSkipCgm;
    private Button btnStartCgm;

    /**
     * Set by the serviceReadySubject subscription in onResume; it stays null until the service
     * reports ready, and both start paths then fail with a toast.
     */
    private CGMService bgReaderService;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        homeViewModel = ViewModelProviders.of(getActivity()).get(HomeViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sensor_id_layout, container, false);
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        factoryid = root.findViewById(R.id.factory_id_label);

        sensoridtxt = root.findViewById(R.id.sensor_id_label);
        progressBar = root.findViewById(R.id.progress_bar);
        btnSkipCgm = root.findViewById(R.id.tiaoguo_cgm_button);
        btnStartCgm = root.findViewById(R.id.start_cgm_button);

        // GN2 devices cannot use the skip path, so its button is hidden.
        if (Const.isDeviceTypeGN2(SharedPrefsUtil.getDeviceType(requireContext()))) {
            btnSkipCgm.setVisibility(View.INVISIBLE);

        }
        btnSkipCgm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With Bluetooth off, the button is left enabled and only a toast is shown.
                if (homeViewModel.getBleStatue()) {
                    // Disabled before the dialog so it cannot be pressed twice; cancelling the
                    // dialog or leaving the id empty re-enables it.
                    setBtnEnable(view, false);

                    String sensorId = sensoridtxt.getText().toString();

                    // The stored factory_id is removed only once skipping is confirmed.

                    if (sensorId != null && !"".equals(sensorId)) {
                        new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme)
                                .setTitle(R.string.dialog_alert_title)
                                .setMessage(R.string.sensorid_no_alert)
                                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        setBtnEnable(view, true);
                                    }
                                })
                                .setPositiveButton(R.string.plase_sure, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        SharedPrefsUtil.removeKey(getContext(), "factory_id");
                                        startSensor(sensorId, btnSkipCgm);
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    } else {
                        setBtnEnable(view, true);
                        customShowToast(getResources().getString(R.string.sensor_no_batch_number));
                    }
                } else {
                    customShowToast(getResources().getString(R.string.snackbar_ble_off_alert));
                }
            }
        });

        btnStartCgm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (homeViewModel.getBleStatue()) {
                    String factoryidUI = factoryid.getText().toString();
                    String sensorId = ((EditText) root.findViewById(R.id.sensor_id_label)).getText().toString();
                    // Validation runs before the button is disabled, so a failed check leaves it
                    // usable; the numeric check is what lets Integer.valueOf parse the field.
                    if (checksensorFactoryNull()) {
                        setBtnEnable(view, false);
                        sendFatoryCaliCode(Integer.valueOf(factoryidUI), sensorId, Integer.valueOf(factoryidUI));
                    }
                } else {
                    customShowToast(getResources().getString(R.string.snackbar_ble_off_alert));
                }
            }
        });
    }

    /**
     * Enabled buttons use the accent colour and disabled ones the pair-screen text colour, so the
     * state can be seen as well as felt.
     */
    private void setBtnEnable(View view, boolean isEnable) {
        view.setBackgroundColor(isEnable ? getResources().getColor(R.color.colorAccent) : getResources().getColor(R.color.pair_screen_gn_text));
        view.setEnabled(isEnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The subject may emit again if the service restarts; each emission replaces the cached
        // reference.
        disposable.add(homeViewModel.serviceReadySubject.subscribe(new Consumer<CGMService>() {
            @Override
            public void accept(CGMService cgmService) throws Exception {
                bgReaderService = cgmService;
            }
        }));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing stops further updates but keeps the last service reference for use after
        // resuming.
        disposable.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        startDisposable.clear();
    }

    private void sendFatoryCaliCode(final int fatorycaliCode, final String sensorId, final int factoryCaliCode) {
        // A missing service ends the attempt at once and re-enables the start button, which the
        // click handler had disabled.
        if (bgReaderService == null) {
            setBtnEnable(btnStartCgm, true);
            customShowToast(getResources().getString(R.string.startup_start_cgm_error));
            return;
        }
        if (Const.isDeviceTypeGN2(SharedPrefsUtil.getDeviceType(requireContext()))) {
            // GN2 sends the code as part of the start sequence; for example 7 becomes "0007".
            startSensor(sensorId, String.format(Locale.CHINESE, "%04d", fatorycaliCode), btnStartCgm);
        } else {
            // Other device types write the code first and start the sensor only if the write
            // returns result 1; any other result re-enables the button and reports a bad code.
            startDisposable.add(bgReaderService.sendFactoryCalibrationCode(factoryCaliCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<WriteFactoryCalibrationCodeCommand>() {
                        @Override
                        public void accept(WriteFactoryCalibrationCodeCommand factoryCalibrationCodeCommand) throws Exception {
                            if (factoryCalibrationCodeCommand.getResult() == 1) {
                                // The stored code is zero-padded to four digits, the same form the
                                // GN2 path passes to startSensor.
                                SharedPrefsUtil.putString(getContext(), "factory_id", String.format(Locale.ENGLISH, "%04d", fatorycaliCode));

                                startSensor(sensorId, btnStartCgm);
                            } else {
                                setBtnEnable(btnStartCgm, true);
                                customShowToast(getResources().getString(R.string.factory_cali_code_error));
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // The error consumer runs on the main thread because of observeOn, so
                            // this handler posts to the main looper; the button comes back after
                            // 2000 ms.
                            new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setBtnEnable(btnStartCgm, true);
                                }
                            }, 2000);
                            customShowToast(getResources().getString(R.string.startup_start_cgm_error));
                        }
                    }));
        }

    }

    /**
     * Used by the skip path and the non-GN2 path, which pass no calibration code.
     */
    private void startSensor(final String sensorId, View view) {
        startSensor(sensorId, null, view);
    }

    private void startSensor(final String sensorId, String factoryCaliCode, final View view) {
        // The id is saved before the service check, so it is stored even when the start then
        // fails.
        SharedPrefsUtil.putString(getContext(), "sensor_id__key", sensorId);
        progressBar.setVisibility(View.VISIBLE);
        if (bgReaderService != null) {
            // GN2 devices pass the sensor id and code to the start sequence; other types call the
            // form that takes neither.
            startDisposable.add((Const.isDeviceTypeGN2(SharedPrefsUtil.getDeviceType(requireContext())) ?
                    bgReaderService.initStartSequence(false, sensorId, factoryCaliCode) :
                    bgReaderService.initStartSequence(false))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<StartCgmCommand>() {
                        @Override
                        public void accept(StartCgmCommand startCgmCommand) throws Exception {
                            Log.e("cgm!", "Sensor started: " + startCgmCommand.getResult());
                            progressBar.setVisibility(View.GONE);
                            setBtnEnable(view, true);
                            // Only GN2 results are checked for success; for other types any
                            // emitted command counts as started and the host activity is told.
                            if (Const.isDeviceTypeGN2(SharedPrefsUtil.getDeviceType(GlobalContext.getContext())) && !startCgmCommand.isSuccess()) {

                                // The GN2 result code is shown inside the message to tell failures
                                // apart.
                                customShowToast(getResources().getString(R.string.startup_start_cgm_error_with_error_code, String.valueOf(startCgmCommand.getResultCode())));
                            } else {
                                if (getActivity() instanceof MainActivity) {
                                    ((MainActivity) getActivity()).sensorStarted();
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            progressBar.setVisibility(View.GONE);
                            // As in the calibration path, the button is re-enabled after a 2000 ms
                            // delay on the main looper.
                            new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setBtnEnable(view, true);
                                }
                            }, 2000);
                            customShowToast(getResources().getString(R.string.startup_start_cgm_error));
                            LogUtils.i("Sensor started failed, exception=" + throwable.getMessage());
                        }
                    }));
        } else {
            progressBar.setVisibility(View.GONE);
            setBtnEnable(view, true);
            customShowToast(getResources().getString(R.string.startup_start_cgm_error));
        }
    }

    /**
     * Checks run in a fixed order, and only the first failure shows a toast: sensor id empty, then
     * code empty, then code not numeric. These toasts are shown directly and are not deduplicated.
     */
    private boolean checksensorFactoryNull() {
        if (sensoridtxt.getText().toString().isEmpty()) {
            Toast.makeText(getContext(), getResources().getString(R.string.sensor_no_batch_number), Toast.LENGTH_SHORT).show();
            return false;
        }
        String fatorycodetxt = factoryid.getText().toString();
        if (fatorycodetxt.isEmpty()) {
            Toast.makeText(getContext(), getResources().getString(R.string.factory_id_empty_alert), Toast.LENGTH_SHORT).show();
            return false;
        }
        boolean isNum = Utils.isNumericzidai(fatorycodetxt);
        if (!isNum) {
            Toast.makeText(getContext(), getResources().getString(R.string.factory_clibration_code_number), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Time and text of the last toast shown, used by customShowToast; lastShowMsg starts null, so
     * the first message always shows.
     */
    private long lastShowTime = 0;
    private String lastShowMsg = null;
    private String curShowMsg = null;
    private final int TOAST_DURATION = 2000;

    // Suppresses repeating the same toast within TOAST_DURATION ms
    private void customShowToast(CharSequence msg) {
        curShowMsg = msg.toString();

        long curTime = System.currentTimeMillis();
        // A repeat within TOAST_DURATION is dropped without updating lastShowTime. For example,
        // "X" at 0 ms shows, "X" at 1500 ms is dropped, and "X" at 2001 ms shows; at exactly 2000
        // ms it is still dropped.
        if (curShowMsg.equals(lastShowMsg)) {
            if (curTime - lastShowTime > TOAST_DURATION) {
                Toast.makeText(GlobalContext.getContext(), msg, Toast.LENGTH_SHORT).show();
                lastShowTime = curTime;
                lastShowMsg = curShowMsg;
            }
        } else {
            Toast.makeText(GlobalContext.getContext(), msg, Toast.LENGTH_SHORT).show();
            lastShowTime = curTime;
            lastShowMsg = curShowMsg;
        }
    }
}
