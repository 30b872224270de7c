package melsatro.co.uk.infinivocgm2.bg_service.toolbox;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import no.nordicsemi.android.ble.BleManagerCallbacks;
import no.nordicsemi.android.ble.LegacyBleManager;
import no.nordicsemi.android.log.ILogSession;
import no.nordicsemi.android.log.LogContract;
import no.nordicsemi.android.log.Logger;

/**
 * A BLE manager that writes its log to the service's log session (nRF Logger). The callbacks set
 * with setGattCallbacks are kept, typed, in mCallbacks.
 */
public abstract class LoggableBleManager<T extends BleManagerCallbacks> extends LegacyBleManager<T> {
    private ILogSession mLogSession;

    public LoggableBleManager(@NonNull final Context context) {
        super(context);
    }

    /**
     * A null session (no nRF Logger installed) logs nothing.
     */
    public void setLogger(@Nullable final ILogSession session) {
        mLogSession = session;
    }

    @Override
    public void log(final int priority, @NonNull final String message) {
        // Android priorities map to the logger's levels; logger levels (10, 20) pass unchanged.
        Logger.log(mLogSession, LogContract.Log.Level.fromPriority(priority), message);
    }
}
