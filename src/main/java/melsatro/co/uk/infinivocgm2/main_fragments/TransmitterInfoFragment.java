/*
 * Shows details of the paired transmitter and the active sensor session, and lets the user replace
 * the sensor or transmitter. Values are read from shared preferences and the Room session table
 * each time the fragment resumes. While the fragment is visible, a preference listener keeps the
 * serial number and firmware text current. The subscriptions held in compositeDisposable and the
 * preference listener are set up in onResume and released in onPause, so the two methods must stay
 * paired. Replacing a device goes through a confirmation dialog, a storage permission check and a
 * data export; once the export finishes or fails, the sensor is removed through the shared
 * HomeViewModel and MainActivity is started again.
 */
package melsatro.co.uk.infinivocgm2.main_fragments;

import melsatro.co.uk.infinivocgm2.MainActivity;
import melsatro.co.uk.infinivocgm2.R;
import melsatro.co.uk.infinivocgm2.bg_service.cgm.CGMService;
import melsatro.co.uk.infinivocgm2.databinding.TransmitterInfoFragmentLayoutBinding;
import melsatro.co.uk.infinivocgm2.models.CgmSessionModel;
import melsatro.co.uk.infinivocgm2.room_db.InfinovoDb;
import melsatro.co.uk.infinivocgm2.util.AppUtills;
import melsatro.co.uk.infinivocgm2.util.ExportManageUtil;
import melsatro.co.uk.infinivocgm2.util.LogUtils;
import melsatro.co.uk.infinivocgm2.util.SharedPrefsUtil;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * checkWriteExcelPermission and PermissionCheckCallback are not declared here, so they come from
 * BaseFragment or its ancestors; the replace-device flow depends on them.
 */
public class TransmitterInfoFragment extends BaseFragment {
    private static final String TAG = "TransmitterInfoFragment";
    private static final int TIMEOUT_DURATION_SEC = 10;
    private final int COUNTS = 15;// 点击次数
    private final long DURATION = (long) (10 * 1000);// 规定有效时间

    /**
     * Sliding window holding the uptimes of the last COUNTS taps on the version code, oldest at
     * index 0. Entries stay zero until that many taps have been recorded.
     */
    private long[] mHits = new long[COUNTS];
    private boolean forceDisconnectEnabled;
    private AddSensorIDDialog addSensorIDDialog;
    private TransmitterInfoFragmentLayoutBinding binding;
    private View pairNewTransmitter;
    private TextView serialNumberValue, firmwareValue, startDate, sensorStartedValue;
    private TextView remainingUsage, sensorIdValue, factoryIdValue;
    private TextView changeSensor, tvVersionCode, tvVersionName;
    private PublishSubject<Boolean> timeoutTimerSubject = PublishSubject.create();
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private CGMService bgReaderService;
    /**
     * Refreshed from the service's status stream in bindToService, and reset to UNKNOWN in onPause
     * so a value from an earlier visit is not kept.
     */
    private CGMService.SensorStatus sensorStatus = CGMService.SensorStatus.UNKNOWN;
    private HomeViewModel homeViewModel;
    /**
     * Kept in a field so onPause can unregister the same instance. The field also holds a strong
     * reference, which matters because SharedPreferences keeps only weak references to its
     * listeners.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener listener;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to the activity, so this fragment shares the view model with other fragments of
        // the same activity. onResume relies on it being set, and the fragment lifecycle runs
        // onActivityCreated before onResume.
        homeViewModel = ViewModelProviders.of(getActivity()).get(HomeViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is kept for the firmware-all text and the loading bar; the other views are
        // looked up by id in onViewCreated.
        binding = TransmitterInfoFragmentLayoutBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pairNewTransmitter = view.findViewById(R.id.pair_transmitter);
        serialNumberValue = view.findViewById(R.id.serial_number_value);
        firmwareValue = view.findViewById(R.id.firmware_value);
        startDate = view.findViewById(R.id.start_date);
        changeSensor = view.findViewById(R.id.change_sensor);
        sensorStartedValue = view.findViewById(R.id.sensor_started_value);
        remainingUsage = view.findViewById(R.id.remaining_usage);
        sensorIdValue = view.findViewById(R.id.sensor_id_value);
        factoryIdValue = view.findViewById(R.id.factory_id_value);
        tvVersionCode = view.findViewById(R.id.tvVersionCode);
        tvVersionName = view.findViewById(R.id.tvVersionName);
        setVersion();
        // Hidden gesture: 15 taps on the version code within DURATION show a toast.
        tvVersionCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //每次点击时，数组向前移动一位
                System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                //为数组最后一位赋值
                mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                // Fires when the oldest of the last 15 taps is at most DURATION old. For example,
                // taps at uptime 100000 to 109000 ms leave mHits[0]=100000, which is at least
                // 109000-10000=99000, so the toast shows. Replacing the array afterwards means
                // another full 15 taps are needed.
                if (mHits[0] >= (SystemClock.uptimeMillis() - DURATION) ){
                    Toast.makeText(getActivity(), "3.3.3", Toast.LENGTH_SHORT).show();
                    //达到目标后，清空数组
                    mHits = new long[COUNTS];
                }
            }
        });
    }

    private void setVersion() {
        // Only the first character of the version name is shown, e.g. "2.5.0" gives "2". The
        // full-version line below uses fixed arguments rather than AppUtills.
        tvVersionCode.setText(String.format(getString(R.string.app_push_version_code), AppUtills.getVersionName().substring(0, 1)));
        tvVersionName.setText(String.format(getString(R.string.app_push_all_version_code), "1.1.2", 118));
    }

    @Override
    public void onResume() {
        super.onResume();
        String transmitterId = SharedPrefsUtil.getString(getContext(), "transmitter_id_key", "");
        // The prefix is tested case-insensitively, and substring(3) drops exactly the
        // three-character prefix. For example, "kn-0012" is shown as "GN-0012" and "JN-77" as
        // "GN-77"; any other id is shown unchanged.
        if (transmitterId.toUpperCase().startsWith("KN-") || transmitterId.toUpperCase().startsWith("JN-")) {
            serialNumberValue.setText("GN-" + transmitterId.substring(3));
        } else {
            serialNumberValue.setText(transmitterId);
        }
        // The firmware label starts as the fixed "V1". The preference listener later writes the
        // "transmitter_firmware" value into this same view. The full software string comes from
        // "transmitter_software", with "-" when it is absent.
        firmwareValue.setText("V1");
        binding.firmwareAllValue.setText(SharedPrefsUtil.getString(getContext(), "transmitter_software", "-"));
        sensorIdValue.setText(SharedPrefsUtil.getString(getContext(), "sensor_id__key", ""));
        // The click listener is set again on each resume. Every click builds a new
        // AddSensorIDDialog and hands it the sensor id TextView.
        sensorIdValue.setOnClickListener(v -> {
            addSensorIDDialog = new AddSensorIDDialog(getActivity(), sensorIdValue);
            addSensorIDDialog.show();
        });
        String factoryId = SharedPrefsUtil.getSharedPrefs(getContext()).getString("factory_id", "");
        // Only a non-empty id is reformatted. Integer.valueOf parses it as a decimal number and
        // %04d pads it to four digits, so "37" becomes "0037". An empty value is shown as is.
        if (factoryId != null && !"".equals(factoryId)){
            factoryId = String.format("%04d", Integer.valueOf(factoryId));
        }
        factoryIdValue.setText(factoryId);

        // A new listener is built on every resume. It reacts to a change of any key by re-reading
        // the transmitter id and firmware, applying the same prefix mapping as onResume.
        listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                String transmitterId = sharedPreferences.getString("transmitter_id_key", "");
                if (transmitterId.toUpperCase().startsWith("KN-") || transmitterId.toUpperCase().startsWith("JN-")) {
                    serialNumberValue.setText("GN-" + transmitterId.substring(3));
                } else {
                    serialNumberValue.setText(transmitterId);
                }
                firmwareValue.setText(sharedPreferences.getString("transmitter_firmware", "-"));
            }
        };
        SharedPrefsUtil.getSharedPrefs(getContext()).registerOnSharedPreferenceChangeListener(listener);

        // Each service emitted by the view model is stored and passed to bindToService. The status
        // subscription made there also joins compositeDisposable, so onPause ends it.
        compositeDisposable.add(homeViewModel.serviceReadySubject.subscribe(new Consumer<CGMService>() {
            @Override
            public void accept(CGMService cgmService) throws Exception {
                bgReaderService = cgmService;
                bindToService(cgmService);
            }
        }));

        // The session lookup is keyed by the stored transmitter id and session start time in
        // seconds. It runs on the io scheduler and delivers results on the main thread so the
        // views can be updated.
        compositeDisposable.add(InfinovoDb.getDatabase(getContext()).cgmSessionsDao().getLastActiveSessionRx(SharedPrefsUtil.getTransmitterID(getContext()), SharedPrefsUtil.getSessionSatrtTimeSeconds(getContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sessions -> {
                    // Exactly one matching session is required; zero or several results show
                    // dashes in all three fields.
                    if (sessions.size() == 1) {
                        CgmSessionModel session = sessions.get(0);
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                        sensorStartedValue.setText(dateFormat.format(new Date(TimeUnit.SECONDS.toMillis(session.getStartTime()))));
                        startDate.setText(getString(R.string.sensor_started_on, dateFormat.format(new Date(TimeUnit.SECONDS.toMillis(session.getStartTime())))));
                        // The session is taken to end 14 days after its start, which is stored in
                        // seconds and converted to milliseconds. For example, a start 10 days 2 h
                        // 30 min ago leaves 3 days 21 h 30 min.
                        long remainingTime = TimeUnit.SECONDS.toMillis(session.getStartTime()) + TimeUnit.DAYS.toMillis(14) - System.currentTimeMillis();
                        int remainingDays = (int) TimeUnit.MILLISECONDS.toDays(remainingTime);
                        // These are the hours left over after whole days: 3 days 21 h 30 min gives
                        // remainingDays 3 and remainingHours 21, which the final branch shows as
                        // days plus hours.
                        int remainingHours = (int) TimeUnit.MILLISECONDS.toHours(remainingTime - TimeUnit.DAYS.toMillis(remainingDays));
                        // An expired session shows 0 hours. This branch also catches the negative
                        // day count that toDays returns once the end time has passed.
                        if (remainingTime <= 0) {
                            remainingUsage.setText(getString(R.string.remaining_hours, 0, getResources().getQuantityString(R.plurals.hours, 0)));
                        } else if (remainingDays == 0) {
                            // With under one day left, hours are rounded up by adding one, so 18 h
                            // 30 min shows 19. The plural form uses the same count.
                            remainingUsage.setText(getString(R.string.remaining_hours, remainingHours + 1, getResources().getQuantityString(R.plurals.hours, remainingHours + 1)));
                        } else {
                            //xx天xx小时
                            remainingUsage.setText(getString(R.string.remaining_days_hours, remainingDays, getString(R.string.days_count11), remainingHours, getString(R.string.hours_count1)));
                        }
                    } else {
                        sensorStartedValue.setText("-");
                        startDate.setText("-");
                        remainingUsage.setText("-");
                    }
                }));

        forceDisconnectEnabled = false;

        // Replace-transmitter flow: confirm, check storage permission, export data, then remove
        // the sensor and restart MainActivity.
        pairNewTransmitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the "get_history_data_ing" flag is set, a toast is shown instead of the
                // dialog, so no replacement can start during a history read.
                if (!SharedPrefsUtil.getBoolean(getContext(), "get_history_data_ing", false)) {
                    new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme)
                            .setTitle(R.string.add_new_device)
                            .setMessage(R.string.add_new_device_alert)
                            .setPositiveButton(R.string.dialog_event_sure, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //加个导出功能
                                    checkWriteExcelPermission(new PermissionCheckCallback() {
                                        @Override
                                        public void onResult(boolean requestPermissionsSuccess, List<String> permissionsGranted, List<String> permissionsDenied) {
                                            // If permission is refused, nothing further happens
                                            // and the current sensor stays in place.
                                            if (requestPermissionsSuccess) {//有权限读写
                                                binding.pbHomeFragmentGlobalLoading.setVisibility(View.VISIBLE);
                                                // exportData reports its states through this lambda.
                                                // Each state is wrapped in Observable.just and
                                                // subscribed on the main thread, so the progress bar
                                                // and the removal run there whatever thread the
                                                // callback uses. If onPause clears
                                                // compositeDisposable while a delivery is still
                                                // pending, that state is not delivered.
                                                ExportManageUtil.getInstance(TransmitterInfoFragment.this.getContext()).exportData(state ->
                                                        compositeDisposable.add(
                                                                Observable.just(state)
                                                                        .subscribeOn(AndroidSchedulers.mainThread())
                                                                        .subscribe(new Consumer<ExportManageUtil.State>() {
                                                                            @Override
                                                                            public void accept(ExportManageUtil.State state) throws Exception {
                                                                                // Only COMPLETE and FAILURE end the flow, and both
                                                                                // go on to remove the sensor, so a failed export
                                                                                // does not block replacement. Other states leave the
                                                                                // spinner visible.
                                                                                if (state == ExportManageUtil.State.COMPLETE || state == ExportManageUtil.State.FAILURE) {
                                                                                    binding.pbHomeFragmentGlobalLoading.setVisibility(View.GONE);
                                                                                    removeSensorAndAddNewTransmitter();
                                                                                }
                                                                            }
                                                                        }, new Consumer<Throwable>() {
                                                                            @Override
                                                                            public void accept(Throwable throwable) throws Exception {
                                                                                // An error in the delivery chain is handled like
                                                                                // FAILURE: the spinner is hidden and the sensor is
                                                                                // still removed.
                                                                                binding.pbHomeFragmentGlobalLoading.setVisibility(View.GONE);
                                                                                removeSensorAndAddNewTransmitter();
                                                                                throwable.printStackTrace();
                                                                            }
                                                                        })));
                                            }
                                        }
                                    });
                                    // The dialog is dismissed at once; the permission result and
                                    // the export continue after it is gone.
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton(getResources().getString(R.string.startup_pairing_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                } else {
                    Toast.makeText(getContext(), getResources().getString(R.string.reading_history_later), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // This is a copy of the pair button's confirm, permission, export and removal sequence.
        // The two buttons behave the same only while both handlers are edited together.
        changeSensor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same history-read guard as the pair button applies.
                if (!SharedPrefsUtil.getBoolean(getContext(), "get_history_data_ing", false)) {
                    new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme)
                            .setTitle(R.string.add_new_device)
                            .setMessage(R.string.add_new_device_alert)
                            .setPositiveButton(R.string.dialog_event_sure, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //加个导出功能
                                    checkWriteExcelPermission(new PermissionCheckCallback() {
                                        @Override
                                        public void onResult(boolean requestPermissionsSuccess, List<String> permissionsGranted, List<String> permissionsDenied) {
                                            if (requestPermissionsSuccess) {//有权限读写
                                                binding.pbHomeFragmentGlobalLoading.setVisibility(View.VISIBLE);
                                                ExportManageUtil.getInstance(TransmitterInfoFragment.this.getContext()).exportData(state ->
                                                        compositeDisposable.add(
                                                                Observable.just(state)
                                                                        .subscribeOn(AndroidSchedulers.mainThread())
                                                                        .subscribe(new Consumer<ExportManageUtil.State>() {
                                                                            @Override
                                                                            public void accept(ExportManageUtil.State state) throws Exception {
                                                                                // As with the pair button, COMPLETE and FAILURE both
                                                                                // lead to sensor removal.
                                                                                if (state == ExportManageUtil.State.COMPLETE || state == ExportManageUtil.State.FAILURE) {
                                                                                    binding.pbHomeFragmentGlobalLoading.setVisibility(View.GONE);
                                                                                    removeSensorAndAddNewTransmitter();
                                                                                }
                                                                            }
                                                                        }, new Consumer<Throwable>() {
                                                                            @Override
                                                                            public void accept(Throwable throwable) throws Exception {
                                                                                // An error is handled like FAILURE, so the sensor is
                                                                                // still removed.
                                                                                binding.pbHomeFragmentGlobalLoading.setVisibility(View.GONE);
                                                                                removeSensorAndAddNewTransmitter();
                                                                                throwable.printStackTrace();
                                                                            }
                                                                        })));
                                            }
                                        }
                                    });
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton(getResources().getString(R.string.startup_pairing_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                } else {
                    Toast.makeText(getContext(), getResources().getString(R.string.reading_history_later), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // Removes the current sensor, then restarts MainActivity to pair a new transmitter
    private void removeSensorAndAddNewTransmitter() {
        // The removal's disposable joins compositeDisposable, so onPause clears it along with the
        // rest.
        compositeDisposable.add(homeViewModel.removeSensor(new HomeViewModel.IRemoveSensorCallback() {
            @Override
            public void onRemoveSensorSuccess() {
                // This runs only from the success callback, so no activity is started when the
                // removal does not report success.
                startActivity(new Intent(getActivity(), MainActivity.class)
                        .putExtra("start_from", 4).putExtra("exportFile", 1));
            }
        }));
    }

    @Override
    public void onPause() {
        super.onPause();
        // clear is used rather than dispose, so the container stays usable and the next onResume
        // can add new subscriptions to it.
        compositeDisposable.clear();
        // This unregisters the instance created in the latest onResume; a later resume registers a
        // fresh one.
        SharedPrefsUtil.getSharedPrefs(getContext()).unregisterOnSharedPreferenceChangeListener(listener);
        sensorStatus = CGMService.SensorStatus.UNKNOWN;
    }

    private void bindToService(CGMService service) {
        // The status stream is subscribed on the io scheduler and observed on the main thread.
        // Each value is logged and stored in the sensorStatus field.
        compositeDisposable.add(service.getSensorStatus2()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sensorStatus -> {
                    LogUtils.e("sensorStatus=" + sensorStatus);
                    // The qualified name is needed because the lambda parameter shadows the field.
                    TransmitterInfoFragment.this.sensorStatus = sensorStatus;
                }));
    }
}
