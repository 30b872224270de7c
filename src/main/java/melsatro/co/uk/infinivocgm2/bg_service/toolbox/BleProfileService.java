package melsatro.co.uk.infinivocgm2.bg_service.toolbox;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import no.nordicsemi.android.ble.BleManagerCallbacks;
import no.nordicsemi.android.log.ILogSession;
import no.nordicsemi.android.log.Logger;

/**
 * A bound service that owns one BLE manager and receives its connection events. The manager is
 * created only when a device is to be connected (connectToCgm), so the service starts, binds and
 * runs while no device is paired. Subclasses override the event methods they need.
 */
public abstract class BleProfileService extends Service implements BleManagerCallbacks {
    private static final String TAG = "BleProfileService";

    private LoggableBleManager<?> mBleManager;
    private Handler mHandler;
    private BluetoothDevice mBluetoothDevice;
    private ILogSession mLogSession;

    /**
     * Binder handed to clients. Subclasses extend it with their own commands.
     */
    public class LocalBinder extends Binder {

        /**
         * Disconnects from the device; does nothing while no device was ever connected.
         */
        public void disconnect() {
            if (mBleManager != null) {
                mBleManager.disconnect().enqueue();
            }
        }
    }

    /**
     * The binder returned to bound clients.
     */
    protected LocalBinder getBinder() {
        return new LocalBinder();
    }

    /**
     * Creates the manager for the device. Called once, on the first connectToCgm.
     */
    protected abstract LoggableBleManager<?> initializeManager();

    @Override
    public void onCreate() {
        super.onCreate();
        mHandler = new Handler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBleManager != null) {
            mBleManager.close();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return getBinder();
    }

    @Override
    public final void onRebind(Intent intent) {
        onRebind();
    }

    /**
     * Returns true, so a client binding again gets onRebind.
     */
    @Override
    public final boolean onUnbind(Intent intent) {
        onUnbind();
        return true;
    }

    /**
     * A client bound again after all had unbound.
     */
    protected void onRebind() {
    }

    /**
     * The last client unbound.
     */
    protected void onUnbind() {
    }

    /**
     * Connects to the device with this address, creating the manager on first use. The name names
     * the log session.
     */
    public void connectToCgm(String name, String address) {
        if (mBleManager == null) {
            mBleManager = initializeManager();
        }
        mBluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        mLogSession = Logger.newSession(getApplicationContext(), address, name);
        mBleManager.setLogger(mLogSession);
        Logger.i(mLogSession, "Connecting to " + name + " (" + address + ")");
        mBleManager.connect(mBluetoothDevice).retry(3, 100).enqueue();
    }

    public BluetoothDevice getBluetoothDevice() {
        return mBluetoothDevice;
    }

    public ILogSession getLogSession() {
        return mLogSession;
    }

    public boolean isConnected() {
        return mBleManager != null && mBleManager.isConnected();
    }

    protected void showToast(final int messageResId) {
        mHandler.post(() -> Toast.makeText(BleProfileService.this, messageResId, Toast.LENGTH_SHORT).show());
    }

    protected void showToast(final String message) {
        mHandler.post(() -> Toast.makeText(BleProfileService.this, message, Toast.LENGTH_SHORT).show());
    }

    @Override
    public void onDeviceConnecting(@NonNull BluetoothDevice device) {
    }

    @Override
    public void onDeviceConnected(@NonNull BluetoothDevice device) {
    }

    @Override
    public void onDeviceDisconnecting(@NonNull BluetoothDevice device) {
    }

    @Override
    public void onDeviceDisconnected(@NonNull BluetoothDevice device) {
    }

    @Override
    public void onLinkLossOccurred(@NonNull BluetoothDevice device) {
    }

    @Override
    public void onServicesDiscovered(@NonNull BluetoothDevice device, boolean optionalServicesFound) {
    }

    @Override
    public void onDeviceReady(@NonNull BluetoothDevice device) {
    }

    @Override
    public void onBondingRequired(@NonNull BluetoothDevice device) {
    }

    @Override
    public void onBonded(@NonNull BluetoothDevice device) {
    }

    @Override
    public void onBondingFailed(@NonNull BluetoothDevice device) {
        Logger.w(mLogSession, "Bonding failed");
    }

    @Override
    public void onError(@NonNull BluetoothDevice device, @NonNull String message, int errorCode) {
        Log.e(TAG, message + " (" + errorCode + ")");
        Logger.e(mLogSession, message + " (" + errorCode + ")");
    }

    @Override
    public void onDeviceNotSupported(@NonNull BluetoothDevice device) {
        Logger.w(mLogSession, "Device not supported");
    }
}
