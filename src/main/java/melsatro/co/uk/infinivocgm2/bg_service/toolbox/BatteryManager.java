package melsatro.co.uk.infinivocgm2.bg_service.toolbox;

import android.content.Context;

import androidx.annotation.NonNull;

import no.nordicsemi.android.ble.BleManagerCallbacks;

/**
 * A BLE manager that also follows the device's battery level. The BLE library reads the standard
 * Battery Service and hands the level to the callbacks' onBatteryValueReceived.
 */
public abstract class BatteryManager<T extends BleManagerCallbacks> extends LoggableBleManager<T> {

    public BatteryManager(@NonNull final Context context) {
        super(context);
    }

    protected abstract class BatteryManagerGattCallback extends BleManagerGattCallback {

        /**
         * Reads the battery level once and asks to be told of each change.
         */
        @Override
        protected void initialize() {
            readBatteryLevel();
            enableBatteryLevelNotifications();
        }

        @Override
        protected void onServicesInvalidated() {
            // nothing kept here that the services' change would invalidate
        }
    }
}
