package melsatro.co.uk.infinivocgm2.viewpager_fragments;

import melsatro.co.uk.infinivocgm2.HomeScreenActivity;
import melsatro.co.uk.infinivocgm2.MainActivity;
import melsatro.co.uk.infinivocgm2.R;
import melsatro.co.uk.infinivocgm2.bg_service.cgm.CGMService;
import melsatro.co.uk.infinivocgm2.databinding.InitCgmTransmitterInputSearchFrgBinding;
import melsatro.co.uk.infinivocgm2.main_fragments.InfinovoSensorFailedDialog;
import melsatro.co.uk.infinivocgm2.main_fragments.SensorConnectSuccessDialog;
import melsatro.co.uk.infinivocgm2.main_fragments.SensorConnectingDialog;
import melsatro.co.uk.infinivocgm2.models.CgmStatus;
import melsatro.co.uk.infinivocgm2.notifications.NotificationsModule;
import melsatro.co.uk.infinivocgm2.util.SharedPrefsUtil;
import melsatro.co.uk.infinivocgm2.util.Utils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Setup screen where the user types the transmitter's id and pin instead of scanning its code.
 * The id and pin are joined as the scan screen keeps them (seven id characters, a separator and
 * four pin characters) and go through the same steps: permissions, Bluetooth, the CGM service
 * scan for the id with a one-minute limit, then the pairing is saved and MainActivity moves on.
 * The demo id ABC0000 with pin 1234 skips Bluetooth and goes to HomeScreenActivity.
 */
public class InitCGMTransmitterInputSearchFrg extends BaseInitCGMFragment {
    private static final String TAG = "CgmTransmitterInputFrg";
    private InitCgmTransmitterInputSearchFrgBinding binding;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private CGMService bgReaderService;
    private NotificationsModule notificationsModule;
    /**
     * Null until the user starts a pairing, so a status the service still holds from an earlier
     * connection is not taken for this one.
     */
    private String qrContent;
    private Disposable disposableWait;
    private SensorConnectingDialog sensorConnectingDialog;
    private SensorConnectSuccessDialog sensorConnectSuccessDialog;
    private InfinovoSensorFailedDialog failedDialog;
    private final Handler handler = new Handler();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = InitCgmTransmitterInputSearchFrgBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        notificationsModule = new NotificationsModule(requireContext(), false);

        binding.ivBack.setOnClickListener(v -> ((MainActivity) getActivity()).goToTransmitterScanFragment());
        binding.cancelPairingButton.setOnClickListener(v -> ((MainActivity) getActivity()).goToTransmitterScanFragment());
        binding.needHelp.setOnClickListener(v -> new AlertDialog.Builder(requireActivity(), R.style.AlertDialogTheme)
                .setView(R.layout.cgm_id_helper_dialog)
                .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss()).show());
        binding.startPairingButton.setOnClickListener(v -> {
            hideKeyBoard(v);
            startPairing();
        });

        compositeDisposable.add(homeViewModel.serviceReadySubject.subscribe(this::bindToService));
    }

    /**
     * Checks the typed id and pin the way the scan screen checks the serial from a code, then asks
     * for the permissions; onPermissionsNecessaryGranted goes on with the connection.
     */
    private void startPairing() {
        String cgmId = binding.cgmIdLabel.getText().toString().trim().toUpperCase(Locale.ROOT);
        String cgmPin = binding.cgmPinEdit.getText().toString().trim();
        String transmitterSN = cgmId + "-" + cgmPin;
        if (cgmId.length() != 7) {
            binding.cgmIdLabel.setError(getString(R.string.invalid_field));
            return;
        }
        if (!Utils.isTransmitterSNValid(transmitterSN)) {
            binding.cgmPinEdit.setError(getString(R.string.invalid_field));
            return;
        }
        qrContent = transmitterSN;
        checkPermissionsNecessary();
    }

    @Override
    protected void onPermissionsNecessaryGranted() {
        super.onPermissionsNecessaryGranted();
        if (!homeViewModel.getBleStatue()) {
            Toast.makeText(requireContext(), getResources().getString(R.string.snackbar_ble_off), Toast.LENGTH_SHORT).show();
            return;
        }
        if (bgReaderService != null) {
            handleTransmitterConnect();
            return;
        }
        showSensorConnectingDialog();
        // The service was only just asked to start: wait up to 5 seconds for it.
        compositeDisposable.add(homeViewModel.serviceReadySubject
                .take(1)
                .timeout(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(service -> handleTransmitterConnect(), throwable -> {
                    Log.i(TAG, "bgReaderService is null error=" + throwable.getMessage());
                    connectFailed();
                }));
    }

    private void handleTransmitterConnect() {
        if (sensorConnectingDialog == null || !sensorConnectingDialog.isShowing()) {
            showSensorConnectingDialog();
        }
        binding.connectionStatus.setText(R.string.startup_connecting);
        String cgmId = qrContent.substring(0, 7);
        String cgmPin = qrContent.substring(8, 12);
        SharedPrefsUtil.putString(requireContext(), "cgm_pin", cgmPin);
        if (cgmId.equals("ABC0000") && cgmPin.equals("1234")) {
            // Same end as the scan screen's demo path: GN-ABC0000 with no MAC, then the home
            // screen in a new task after 1200 ms.
            handler.postDelayed(() -> {
                dismissDialog(sensorConnectingDialog);
                notificationsModule.updateNotification(getString(R.string.notification_transmitter_connected), "");
                SharedPrefsUtil.putString(requireContext(), "transmitter_id_key", "GN-" + cgmId);
                SharedPrefsUtil.putString(requireContext(), "transmitter_mac_key", "");
                getActivity().finish();
                startActivity(new Intent(getActivity(), HomeScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_NEW_TASK));
            }, 1200);
            return;
        }
        bgReaderService.startLeScan(cgmId, 1);
        // A connection within a minute disposes this; otherwise the failure dialog shows.
        disposableWait = Observable.timer(1, TimeUnit.MINUTES)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> connectFailed());
        compositeDisposable.add(disposableWait);
    }

    private void bindToService(CGMService service) {
        bgReaderService = service;
        // Bluetooth going off stops the scan and the one-minute timer.
        compositeDisposable.add(service.getBleState()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isOn -> {
                    if (!isOn) {
                        stopScan();
                    }
                }));
        compositeDisposable.add(service.cgmStatusSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCgmConnected));
    }

    /**
     * Saves the pairing as the scan screen does. The stored name takes the prefix of the device
     * type the service found while scanning; with no known type nothing is saved.
     */
    private void onCgmConnected(CgmStatus status) {
        if (qrContent == null || disposableWait == null || disposableWait.isDisposed()) {
            return;
        }
        dismissDialog(sensorConnectingDialog);
        if (disposableWait != null) {
            disposableWait.dispose();
        }
        String cgmId = qrContent.substring(0, 7);
        int deviceType = SharedPrefsUtil.getInt(requireContext(), "i3_device_yes", 0);
        String prefix = deviceType == 1 ? "GN-" : deviceType == 2 ? "JN-" : deviceType == 3 ? "KN-" : "";
        if (prefix.isEmpty()) {
            return;
        }
        String transmitterId = prefix + cgmId;
        SharedPrefsUtil.putString(requireContext(), "transmitter_id_key", transmitterId);
        SharedPrefsUtil.putString(requireContext(), "transmitter_mac_key", status.deviceMac);
        SharedPrefsUtil.putInt(requireContext(), "paired_statue", 1);
        SharedPrefsUtil.putString(requireContext(), "cgm_copy_id", cgmId);
        SharedPrefsUtil.putString(requireContext(), "cgm_copy_pin", qrContent.substring(8, 12));
        dismissDialog(failedDialog);
        binding.connectionStatus.setText(R.string.notification_transmitter_connected);
        if (status.isCgmRunning()) {
            // The sensor is already running: straight to the home page.
            ((MainActivity) getActivity()).intoHomePage();
            return;
        }
        bgReaderService.stopLeScan("melsatro.scanning_canceled");
        notificationsModule.updateNotification(getString(R.string.notification_transmitter_connected), "");
        sensorConnectSuccessDialog = new SensorConnectSuccessDialog(requireContext());
        sensorConnectSuccessDialog.setCancelable(false);
        sensorConnectSuccessDialog.show();
        handler.postDelayed(() -> {
            dismissDialog(sensorConnectSuccessDialog);
            ((MainActivity) getActivity()).cgmConnected(transmitterId);
        }, 4 * 1000);
    }

    private void showSensorConnectingDialog() {
        // The dialog's button cancels the pairing.
        sensorConnectingDialog = new SensorConnectingDialog(requireContext(), () -> {
            stopScan();
            binding.connectionStatus.setText("");
            notificationsModule.updateNotification(getString(R.string.system_ready), "");
        });
        sensorConnectingDialog.setCancelable(false);
        sensorConnectingDialog.show();
    }

    private void stopScan() {
        if (bgReaderService != null) {
            bgReaderService.stopLeScan("melsatro.scanning_canceled");
        }
        if (disposableWait != null) {
            disposableWait.dispose();
        }
    }

    /**
     * No service within 5 seconds or no connection within a minute. The dialog's retry button
     * resets the service status; the user starts again with the pairing button.
     */
    private void connectFailed() {
        dismissDialog(sensorConnectingDialog);
        stopScan();
        binding.connectionStatus.setText("");
        notificationsModule.updateNotification(getString(R.string.system_ready), "");
        failedDialog = new InfinovoSensorFailedDialog(requireContext(), () -> {
            if (bgReaderService != null) {
                bgReaderService.sensorStatus.onNext(CGMService.SensorStatus.NO_SENSOR);
            }
        });
        failedDialog.setCancelable(false);
        failedDialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        compositeDisposable.clear();
        handler.removeCallbacksAndMessages(null);
        stopScan();
        notificationsModule.cancelNotification();
        dismissDialog(sensorConnectingDialog);
        dismissDialog(sensorConnectSuccessDialog);
        dismissDialog(failedDialog);
    }
}
