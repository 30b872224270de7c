/*
 * Runs the transmitter pairing screen. A camera scanner reads a Data Matrix code, or a saved ID
 * and PIN is offered again; the code is checked and reduced to a string holding a 7-character ID
 * and a 4-character PIN. A BLE scan for that ID then starts through the CGMService that
 * homeViewModel.serviceReadySubject delivers. Progress, failure and success appear as modal
 * dialogs, and a one-minute timer in disposableWait shows the failure dialog unless something
 * disposes it first. The service's cgmStatusSubject carries the final result, which is saved to
 * shared preferences before control passes to the activity or the home screen. All Rx
 * subscriptions sit in compositeDisposable and are released, with the receiver and dialogs, in
 * onDestroyView.
 */
package melsatro.co.uk.infinivocgm2.viewpager_fragments;

import melsatro.co.uk.infinivocgm2.HomeScreenActivity;
import melsatro.co.uk.infinivocgm2.MainActivity;
import melsatro.co.uk.infinivocgm2.R;
import melsatro.co.uk.infinivocgm2.bg_service.cgm.CGMService;
import melsatro.co.uk.infinivocgm2.databinding.InitCgmTransmitterInputScanSearchFrgBinding;
import melsatro.co.uk.infinivocgm2.main_fragments.InfinovoSensorErrorDialog;
import melsatro.co.uk.infinivocgm2.main_fragments.InfinovoSensorFailedDialog;
import melsatro.co.uk.infinivocgm2.main_fragments.InfinovoSensorReAddDialog;
import melsatro.co.uk.infinivocgm2.main_fragments.SensorConnectSuccessDialog;
import melsatro.co.uk.infinivocgm2.main_fragments.SensorConnectingDialog;
import melsatro.co.uk.infinivocgm2.models.CgmStatus;
import melsatro.co.uk.infinivocgm2.notifications.NotificationsModule;
import melsatro.co.uk.infinivocgm2.util.SharedPrefsUtil;
import melsatro.co.uk.infinivocgm2.util.Utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.location.LocationManagerCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultPoint;
import com.google.zxing.client.android.BeepManager;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.subjects.BehaviorSubject;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class InitCGMTransmitterInputScanSearchFrg extends BaseInitCGMFragment {
    private static final String TAG = "CgmTransmitterScanFrg";
    private InitCgmTransmitterInputScanSearchFrgBinding binding;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private DecoratedBarcodeView mDBV;
    private LinearLayout llManually;
    private Snackbar mySnackbar;
    /**
     * Lot parsed from the scanned code, saved next to the serial number in handleQrCodeScanResult.
     */
    private String mTransmitterLot;
    //当前是否正在连接传感器
    private boolean isInConnecting = false;
    //是否需要开启摄像头
    private boolean isNeedCameraScanWork = false;
    //查找蓝牙设备的倒计时,如果超过时间范围没有连接成功，则显示连接失败弹窗
    Disposable disposableWait;
    private NotificationsModule notificationsModule;
    /**
     * Replays the latest bound service to late subscribers. A startAutoConnect that begins after
     * bindToService has run therefore gets the service at once instead of waiting for its 5-second
     * timeout.
     */
    private final BehaviorSubject<CGMService> curServiceReadySubject = BehaviorSubject.create();
    /**
     * Starts as true, so location counts as on unless the receiver, registered only on Android Q
     * and later, reports otherwise.
     */
    private final BehaviorSubject<Boolean> locationServiceOn = BehaviorSubject.createDefault(true);
    private CGMService bgReaderService;

    /**
     * Pushes the current location-enabled state into locationServiceOn whenever the system reports
     * a change of location providers; intents without an action are ignored.
     */
    private final BroadcastReceiver locationSwitchStateReceiver = new BroadcastReceiver() {
        @SuppressLint("CheckResult")
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null) {
                return;
            }
            if (intent.getAction().equals(LocationManager.PROVIDERS_CHANGED_ACTION)) {
                LocationManager mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                if (mLocationManager != null) {
                    boolean isLocationEnabled = LocationManagerCompat.isLocationEnabled(mLocationManager);
                    locationServiceOn.onNext(isLocationEnabled);
                }
            }
        }
    };

    public static String[] ABS_PHONE = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Connection target. Later code reads substring(0, 7) as the transmitter ID and substring(8,
     * 12) as the PIN, so it must be at least 12 characters long and must be set before any
     * CONNECTED status or cgmStatusSubject value arrives.
     */
    private String qrContent;
    private SensorConnectingDialog sensorConnectingDialog = null;
    private SensorConnectSuccessDialog sensorConnectSuccessDialog = null;
    private BeepManager beepManager;
    private int IMAGE_REQUEST_CODE = 0x07e8;
    private int RESIZE_REQUEST_CODE = 0x07ea;
    private RelativeLayout rlLayout;
    private InfinovoSensorErrorDialog infinovoSensorErrorDialog;
    private InfinovoSensorReAddDialog infinovoSensorReAddDialog = null;
    private InfinovoSensorFailedDialog failedDialog;
    /**
     * ID and PIN saved by the last successful connection in bindToService; showAlertDialog offers
     * to reuse them.
     */
    private String cgmCopyID;
    private String cgmCopyPin;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding stays alive for the fragment's lifetime, because setIsNeedCameraScanWork,
        // onPause and onResume all reach the scanner through it.
        binding = InitCgmTransmitterInputScanSearchFrgBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @SuppressLint("CheckResult")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.i(TAG, "onCreate");
        IntentFilter intentFilter = new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION);

        // The receiver is registered only on Q and later, and onDestroyView unregisters it under
        // the same check, so the two calls always pair up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            requireContext().registerReceiver(
                    locationSwitchStateReceiver,
                    intentFilter);
            LocationManager mLocationManager = (LocationManager) requireActivity().getSystemService(Context.LOCATION_SERVICE);
            // Seeds the current state at once, because the receiver fires only on later changes; a
            // missing LocationManager counts as location on.
            locationServiceOn.onNext((mLocationManager == null ||
                    LocationManagerCompat.isLocationEnabled(mLocationManager)));
        }

        notificationsModule = new NotificationsModule(requireContext(), false);
        llManually = binding.llManually;
        rlLayout = binding.rlLayout;
        // The manual-entry link casts the host to MainActivity, so this fragment must be hosted
        // there.
        llManually.setOnClickListener(v -> {
            ((MainActivity) getActivity()).goToTransmitterSearchInputFragment();
        });

        // Pairs the latest location flag with the BLE flag of the current service.
        // startWith(false) makes the combination emit before any service arrives, and switchMap
        // follows only the newest service's BLE state.
        compositeDisposable.add(
                Observable.combineLatest(
                        locationServiceOn,
                        homeViewModel.serviceReadySubject.switchMap(CGMService::getBleState).startWith(false),
                        new BiFunction<Boolean, Boolean, Pair<Boolean, Boolean>>() {
                            @Override
                            public Pair<Boolean, Boolean> apply(Boolean locationOn, Boolean bleOn) throws Exception {
                                return new Pair<>(locationOn, bleOn);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Pair<Boolean, Boolean>>() {
                            @Override
                            public void accept(Pair<Boolean, Boolean> booleanBooleanPair) throws Exception {
                                if (!booleanBooleanPair.first) {
                                    getString(R.string.location_off_alert);
                                }
                                if (!booleanBooleanPair.second) {
                                    getString(R.string.snackbar_ble_off);
                                }
                            }
                        }));

        // For each service emitted, switchMap stores it in the field, binds to it and then follows
        // its sensor status. The field must be set before bindToService, because bindToService
        // reads this.bgReaderService and handleTransmitterConnect uses the field.
        compositeDisposable.add(
                homeViewModel.serviceReadySubject
                        .switchMap(new Function<CGMService, ObservableSource<CGMService.SensorStatus>>() {
                            @Override
                            public ObservableSource<CGMService.SensorStatus> apply(CGMService bgReaderService) throws Exception {
                                InitCGMTransmitterInputScanSearchFrg.this.bgReaderService = bgReaderService;
                                bindToService(bgReaderService);
                                Log.i(TAG, "getSensorStatus bgReaderService=" + bgReaderService);
                                return bgReaderService.getSensorStatus2();
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<CGMService.SensorStatus>() {
                            @Override
                            public void accept(CGMService.SensorStatus updatedSensorStatus) throws Exception {
                                switch (updatedSensorStatus) {
                                    case SCANNING:
                                        Log.d("alexp","SCANNING");
                                        break;

                                    case SCANNING_FAILED:
                                        notificationsModule.updateNotification(getString(R.string.system_ready),"");
                                        Log.d("alexp","SCANNING_FAILED");
                                        break;

                                    case CONNECTING:
                                    Log.d("alexp","CONNECTING");
                                        break;

                                    case CONNECTED:
                                        // The saved device type picks the name prefix: 1 gives
                                        // "GN-", 2 gives "JN-", 3 gives "KN-", and any other value
                                        // stores an empty name. For example, type 2 with qrContent
                                        // "ABCDEFG-1234" stores "JN-ABCDEFG".
                                        int deviceType = SharedPrefsUtil.getInt(requireContext(), "i3_device_yes", 0);
                                        String babyclockName = "";
                                        if (deviceType == 1) {
                                            babyclockName = "GN-" + qrContent.substring(0, 7);
                                        } else if (deviceType == 2) {
                                            babyclockName = "JN-" + qrContent.substring(0, 7);
                                        } else if (deviceType == 3) {
                                            babyclockName = "KN-" + qrContent.substring(0, 7);
                                        }
                                        // This write happens before cgmStatusSubject is handled in
                                        // bindToService, whose success branch requires a saved
                                        // name that is neither empty nor a bare prefix.
                                        SharedPrefsUtil.putString(requireContext(),
                                                "transmitter_id_key",
                                                babyclockName);
                                        //连接成功，取消超时倒计时
                                        if (disposableWait != null) {
                                            disposableWait.dispose();
                                        }
                                        Log.d("alexp","CONNECTED");
                                        break;

                                    case DISCONNECTED:
                                        Log.d("alexp","DISCONNECTED");
                                        break;

                                    case LINK_LOST:
                                        // A lost link also cancels the one-minute timeout, so the
                                        // failure dialog is not shown for this attempt.
                                        if (disposableWait != null) {
                                            disposableWait.dispose();
                                        }
                                        break;

                                    default:
                                        Log.d("alexp",
                                                "Unhandled CGM status in AddFragment: " +
                                                        updatedSensorStatus);
                                }
                            }
                        }));

        Intent newIntent = new Intent();
        // Only Data Matrix codes are decoded. Continuous decoding is set up and then paused at
        // once, until the permission result leads to showAlertDialog deciding whether the camera
        // should run.
        List<BarcodeFormat> formats = Collections.singletonList(BarcodeFormat.DATA_MATRIX);
        binding.barcodeView.initializeFromIntent(newIntent);
        binding.barcodeView.getBarcodeView().setDecoderFactory(new DefaultDecoderFactory(formats));
        binding.barcodeView.decodeContinuous(callback);
        setIsNeedCameraScanWork(false);

        beepManager = new BeepManager(requireActivity());
        beepManager.setBeepEnabled(true);
        beepManager.setVibrateEnabled(true);

        // Asks for the camera permission with an explanation dialog and a route to settings.
        // showAlertDialog runs whatever the result; allGranted is only logged.
        PermissionX.init(this)
                .permissions(Manifest.permission.CAMERA)
                .explainReasonBeforeRequest()
                .onExplainRequestReason(new ExplainReasonCallback() {
                    @Override
                    public void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> deniedList) {
                        scope.showRequestReasonDialog(deniedList, getString(R.string.string_permission_camera_explain_reason), getString(R.string.ok), getString(R.string.cancel));
                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(@NonNull ForwardScope scope, @NonNull List<String> deniedList) {
                        scope.showForwardToSettingsDialog(deniedList, getString(R.string.string_permission_camera_forward_to_settings), getString(R.string.ok), getString(R.string.cancel));
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                        Log.i(TAG, "CgmTransmitterScanFrg permissionAllGranted=" + allGranted);
                        showAlertDialog();
                    }
                });
    }

    //弹出添加传感器弹框
    private void showAlertDialog() {
        //检测是否已经添加过传感器
        cgmCopyID = SharedPrefsUtil.getString(requireContext(),
                "cgm_copy_id",
                "");
        // Both the ID and the PIN must be present to offer a reconnect; if either is missing or
        // empty, the camera starts scanning straight away.
        cgmCopyPin = SharedPrefsUtil.getString(requireContext(),
                "cgm_copy_pin",
                "");
        if (Utils.isStringNullOrEmpty(cgmCopyID) || Utils.isStringNullOrEmpty(cgmCopyPin)) {
            setIsNeedCameraScanWork(true);
            return;
        }
        // The camera stays paused while the reconnect dialog is open, so a scan cannot start a
        // second connection attempt at the same time.
        setIsNeedCameraScanWork(false);
        infinovoSensorReAddDialog = new InfinovoSensorReAddDialog(requireContext(), new InfinovoSensorReAddDialog.StartOnclickListener() {

            @Override
            public void onStartButtonClick() {
                // yes
                qrContent = cgmCopyID + "-" + cgmCopyPin;
                // Rebuilds the connection string from the saved parts. A 7-character ID plus "-"
                // plus a 4-character PIN gives the 12 characters needed here, for example
                // "ABCDEFG" and "1234" give "ABCDEFG-1234". Any other length silently does
                // nothing.
                if (qrContent.length() != 12) {
                    return;
                }
                checkPermissionsNecessary();
            }

            @Override
            public void onChangeButtonClick() {
                //change
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        setIsNeedCameraScanWork(true);
                    }
                }, 500);
            }
        }, "SN " + cgmCopyID + "?");
        infinovoSensorReAddDialog.setCancelable(false);
        infinovoSensorReAddDialog.show();

    }

    //显示连接中的弹框
    private void showSensorConnectingDialog() {
        // The only button cancels the attempt. It stops the BLE scan and cancels the timeout (both
        // only when a service is bound), resets the notification and resumes the camera after 500
        // ms.
        sensorConnectingDialog = new SensorConnectingDialog(requireContext(), new SensorConnectingDialog.StartOnclickListener() {
            @Override
            public void onStartButtonClick() {
                // 自定义的dialog 点击了start才会执行此方法
                if(bgReaderService!=null) {
                    bgReaderService.stopLeScan("melsatro.scanning_canceled");
                    if (disposableWait != null) {
                        disposableWait.dispose();
                    }
                }
                notificationsModule.updateNotification(getString(R.string.system_ready),"");
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        setIsNeedCameraScanWork(true);
                    }
                }, 500);
            }
        });
        sensorConnectingDialog.setCancelable(false);
        sensorConnectingDialog.show();
    }

    //显示连接成功的弹框
    private void showSensorSuccessDialog() {
        sensorConnectSuccessDialog = new SensorConnectSuccessDialog(requireContext());
        sensorConnectSuccessDialog.setCancelable(false);
        sensorConnectSuccessDialog.show();
    }

    /**
     * Returns the lot, or null when the code is invalid or the pattern is not found. The last 12
     * characters are dropped, then "10T" is searched, falling back to "10X" when "10T" is missing
     * or found before index 10. The match must lie beyond index 10. For example, a match at index
     * 15 yields the 10 characters from index 17 to 26, kept only if they begin with 'T' or 'X'.
     */
    private String getQrTransmitterLotFromQrCode(String qrStr) {
        String qrTransmitterLot = null;
        boolean isTransmitterSNValid = checkQrCodeInfo(qrStr);
        if (isTransmitterSNValid) {
            String qrPreStr = qrStr.substring(0, qrStr.length() - 12);
            int index = qrPreStr.indexOf("10T");
            // A "10T" found exactly at index 10 skips the fallback and then fails the index > 10
            // test below, so the result is null.
            if (index < 10) {
                index = qrPreStr.indexOf("10X");
            }
            if (index > 10) {
                // Strictly greater than index + 12, so at least one character must follow the
                // 10-character lot inside the trimmed prefix.
                if (qrPreStr.length() > index + 12) {
                    String tempStr = qrPreStr.substring(index + 2, index + 12);
                    if (tempStr.startsWith("T") || tempStr.startsWith("X")) {
                        qrTransmitterLot = tempStr;
                    }
                }
            }
        }
        Log.i("QRActivity", String.format("getQrTransmitterLotFromQrCode qrContent=%s, lot=%s", qrStr, qrTransmitterLot));
        return qrTransmitterLot;
    }

    private boolean checkQrCodeInfo(String qrMessage) {
        return Utils.isTransmitterSNValidFromQrCode(qrMessage);
    }

    private void showErrorDialog() {
        // Shown for any code that fails validation. Its button resumes the camera after 500 ms, so
        // the user can scan again.
        infinovoSensorErrorDialog = new InfinovoSensorErrorDialog(requireContext(), new InfinovoSensorErrorDialog.StartOnclickListener() {
            @Override
            public void onStartButtonClick() {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        setIsNeedCameraScanWork(true);
                    }
                }, 500);
            }
        }, R.mipmap.ic_transmitter_box, getResources().getString(R.string.string_correct_hint2));
        infinovoSensorErrorDialog.setCancelable(false);
        infinovoSensorErrorDialog.show();
    }

    //处理扫码结果
    private void handleQrCodeScanResult(String qrMessage) {
        // Two checks run in order: first the whole scanned message is validated, then the serial
        // number taken from it. Only a code that passes both becomes qrContent and has its lot
        // saved before the permission check.
        if (checkQrCodeInfo(qrMessage)) {
            String transmitterSN = Utils.getTransmitterSNFromQrCode(qrMessage);
            if (Utils.isTransmitterSNValid(transmitterSN)) {
                qrContent = transmitterSN;
                mTransmitterLot = getQrTransmitterLotFromQrCode(qrMessage);
                SharedPrefsUtil.setTransmitterLotWithSn(requireContext(), qrContent, mTransmitterLot);
                //执行连接
                checkPermissionsNecessary();
            } else {
                showErrorDialog();
            }
        } else {
            showErrorDialog();
        }
    }

    /**
     * 开始自动连接操作
     */
    private void startAutoConnect() {
        // With BLE off, it shows a toast and resumes the camera after 500 ms. With BLE on and a
        // service already bound, it connects at once. Otherwise it shows the connecting dialog and
        // waits for a service.
        if (homeViewModel.getBleStatue()){
            if (bgReaderService != null){
                handleTransmitterConnect();
                return;
            }

            isInConnecting = true;
            showSensorConnectingDialog();
            //等待curServiceReadySubject拿到service后，才执行后续代码，5秒超时
            Disposable disposable = curServiceReadySubject
                    .take(1)
                    .timeout(5, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<CGMService>() {
                        @SuppressLint("CheckResult")
                        @Override
                        public void accept(CGMService bgReaderService) throws Exception {
                            Log.i(TAG, "bgReaderService begin scan=" + bgReaderService);
                            // handleTransmitterConnect uses the bgReaderService field, not this
                            // parameter; the field is already set because switchMap assigns it
                            // before bindToService pushes the service into curServiceReadySubject.
                            handleTransmitterConnect();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Log.i(TAG, "bgReaderService is null error=" + throwable.getMessage());
                            isInConnecting = false;
                            if (sensorConnectingDialog != null) {
                                sensorConnectingDialog.dismiss();
                            }
                            // Here bgReaderService is the field. It stays null on a timeout unless
                            // a service was bound in the meantime, so the scan is usually not
                            // stopped on this path.
                            if (bgReaderService != null) {
                                bgReaderService.stopLeScan("melsatro.scanning_canceled");
                                if (disposableWait != null) {
                                    disposableWait.dispose();
                                }
                            }
                            notificationsModule.updateNotification(getString(R.string.system_ready),"");
                            scanFailed();
                        }
                    });
            compositeDisposable.add(disposable);
        }else {
            new Handler().postDelayed(() ->
                            setIsNeedCameraScanWork(true)
                    , 500);
            Toast.makeText(requireContext(),getResources().getString(R.string.snackbar_ble_off), Toast.LENGTH_SHORT).show();
        }
    }

    private void handleTransmitterConnect(){
        isInConnecting = true;
        // The dialog may already be open from startAutoConnect's wait branch; it is not shown a
        // second time.
        if (sensorConnectingDialog == null || !sensorConnectingDialog.isShowing()) {
            showSensorConnectingDialog();
        }
        // Saves the PIN part, characters 8 to 11, before any scan starts. For "ABCDEFG-1234" this
        // is "1234".
        SharedPrefsUtil.putString(requireContext(), "cgm_pin", qrContent.substring(8, 12));
        String cgmId = qrContent.substring(0, 7);
        // For ID "ABC0000" with PIN "1234" no BLE scan is made. Three nested 400 ms delays, 1.2
        // seconds in total, are followed by a saved "GN-" name and an empty MAC, and the task is
        // then restarted on HomeScreenActivity.
        if(cgmId.equals("ABC0000") && qrContent.substring(8, 12).equals("1234")){
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    isInConnecting = false;
                                    if (sensorConnectingDialog != null) {
                                        sensorConnectingDialog.dismiss();
                                    }
                                    notificationsModule.updateNotification(getString(R.string.notification_transmitter_connected), "");
                                    //连接成功，取消超时倒计时
                                    if (disposableWait != null) {
                                        disposableWait.dispose();
                                    }
                                    String transmitterIdKey = "GN-" + qrContent.substring(0, 7);
                                    SharedPrefsUtil.putString(requireContext(), "transmitter_id_key", transmitterIdKey);
                                    SharedPrefsUtil.putString(requireContext(), "transmitter_mac_key", "");
                                    getActivity().finish();
                                    startActivity(new Intent(getActivity(), HomeScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                            Intent.FLAG_ACTIVITY_NEW_TASK));

                                }
                            }, 400);
                        }
                    }, 400);
                }
            }, 400);
        }else {
            // Every other ID is handed to the service's BLE scan; the result comes back through
            // getSensorStatus2 and cgmStatusSubject.
            bgReaderService.startLeScan(qrContent.substring(0, 7), 1);
        }
        //延迟执行，1分钟之后再执行，如果1分钟之后已经连接成功，disposable被停止即可
        disposableWait = Observable.just(new Object())
                .delay(1, TimeUnit.MINUTES)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        isInConnecting = false;
                        if (sensorConnectingDialog != null) {
                            sensorConnectingDialog.dismiss();
                        }
                        if (bgReaderService != null) {
                            bgReaderService.stopLeScan("melsatro.scanning_canceled");
                            if (disposableWait != null) {
                                disposableWait.dispose();
                            }
                        }

                        notificationsModule.updateNotification(getString(R.string.system_ready),"");
                        scanFailed();
                    }
                });
        compositeDisposable.add(disposableWait);
    }

    private void scanFailed(){
        // Its button sets the service's sensor status to NO_SENSOR, when a service is bound, and
        // resumes the camera after 500 ms, so the user can scan again.
        failedDialog = new InfinovoSensorFailedDialog(requireContext(), () -> {
            if(bgReaderService != null){
                bgReaderService.sensorStatus.onNext(CGMService.SensorStatus.NO_SENSOR);
            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    setIsNeedCameraScanWork(true);
                }
            }, 500);
        });
        failedDialog.setCancelable(false);
        failedDialog.show();
    }

    private final BarcodeCallback callback = new BarcodeCallback() {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void barcodeResult(BarcodeResult result) {
            Log.d(TAG, "barcodeResult=" + result);
            // Results without text are ignored and the camera keeps decoding.
            if (result.getText() == null) {
                return;
            }
            // Pausing first stops continuous decoding from delivering more results while this code
            // is handled and a connection may start.
            setIsNeedCameraScanWork(false);
            if (beepManager != null) {
                beepManager.playBeepSoundAndVibrate();
            }
            handleQrCodeScanResult(result.getText());
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
            // 这个方法通常用于处理在条形码中检测到的可能的结果点（点信息），你可以根据需要添加处理代码
        }
    };

    /**
     * The flag records whether the camera should run, so onResume restarts it only when it was
     * active, while onPause pauses it regardless.
     */
    private void setIsNeedCameraScanWork(boolean isNeedCameraScanWork) {
        this.isNeedCameraScanWork = isNeedCameraScanWork;
        if (isNeedCameraScanWork) {
            binding.barcodeView.resume();
        } else {
            binding.barcodeView.pauseAndWait();
        }
    }


    //绑定CGM服务的实例对象
    private void bindToService(CGMService service) {
        // Emitting here releases any startAutoConnect that is waiting for a service. Each call
        // adds two more subscriptions to compositeDisposable, which are cleared only in
        // onDestroyView.
        curServiceReadySubject.onNext(service);
        compositeDisposable.add(service.getBleState()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    /// BLE on/off
                    @Override
                    public void accept(Boolean isOn) throws Exception {
                        // When BLE turns off, any running scan is stopped and the timeout is
                        // cancelled, but no failure dialog is shown from here.
                        if (!isOn) {
                            if(bgReaderService!=null) {
                                bgReaderService.stopLeScan("melsatro.scanning_canceled");
                                if (disposableWait != null) {
                                    disposableWait.dispose();
                                }
                            }
                        }
                    }
                }));

        compositeDisposable.add(this.bgReaderService.cgmStatusSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CgmStatus>() {
            @SuppressLint("CheckResult")
            @Override
            public void accept(CgmStatus status) throws Exception {
                // Every status value closes the connecting dialog, whether or not the checks below
                // pass.
                isInConnecting = false;
                if (sensorConnectingDialog != null) {
                    sensorConnectingDialog.dismiss();
                }
                //连接成功
                String transmitterIdKey = SharedPrefsUtil.getString(requireContext(), "transmitter_id_key", "");
                // Proceeds only when a name was saved earlier, normally by the CONNECTED branch
                // above, that is neither empty nor the bare "GN-" or "JN-". The ID part of
                // qrContent must also be non-empty.
                if (!qrContent.substring(0, 7).isEmpty() && !transmitterIdKey.equals("") && !transmitterIdKey.equals("GN-") && !transmitterIdKey.equals("JN-")) {
                    int deviceType = SharedPrefsUtil.getInt(requireContext(), "i3_device_yes", 0);
                    String babyclockName = "";
                    if (deviceType == 1) {
                        babyclockName = "GN-" + qrContent.substring(0, 7);
                    } else if (deviceType == 2) {
                        babyclockName = "JN-" + qrContent.substring(0, 7);
                    } else if (deviceType == 3) {
                        babyclockName = "KN-" + qrContent.substring(0, 7);
                    }
                    // Saves the name, MAC address, paired flag and the ID and PIN parts.
                    // showAlertDialog later offers the ID and PIN as a reconnect.
                    SharedPrefsUtil.putString(requireContext(),
                            "transmitter_id_key",
                            babyclockName);
                    SharedPrefsUtil.putString(requireContext(),
                            "transmitter_mac_key",
                            status.deviceMac);
                    SharedPrefsUtil.putInt(requireContext(),
                            "paired_statue",
                            1);
                    SharedPrefsUtil.putString(requireContext(),
                            "cgm_copy_id",
                            qrContent.substring(0, 7));
                    SharedPrefsUtil.putString(requireContext(),
                            "cgm_copy_pin",
                            qrContent.substring(8, 12));
                    if (status.isCgmRunning()) {
                        //传感器已在运行中，直接进入首页
                        String option = SharedPrefsUtil.getString(getContext(),"transmitter_id_key","");
                        if (option.isEmpty()) {
                            getActivity().finish();
                            startActivity(new Intent(getActivity(), HomeScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                    Intent.FLAG_ACTIVITY_NEW_TASK));
                        } else {
                            ((MainActivity) getActivity()).intoHomePage();
                        }
                    } else {
                        //传感器未运行，停止扫描并显示连接成功弹框
                        if (bgReaderService != null) {
                            bgReaderService.stopLeScan("melsatro.scanning_canceled");
                            notificationsModule.updateNotification(
                                    getString(R.string.notification_transmitter_connected),"");
                        }
                        showSensorSuccessDialog();
                        // Copied into a variable that is never reassigned, because babyclockName
                        // is reassigned above and cannot be captured by the Runnable.
                        String transmitterId = babyclockName;
                        // The success dialog stays on screen for 4 seconds before MainActivity is
                        // told about the connection; the getActivity check skips the call if the
                        // fragment has already been detached.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (sensorConnectSuccessDialog != null) {
                                    sensorConnectSuccessDialog.dismiss();
                                }
                                if (getActivity() != null) {
                                    ((MainActivity) getActivity()).cgmConnected(transmitterId);
                                }
                            }
                        }, 4 * 1000);
                    }
                    // A failure dialog left open by an earlier timeout is closed once a connection
                    // succeeds.
                    if (failedDialog != null) {
                        failedDialog.dismiss();
                    }
                }
            }
        }));
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
        // The camera is always paused here; onResume restarts it only if isNeedCameraScanWork is
        // still true.
        binding.barcodeView.pauseAndWait();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isNeedCameraScanWork) {
            binding.barcodeView.resume();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e("mcl", "onDestroy");
        Log.i(TAG, "onDestroy");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            requireContext().unregisterReceiver(locationSwitchStateReceiver);
        }

        // clear() disposes the current subscriptions but keeps the container usable, because the
        // field is not recreated when the view is rebuilt.
        compositeDisposable.clear();
        if(disposableWait != null) {
            disposableWait.dispose();
        }

        // Stops any scan still running and removes the notification, so neither outlives the
        // screen.
        if(bgReaderService != null) {
            bgReaderService.stopLeScan("melsatro.scanning_canceled");
        }

        if(notificationsModule != null) {
            notificationsModule.cancelNotification();
        }

        // Each dialog is dismissed if it is showing and then dropped, so later callbacks do not
        // touch a dialog tied to a destroyed view.
        if (infinovoSensorReAddDialog != null) {
            if (infinovoSensorReAddDialog.isShowing()) {
                infinovoSensorReAddDialog.dismiss();
            }
            infinovoSensorReAddDialog = null;
        }

        if (infinovoSensorErrorDialog != null) {
            if (infinovoSensorErrorDialog.isShowing()) {
                infinovoSensorErrorDialog.dismiss();
            }
            infinovoSensorErrorDialog = null;
        }

        if (sensorConnectingDialog != null) {
            if (sensorConnectingDialog.isShowing()) {
                sensorConnectingDialog.dismiss();
            }
            sensorConnectingDialog = null;
        }

        if (sensorConnectSuccessDialog != null) {
            if (sensorConnectSuccessDialog.isShowing()) {
                sensorConnectSuccessDialog.dismiss();
            }
            sensorConnectSuccessDialog = null;
        }

        if (failedDialog != null) {
            if (failedDialog.isShowing()) {
                failedDialog.dismiss();
            }
            failedDialog = null;
        }
    }

    @Override
    protected void onPermissionsNecessaryGranted() {
        super.onPermissionsNecessaryGranted();
        Log.i(TAG, "onAllPermissionSuccess");
        startAutoConnect();
    }

    @Override
    protected void onPermissionsNecessaryDenied(List<String> grantedList, List<String> deniedList) {
        super.onPermissionsNecessaryDenied(grantedList, deniedList);
        scanFailed();
    }

    private boolean arePermissionsGranted() {
        return true;
    }
}
