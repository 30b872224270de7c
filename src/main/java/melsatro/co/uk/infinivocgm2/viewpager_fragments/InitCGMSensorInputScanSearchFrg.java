/*
 * Scans the Data Matrix code on a sensor package with the camera, then starts the sensor from the
 * lot it carries. If the stored "i3_device_yes" flag is 1, the sensor is started at once.
 * Otherwise a factory-code dialog is shown, a lot coefficient is fetched through the view model,
 * the derived calibration code is written to the sensor, and only then is the start sequence run.
 * Camera decoding is paused as soon as a code is read, and most failure paths resume it after 500
 * ms so the user can scan again. The bound CGMService arrives through the view model's
 * serviceReadySubject in onResume and is shared by every BLE step. On Android Q and above, a
 * receiver feeds location on/off changes into a subject that is combined with the BLE state.
 */
package melsatro.co.uk.infinivocgm2.viewpager_fragments;

import melsatro.co.uk.infinivocgm2.MainActivity;
import melsatro.co.uk.infinivocgm2.R;
import melsatro.co.uk.infinivocgm2.bg_service.cgm.CGMService;
import melsatro.co.uk.infinivocgm2.databinding.InitCgmSensorInputScanSearchFrgBinding;
import melsatro.co.uk.infinivocgm2.main_fragments.HomeViewModel;
import melsatro.co.uk.infinivocgm2.main_fragments.InfinovoSensorCode2Dialog;
import melsatro.co.uk.infinivocgm2.main_fragments.InfinovoSensorCodeDialog;
import melsatro.co.uk.infinivocgm2.main_fragments.InfinovoSensorErrorDialog;
import melsatro.co.uk.infinivocgm2.models.ble.StartCgmCommand;
import melsatro.co.uk.infinivocgm2.models.ble.WriteFactoryCalibrationCodeCommand;
import melsatro.co.uk.infinivocgm2.models.uiModels.SensorBarcodeInfoModel;
import melsatro.co.uk.infinivocgm2.models.uiModels.SensorLotCodeCoefficientModel;
import melsatro.co.uk.infinivocgm2.util.SharedPrefsUtil;
import melsatro.co.uk.infinivocgm2.util.Utils;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.location.LocationManagerCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultPoint;
import com.google.zxing.client.android.BeepManager;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * homeViewModel is not declared here, so it comes from BaseInitCGMFragment; onViewCreated copies
 * it into mainViewModel before any other step uses it.
 */
public class InitCGMSensorInputScanSearchFrg extends BaseInitCGMFragment {
    private static final String TAG = "CGMSensorScanFrg";

    /**
     * Despite the names, this field holds the factory-code entry dialog
     * (InfinovoSensorCode2Dialog), which is shown straight after a valid scan.
     */
    private InfinovoSensorCode2Dialog infinovoSensorCodeDialog = null;
    /**
     * Holds the start-confirmation dialog (InfinovoSensorCodeDialog), which is built with the
     * other one but shown only when the user skips factory-code entry.
     */
    private InfinovoSensorCodeDialog infinovoSensorCodeDialog2 = null;
    private ProgressBar progressBar;
    private TextView errorMessage;
    private HomeViewModel mainViewModel;
    /**
     * Holds the location/BLE subscription and the service subscription; it is cleared in both
     * onPause and onDestroyView, and onResume adds back only the service subscription.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Holds only calibration-write subscriptions; it is cleared in onDestroyView but not in
     * onPause, so a write in progress keeps running through a pause.
     */
    private CompositeDisposable writeDisposable = new CompositeDisposable();
    private LinearLayout llManually;
    private Snackbar mySnackbar;
    private CGMService bgReaderService;
    /**
     * Replaced on every decoded code; both dialog paths and checksensorFactoryNull read the lot
     * from it.
     */
    private SensorBarcodeInfoModel sensorBarcodeInfoModel = null;
    /**
     * Reset to null on each scan and set when the coefficient request succeeds; sendFatoryCaliCode
     * reads it for its log line.
     */
    private SensorLotCodeCoefficientModel sensorLotCodeCoefficientModel = null;
    /**
     * Remembers whether scanning should run, so onResume can restore the camera; it stays false
     * until the camera permission is granted.
     */
    private boolean isNeedCameraScanWork = false;
    private InfinovoSensorErrorDialog infinovoSensorErrorDialog;
    /**
     * Keeps the flag and the camera state in step; every pause and resume of scanning in this
     * class goes through here except the ones in onPause and onResume.
     */
    private void setIsNeedCameraScanWork(boolean isWork) {
        isNeedCameraScanWork = isWork;
        if (isWork) {
            binding.barcodeView.resume();
        } else {
            binding.barcodeView.pauseAndWait();
        }
    }
    private BeepManager beepManager;
    private InitCgmSensorInputScanSearchFrgBinding binding;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is kept in a field because the scan callback, the dialogs and the async
        // handlers all reach views through it later.
        binding = InitCgmSensorInputScanSearchFrgBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mainViewModel = homeViewModel;
        // The receiver is registered only on Q and above, and onDestroyView unregisters it under
        // the same version check, so the two calls always pair up.
        IntentFilter filter = new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            requireContext().registerReceiver(locationSwitchStateReceiver, filter);
            LocationManager locationManager = (LocationManager) requireActivity().getSystemService(Context.LOCATION_SERVICE);
            // A missing LocationManager counts as location on, so the combined stream is not held
            // in an off state when the service is absent.
            locationServiceOn.onNext(locationManager == null || LocationManagerCompat.isLocationEnabled(locationManager));
        }

        llManually = binding.llManually;
        progressBar = binding.progressBar;
        errorMessage = binding.errorMessage;
        // Opens manual sensor-ID entry instead of scanning; the cast assumes the host activity is
        // MainActivity.
        llManually.setOnClickListener(v -> {
            ((MainActivity) getActivity()).goToSensorInitInputFragment();
        });

        // Beep and vibration are played once for each accepted decode in the scan callback.
        beepManager = new BeepManager(requireActivity());
        beepManager.setBeepEnabled(true);
        beepManager.setVibrateEnabled(true);
        // Only Data Matrix symbols are decoded; any other barcode type in view is ignored and
        // never reaches the callback.
        List<BarcodeFormat> formats = Collections.singletonList(BarcodeFormat.DATA_MATRIX);
        // An empty Intent gives the scanner its default settings; the decoder factory set on the
        // next line then limits the formats.
        binding.barcodeView.initializeFromIntent(new Intent());
        binding.barcodeView.getBarcodeView().setDecoderFactory(new DefaultDecoderFactory(formats));
        // Continuous decoding keeps delivering results while the camera runs, which is why the
        // callback pauses scanning before it handles a code.
        binding.barcodeView.decodeContinuous(callback);
        // The camera stays paused until the permission request below reports that every permission
        // was granted.
        setIsNeedCameraScanWork(false);
        // combineLatest emits only after both sources have a value. startWith(false) gives the BLE
        // side a first value before any service is ready, and switchMap drops the previous
        // service's BLE stream when a new service is emitted.
        disposable.add(
                Observable.combineLatest(
                        locationServiceOn,
                        mainViewModel.serviceReadySubject.switchMap(CGMService::getBleState).startWith(false),
                        new BiFunction<Boolean, Boolean, Pair<Boolean, Boolean>>() {
                            @Override
                            public Pair<Boolean, Boolean> apply(Boolean locationState, Boolean BLEState) throws Exception {
                                return new Pair<>(locationState, BLEState);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Pair<Boolean, Boolean>>() {
                            @Override
                            public void accept(Pair<Boolean, Boolean> pareAB) throws Exception {
                                if (!pareAB.first) {
                                    String message = getString(R.string.location_off_alert);
                                }
                                if(!pareAB.second){
                                    String bleCheckTip = getString(R.string.snackbar_ble_off);
                                }
                            }
                        })
        );

        // Shows a reason dialog before asking for the camera, and a settings dialog once the
        // request can no longer be shown. If the permission is refused, scanning stays off and
        // manual entry is the only way on.
        PermissionX.init(this)
                .permissions(Manifest.permission.CAMERA)
                .explainReasonBeforeRequest()
                .onExplainRequestReason(new ExplainReasonCallback() {
                    @Override
                    public void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> deniedList) {
                        scope.showRequestReasonDialog(deniedList,
                                getString(R.string.string_permission_camera_explain_reason),
                                getString(R.string.ok),
                                getString(R.string.cancel)
                        );
                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(@NonNull ForwardScope scope, @NonNull List<String> deniedList) {
                        scope.showForwardToSettingsDialog(deniedList,
                                getString(R.string.string_permission_camera_forward_to_settings),
                                getString(R.string.ok),
                                getString(R.string.cancel)
                        );
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                        Log.i(TAG, "CGMSensorScanFrg permissionAllGranted=" + allGranted);
                        // Scanning is turned on only when allGranted is true; a partial or denied
                        // result leaves the camera paused.
                        if (allGranted){
                            setIsNeedCameraScanWork(true);
                        }
                    }
                });

    }

    /**
     * Receives each decoded Data Matrix result from the continuous scanner on the barcode view.
     */
    private final BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            Log.d(TAG, "barcodeResult=" + result);
            // A result with no text is dropped and the camera keeps running, so the user does not
            // have to rescan by hand.
            if (result.getText() == null) {
                return;
            }
            // Pausing first stops the same code from being decoded again while its dialog or BLE
            // work is still running.
            setIsNeedCameraScanWork(false);
            if (beepManager != null) {
                beepManager.playBeepSoundAndVibrate();
            }
            handleQrCodeScanResult(result.getText());
        }
        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
        }
    };
    private boolean isStartSensor = false;
    /**
     * Parses the scanned text into a fresh model and clears any coefficient left from an earlier
     * scan. A valid code either starts the sensor directly (flag equals 1) or opens the
     * factory-code dialog; an invalid code opens the error dialog, whose close action resumes
     * scanning.
     */
    private void handleQrCodeScanResult(String barcodeText) {
        // Check the data
        sensorBarcodeInfoModel = new SensorBarcodeInfoModel(barcodeText);
        sensorLotCodeCoefficientModel = null;
        if (sensorBarcodeInfoModel.isSensorBarcodeInfoValid()) {
            String sensorLot = sensorBarcodeInfoModel.getSensorLot();
            // The default of 0 means a device with no stored flag takes the dialog path.
            int i3DeviceYes = SharedPrefsUtil.getInt(requireContext(), "i3_device_yes", 0);
            if (i3DeviceYes == 1) {
                // remove factory_id
                SharedPrefsUtil.removeKey(requireContext(), "factory_id");
                // Start sensor
                startSensor(sensorLot);
            } else {
                // Show the dialog
                showSensorCodeDialog();
            }
        } else {
            showErrorDialog();
        }
    }
    private boolean checkQrCodeInfo(String barcodeText){
        boolean isValid = Utils.isSensorIdValidFromQrCode(barcodeText);
        return isValid;
    }

    /**
     * The dialog cannot be cancelled, so the user has to press its button. That button posts a
     * resume of scanning 500 ms later on a Handler bound to the main thread's looper, because this
     * method runs on the UI thread.
     */
    private void showErrorDialog() {
        infinovoSensorErrorDialog = new InfinovoSensorErrorDialog(requireContext(), () -> {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setIsNeedCameraScanWork(true);
                }
            }, 500);
        }, R.mipmap.ic_sensor_pouch, getResources().getString(R.string.string_correct_hint1));
        infinovoSensorErrorDialog.setCancelable(false);
        infinovoSensorErrorDialog.show();
    }

    /**
     * Builds both dialogs for one scan and dismisses any earlier instances first, so repeated
     * scans do not stack windows. Only the factory-code dialog is shown here; the
     * start-confirmation dialog waits until Skip is pressed.
     */
    private void showSensorCodeDialog() {
        dismissDialog(infinovoSensorCodeDialog2);
        infinovoSensorCodeDialog2 = new InfinovoSensorCodeDialog(requireActivity(), new InfinovoSensorCodeDialog.StartOnclickListener() {
            @Override
            public void onInputButtonClick() {
            }

            @Override
            public void onStartButtonClick() {
                // The factory-code dialog stays open under the confirmation dialog after Skip, so
                // it is dismissed here before the sensor is started with the scanned lot and no
                // calibration write.
                dismissDialog(infinovoSensorCodeDialog);
                String sensorLot = getSensorLot(sensorBarcodeInfoModel);
                startSensor(sensorLot);
            }
        });
        dismissDialog(infinovoSensorCodeDialog);
        infinovoSensorCodeDialog = new InfinovoSensorCode2Dialog(requireActivity(), new InfinovoSensorCode2Dialog.StartOnclickListener() {

            @Override
            public void onStartButtonClick(String factoryCode, YoungPwdEditText inputPassword) {
                // The code is sent only after checksensorFactoryNull passes. The lot is read from
                // the model handed to the dialog at setSensorBarcodeInfoModel, and the dialog is
                // dismissed before the network request starts.
                if (checksensorFactoryNull(factoryCode)) {
                    hideKeyBoard(inputPassword);
                    String sLot = getSensorLot(infinovoSensorCodeDialog.getSensorBarcodeInfoModel());
                    infinovoSensorCodeDialog.dismiss();
                    requestSensorLotCodeCoefficient(sLot,factoryCode);
                }
            }

            @Override
            public void onSkipButtonClick() {
                // Skipping does not close the factory-code dialog; it shows the start-confirmation
                // dialog above it, and that dialog cannot be cancelled.
                infinovoSensorCodeDialog2.setCancelable(false);
                infinovoSensorCodeDialog2.show();
            }

            @Override
            public void onHelpButtonClick() { new AlertDialog.Builder(requireActivity(),R.style.AlertDialogTheme).setView(R.layout.cgm_add_id_helper_dialog)
                    .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss()).show(); }
        });
        // The dialog must receive the model before show(), because its Start handler reads the lot
        // back from it.
        infinovoSensorCodeDialog.setSensorBarcodeInfoModel(sensorBarcodeInfoModel);
        infinovoSensorCodeDialog.setCancelable(false);
        infinovoSensorCodeDialog.show();
    }
    /**
     * Returns true only when the scanned lot is non-empty, the factory code is non-empty, it
     * passes Utils.isNumericzidai, and it is at least 4 characters long. For example "123" fails
     * the length rule, while a 4-character code that passes isNumericzidai is accepted. An empty
     * code and a malformed code show the same toast.
     */
    private boolean checksensorFactoryNull(String sensorFactoryCode){
        String sensorLot = getSensorLot(sensorBarcodeInfoModel);
        // The lot checked here comes from the fragment's own scanned model, not from the dialog's
        // copy.
        if (sensorLot.isEmpty()) {
            Toast.makeText(requireContext(), getResources().getString(R.string.startup_enter_sensor_id), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (sensorFactoryCode.isEmpty()){
            Toast.makeText(requireContext(), getResources().getString(R.string.factory_id_empty_alert), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!Utils.isNumericzidai(sensorFactoryCode) || sensorFactoryCode.length() < 4){
            /*输入factoryId不是纯数字或少于4位*/
            Toast.makeText(requireContext(), getResources().getString(R.string.factory_id_empty_alert), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // pauseAndWait blocks until the camera has stopped. Clearing the disposable also drops the
        // service subscription from onResume.
        binding.barcodeView.pauseAndWait();
        disposable.clear();
    }

    @Override
    public void onResume() {
        // Scanning resumes only if it was running before the pause; a pending dialog or BLE step
        // keeps the camera off.
        super.onResume();
        if (isNeedCameraScanWork) {
            binding.barcodeView.resume();
        }
        // bgReaderService is set each time the subject emits a service; until that happens it
        // keeps its earlier value, which is null the first time the view is shown.
        disposable.add(mainViewModel.serviceReadySubject.subscribe(service -> {
            bgReaderService = service;
        }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Uses the same version check as the registration in onViewCreated, so the receiver is
        // never unregistered without having been registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            requireContext().unregisterReceiver(locationSwitchStateReceiver);
        }

        // Clearing both containers stops pending view-model and BLE results from reaching views
        // that no longer exist.
        disposable.clear();
        writeDisposable.clear();
        // Each open dialog is dismissed and its reference dropped, so no dialog window outlives
        // the view.
        if (infinovoSensorCodeDialog != null){
            if (infinovoSensorCodeDialog.isShowing()){
                infinovoSensorCodeDialog.dismiss();
            }
            infinovoSensorCodeDialog= null;
        }
        if (infinovoSensorCodeDialog2 != null){
            if (infinovoSensorCodeDialog2.isShowing()){
                infinovoSensorCodeDialog2.dismiss();
            }
            infinovoSensorCodeDialog2 = null;
        }
        if (infinovoSensorErrorDialog != null){
            if (infinovoSensorErrorDialog.isShowing()){
                infinovoSensorErrorDialog.dismiss();
            }
            infinovoSensorErrorDialog = null;
        }
    }

    /**
     * Starts the sensor only when the view model reports BLE on and the ID is non-empty. It runs
     * initStartSequence on the IO scheduler and handles the result on the main thread. Success
     * resets the missed-readings pair and tells MainActivity; an error shows the error text for
     * 500 ms and then resumes scanning.
     */
    private void startSensor(String sensorId) {
        boolean bleOn = mainViewModel.getBleStatue();
        if (bleOn) {
            if (!TextUtils.isEmpty(sensorId)) {
                // The sensor ID is saved before the start sequence runs, so it stays stored even
                // if the start fails.
                SharedPrefsUtil.putString(requireContext(), "sensor_id__key", sensorId);
                progressBar.setVisibility(View.VISIBLE);
                errorMessage.setVisibility(View.GONE);
                if (bgReaderService != null) {
                    bgReaderService.initStartSequence(false)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<StartCgmCommand>() {
                                @Override
                                public void accept(StartCgmCommand startCgmCommand) throws Exception {
                                    Log.d("alexp!", "Sensor started: " + startCgmCommand.getResult());
                                    progressBar.setVisibility(View.GONE);
                                    // Reset missed readings counter
                                    bgReaderService.missedReadingsUpdate.onNext(new Pair<>(0, 0));
                                    // The instanceof check also covers a null activity when the
                                    // result arrives after the fragment has detached.
                                    if (getActivity() instanceof MainActivity){
                                        ((MainActivity) getActivity()).sensorStarted();
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    progressBar.setVisibility(View.GONE);
                                    errorMessage.setVisibility(View.VISIBLE);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            errorMessage.setVisibility(View.GONE);
                                            setIsNeedCameraScanWork(true);
                                        }
                                    }, 500);
                                }
                            });
                } else {
                    // With no bound service the start cannot run, so the error dialog is shown;
                    // its button resumes scanning.
                    progressBar.setVisibility(View.GONE);
                    errorMessage.setVisibility(View.GONE);
                    showErrorDialog();
                }
            } else {
                Toast.makeText(requireContext(), getResources().getString(R.string.startup_enter_sensor_id), Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
            }
        } else {
            // BLE is off: a toast tells the user, and scanning resumes after 500 ms so they can
            // scan again once Bluetooth is on.
            progressBar.setVisibility(View.GONE);
            // 蓝牙未打开
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setIsNeedCameraScanWork(true);
                }
            }, 500);
            Toast.makeText(requireContext(), getResources().getString(R.string.snackbar_ble_off), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns null for a null model; startSensor's TextUtils.isEmpty check treats that the same as
     * an empty lot.
     */
    private static String getSensorLot(SensorBarcodeInfoModel barcodeInfoModel ) {
        if (barcodeInfoModel == null) {
            return null;
        }
        return barcodeInfoModel.getSensorLot();
    }

    /**
     * Fetches the lot coefficient on the IO scheduler and handles the result on the main thread.
     * On success it stores the model and writes the code derived from it. On failure it hides
     * progress and resumes scanning after 500 ms without a message.
     */
    private void requestSensorLotCodeCoefficient(String sensorLot, String factoryCode) {
        progressBar.setVisibility(View.VISIBLE);
        mainViewModel.requestSensorLotCodeCoefficient(sensorLot, factoryCode)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SensorLotCodeCoefficientModel>() {
                    @Override
                    public void accept(SensorLotCodeCoefficientModel model) throws Exception {
                        sensorLotCodeCoefficientModel = model;
                        // The calibration code that is actually written comes from the coefficient
                        // model; the raw factoryCode entered by the user appears only in the log.
                        int fCodeNew = model.getSensorFactoryCodeWithCoefficientValue();
                        Log.i(TAG, String.format("requestSensorLotCodeCoefficient sLot=%s, fCode=%s, fCodeNew=%s",
                                sensorLot, factoryCode, fCodeNew));
                        // The same derived code is both stored and written, and the lot passed on
                        // is the one returned by the model, not the lot that was requested.
                        sendFatoryCaliCode(fCodeNew, model.getSensorLot(), fCodeNew);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        progressBar.setVisibility(View.GONE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setIsNeedCameraScanWork(true);
                            }
                        }, 500);
                    }
                });
    }
    /**
     * fNewCode is the value saved to preferences; factoryCalibrationCode is the value written to
     * the sensor. When no service is bound it hides the progress bar and shows the error dialog.
     */
    private void sendFatoryCaliCode(int fNewCode, String lotId, int factoryCalibrationCode) {
        if (bgReaderService == null) {
            progressBar.setVisibility(View.GONE);
            showErrorDialog();
            return;
        }
        // Subscribed through writeDisposable, so leaving the view cancels the write. Note that
        // startSensor's own start subscription is not held in any container.
        writeDisposable.add(bgReaderService.sendFactoryCalibrationCode(factoryCalibrationCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WriteFactoryCalibrationCodeCommand>() {
                    @Override
                    public void accept(WriteFactoryCalibrationCodeCommand writeFactoryCalibrationCodeCommand) throws Exception {
                        // A result of 1 counts as accepted; any other value shows the calibration
                        // error toast and resumes scanning after 500 ms.
                        if (writeFactoryCalibrationCodeCommand.getResult() == 1) {
                            // Zero-pads to at least four digits, so 123 is stored as "0123". The
                            // English locale keeps the digits ASCII whatever the device language.
                            String fNewCodeString = String.format(Locale.ENGLISH, "%04d", fNewCode);
                            SharedPrefsUtil.putString(requireContext(), "factory_id", fNewCodeString);
                            // Falls back to a default model so the log line below can read its
                            // fields if no coefficient response was stored.
                            if (sensorLotCodeCoefficientModel == null){
                                sensorLotCodeCoefficientModel = new SensorLotCodeCoefficientModel();
                            }
                            String coefficient = sensorLotCodeCoefficientModel.getSensorCodeCoefficientString();
                            Log.i(TAG, String.format("sendFactoryCaliCode accept fCode=%s, coefficient=%s, fCodeNew=%s, lotCodeId=%s",
                                    sensorLotCodeCoefficientModel.getSensorFactorCodeOriginal(), coefficient, fNewCodeString, sensorLotCodeCoefficientModel.getLotCodeId()));
                            // The sensor is started only after the calibration code has been
                            // written and saved.
                            startSensor(lotId);
                        } else {
                            Toast.makeText(requireContext(), getResources().getString(R.string.factory_cali_code_error), Toast.LENGTH_LONG).show();
                            progressBar.setVisibility(View.GONE);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setIsNeedCameraScanWork(true);
                                }
                            }, 500);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed write resumes scanning after 500 ms and shows the start error
                        // toast.
                        progressBar.setVisibility(View.GONE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setIsNeedCameraScanWork(true);
                            }
                        }, 500);
                        Toast.makeText(requireContext(), getResources().getString(R.string.startup_start_cgm_error), Toast.LENGTH_SHORT).show();
                    }
                }));
    }
    /**
     * Starts as true, so below Android Q, where no receiver is registered, combineLatest always
     * sees location as on; as a BehaviorSubject it replays the latest state to each new
     * subscriber.
     */
    private final BehaviorSubject<Boolean> locationServiceOn = BehaviorSubject.createDefault(true);
    /*监听GPS*/
    private final BroadcastReceiver locationSwitchStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores any broadcast whose action is not a provider change.
            if(intent.getAction() == null || !intent.getAction().equals(LocationManager.PROVIDERS_CHANGED_ACTION)) {
                return;
            }

            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Without a LocationManager no value is emitted, so the subject keeps its last known
            // state.
            if(locationManager == null) {
                return;
            }
            boolean enabled = LocationManagerCompat.isLocationEnabled(locationManager);
            locationServiceOn.onNext(enabled);
        }
    };

}
