/*
 * Fills the dialog once in its constructor from shared preferences and from two database reads
 * done on the calling thread; after that only the connection and sensor lines change. onStart
 * follows the view model's service subject, switching to each new service's status stream and
 * updating those two lines on the main thread. onStop disposes that subscription, so updates
 * arrive only while the dialog is shown. The constructor writes an UNKNOWN status first, so both
 * lines have text before any emission.
 */
package melsatro.co.uk.infinivocgm2.main_fragments;

import melsatro.co.uk.infinivocgm2.R;
import melsatro.co.uk.infinivocgm2.bg_service.cgm.CGMService;
import melsatro.co.uk.infinivocgm2.databinding.CgmStatusDialogLayoutBinding;
import melsatro.co.uk.infinivocgm2.models.BgReading;
import melsatro.co.uk.infinivocgm2.models.CgmSessionModel;
import melsatro.co.uk.infinivocgm2.room_db.InfinovoDb;
import melsatro.co.uk.infinivocgm2.util.SharedPrefsUtil;
import melsatro.co.uk.infinivocgm2.util.Utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * The CGM status behind home_cgm_button: transmitter and sensor ids, factory code, session start,
 * time left, last calibration and the latest sensor current, read from the prefs and the
 * database, plus the live connection and sensor status from the service. context must be the
 * FragmentActivity that holds HomeViewModel.
 */
public class CgmStatusDialog extends Dialog {

    private CgmStatusDialogLayoutBinding binding = CgmStatusDialogLayoutBinding.inflate(getLayoutInflater());
    private HomeViewModel viewModel;
    private Disposable statusDisposable;

    public CgmStatusDialog(Context context) {
        super(context, R.style.InfinovoDialog2);
        setContentView(binding.getRoot());
        // Any other context, such as an application context, fails here with ClassCastException;
        // the activity scope shares the view model's service subject with that activity's
        // fragments.
        viewModel = ViewModelProviders.of((FragmentActivity) context).get(HomeViewModel.class);

        String transmitterId = SharedPrefsUtil.getString(context, "transmitter_id_key", "");
        // Shown the way the info screens show it: "KN-" and "JN-" ids read "GN-".
        if (transmitterId.toUpperCase().startsWith("KN-") || transmitterId.toUpperCase().startsWith("JN-")) {
            // The prefix test runs on an upper-cased copy, so "kn-123" also matches; substring(3)
            // keeps the rest as stored, giving "GN-123".
            transmitterId = "GN-" + transmitterId.substring(3);
        }
        binding.cgmStatusTransmitterId.setText(context.getString(R.string.cgm_status_transmitter_value, orDash(transmitterId)));
        binding.cgmStatusSensorId.setText(context.getString(R.string.cgm_status_sensor_id_value,
                orDash(SharedPrefsUtil.getString(context, "sensor_id__key", ""))));
        String factoryId = SharedPrefsUtil.getString(context, "factory_id", "");
        // A stored "37" shows as "0037". An empty value skips formatting and shows as a dash,
        // while a non-numeric one makes Integer.valueOf throw NumberFormatException.
        if (!factoryId.isEmpty()) {
            // Four digits, as on the transmitter info screen.
            factoryId = String.format("%04d", Integer.valueOf(factoryId));
        }
        binding.cgmStatusFactoryId.setText(context.getString(R.string.cgm_status_factory_id_value, orDash(factoryId)));

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
        String started = "-", timeLeft = "-", lastCalibration = "-";
        // The session lookup is keyed on the stored transmitter id and the session start seconds,
        // and it runs synchronously here.
        CgmSessionModel session = InfinovoDb.getDatabase(context).cgmSessionsDao()
                .getLastActiveSession(SharedPrefsUtil.getTransmitterID(context), SharedPrefsUtil.getSessionSatrtTimeSeconds(context));
        // A missing session or a zero start leaves started, time left and last calibration all as
        // a dash.
        if (session != null && session.getStartTime() != 0) {
            started = dateFormat.format(new Date(TimeUnit.SECONDS.toMillis(session.getStartTime())));
            // A session lasts 14 days from its start, which is stored in seconds.
            long remaining = TimeUnit.SECONDS.toMillis(session.getStartTime()) + TimeUnit.DAYS.toMillis(14) - System.currentTimeMillis();
            // Days truncate, and hours come from what remains after whole days: 3 days 5 hours 40
            // minutes left gives 3 and 5, with the minutes dropped.
            int days = (int) TimeUnit.MILLISECONDS.toDays(remaining);
            int hours = (int) TimeUnit.MILLISECONDS.toHours(remaining - TimeUnit.DAYS.toMillis(days));
            // Past the 14 days the difference is zero or negative, and toDays and toHours would
            // give values such as 0 and -2, so a fixed zero-hours text is shown instead.
            if (remaining <= 0) {
                timeLeft = context.getString(R.string.remaining_hours, 0, context.getResources().getQuantityString(R.plurals.hours, 0));
            } else {
                timeLeft = context.getString(R.string.remaining_days_hours, days, context.getString(R.string.days_count11), hours, context.getString(R.string.hours_count1));
            }
            // The calibration time is in seconds; 0 means the session has none.
            if (session.getCalibrationTime() != 0) {
                lastCalibration = dateFormat.format(new Date(TimeUnit.SECONDS.toMillis(session.getCalibrationTime())));
            }
        }
        binding.cgmStatusSensorStarted.setText(context.getString(R.string.cgm_status_sensor_started_value, started));
        binding.cgmStatusDaysRemaining.setText(context.getString(R.string.cgm_status_time_left_value, timeLeft));
        binding.cgmStatusLastCalibration.setText(context.getString(R.string.cgm_status_last_calibration_value, lastCalibration));

        // This is the newest reading that getLastReading returns; its getQuite value is printed
        // with two decimals in the default locale, so 1.5 shows as 1.50 or 1,50.
        BgReading lastReading = InfinovoDb.getDatabase(context).readingsDao().getLastReading();
        binding.cgmStatusSensorCurrent.setText(context.getString(R.string.cgm_status_sensor_current_value,
                lastReading == null ? "-" : String.format(Locale.getDefault(), "%.2f", lastReading.getQuite())));

        showStatus(CGMService.SensorStatus.UNKNOWN);
        binding.closeDialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Follows the latest service; the status stays "-" until the service is bound.
        statusDisposable = viewModel.serviceReadySubject.switchMap(new Function<CGMService, ObservableSource<CGMService.SensorStatus>>() {
            @Override
            public ObservableSource<CGMService.SensorStatus> apply(CGMService cgmService) throws Exception {
                return cgmService.getSensorStatus2();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CGMService.SensorStatus>() {
                    @Override
                    public void accept(CGMService.SensorStatus status) throws Exception {
                        showStatus(status);
                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing the field after disposing lets the next onStart subscribe afresh and keeps a
        // second onStop from disposing twice.
        if (statusDisposable != null) {
            statusDisposable.dispose();
            statusDisposable = null;
        }
    }

    /**
     * The connection line uses the texts of the connecting dialog; the sensor line counts every
     * state without a running link as link lost.
     */
    private void showStatus(CGMService.SensorStatus status) {
        binding.cgmStatusConnection.setText(getContext().getString(R.string.cgm_status_connection_value, Utils.travetySensorStatues(status, getContext())));
        binding.sensorQuite.setText(getContext().getString(R.string.cgm_status_sensor_value, Utils.travetySensorCGMStatues(status, getContext())));
    }

    /**
     * Needs a non-null value; the empty default passed to each getString call above becomes a
     * dash.
     */
    private static String orDash(String value) {
        return value.isEmpty() ? "-" : value;
    }
}
