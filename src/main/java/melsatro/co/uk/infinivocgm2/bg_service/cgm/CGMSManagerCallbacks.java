package melsatro.co.uk.infinivocgm2.bg_service.cgm;

import melsatro.co.uk.infinivocgm2.models.BgReading;

import android.bluetooth.BluetoothDevice;

import no.nordicsemi.android.ble.BleManagerCallbacks;

/**
 * What CGMSManager reports to its owner (CGMService), on top of the connection events of every
 * BLE manager.
 */
public interface CGMSManagerCallbacks extends BleManagerCallbacks {

    /**
     * A live reading arrived.
     */
    void onCGMValueReceived(BluetoothDevice device, BgReading record);

    /**
     * A stored reading arrived (isHistory set).
     */
    void onHistoricalCGMValueReceived(BluetoothDevice device, BgReading record);

    void onDatasetCleared(BluetoothDevice device);

    /**
     * A Record Access operation was sent.
     */
    void onOperationStarted(BluetoothDevice device);

    void onOperationCompleted(BluetoothDevice device);

    void onOperationFailed(BluetoothDevice device);

    void onOperationAborted(BluetoothDevice device);

    void onOperationNotSupported(BluetoothDevice device);

    void onNumberOfRecordsRequested(BluetoothDevice device, int numberOfRecords);

    void onBatteryLevelChanged(BluetoothDevice device, int batteryLevel);

    /**
     * The BLE library reports the battery level read by BatteryManager here.
     */
    @Override
    default void onBatteryValueReceived(BluetoothDevice device, int value) {
        onBatteryLevelChanged(device, value);
    }
}
