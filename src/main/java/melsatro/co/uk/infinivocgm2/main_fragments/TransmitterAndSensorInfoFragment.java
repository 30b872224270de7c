/*
 * Shows the transmitter serial, firmware, sensor ID, and the current session's start time and
 * remaining life, with pair-transmitter and change-sensor actions. All wiring is done in onResume
 * and undone in onPause: Rx subscriptions go into compositeDisposable, a shared-preferences
 * listener keeps serial and firmware current, and sensorStatus follows the service published by
 * HomeViewModel. Both buttons start MainActivity with a start_from extra only when no transmitter
 * is stored or, for pairing, when the sensor is STOPPED; otherwise they show a warning. onResume
 * reads homeViewModel, so onActivityCreated must have run before it.
 */
package melsatro.co.uk.infinivocgm2.main_fragments;

import melsatro.co.uk.infinivocgm2.MainActivity;
import melsatro.co.uk.infinivocgm2.R;
import melsatro.co.uk.infinivocgm2.bg_service.cgm.CGMService;
import melsatro.co.uk.infinivocgm2.databinding.FragmentTransmitterAndSensorInfoBinding;
import melsatro.co.uk.infinivocgm2.models.CgmSessionModel;
import melsatro.co.uk.infinivocgm2.room_db.InfinovoDb;
import melsatro.co.uk.infinivocgm2.util.SharedPrefsUtil;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TransmitterAndSensorInfoFragment extends Fragment {
    /**
     * Set from each service emission.
     */
    private CGMService bgReaderService;


    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    private HomeViewModel homeViewModel;
    private FragmentTransmitterAndSensorInfoBinding binding;

    /**
     * Stays UNKNOWN until the service reports a status, and is reset in onPause. After each resume
     * the buttons therefore treat the sensor as not stopped until a status arrives.
     */
    private CGMService.SensorStatus sensorStatus = CGMService.SensorStatus.UNKNOWN;
    private AddSensorIDDialog addSensorIDDialog;
    private SharedPreferences.OnSharedPreferenceChangeListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentTransmitterAndSensorInfoBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        homeViewModel = ViewModelProviders.of(getActivity()).get(HomeViewModel.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        String transmitter_id = SharedPrefsUtil.getString(getContext(), "transmitter_id_key", "");
        // The prefix check ignores case and substring(3) keeps the rest, so "kn-12345" is shown as
        // "GN-12345".
        if (transmitter_id.toUpperCase().startsWith("KN-") || transmitter_id.toUpperCase().startsWith("JN-")) {
            transmitter_id = "GN-" + transmitter_id.substring(3);
        }

        binding.serialNumberValue.setText(transmitter_id);
        // Shows the stored firmware; the preference listener updates it on later changes.
        binding.firmwareValue.setText(SharedPrefsUtil.getString(getContext(), "transmitter_firmware", "-"));
        binding.sensorIdValue.setText(SharedPrefsUtil.getString(getContext(), "sensor_id__key", ""));
        // The dialog is given this TextView so it can update the shown ID itself.
        binding.sensorIdValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addSensorIDDialog = new AddSensorIDDialog(getActivity(), binding.sensorIdValue);
                addSensorIDDialog.show();
            }
        });

        // A new listener is made on each resume and kept in the field, so onPause unregisters the
        // same instance. It re-reads serial and firmware on a change to any key.
        listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                String transmitter_id = sharedPreferences.getString("transmitter_id_key", "");
                if (transmitter_id.toUpperCase().startsWith("KN-") || transmitter_id.toUpperCase().startsWith("JN-")) {
                    transmitter_id = "GN-" + transmitter_id.substring(3);
                }
                binding.serialNumberValue.setText(transmitter_id);
                binding.firmwareValue.setText(sharedPreferences.getString("transmitter_firmware", "-"));

            }
        };

        SharedPrefsUtil.getSharedPrefs( getContext() ).registerOnSharedPreferenceChangeListener( listener );

        // Keeps the latest service from the view model for this fragment, and its sensor status.
        compositeDisposable.add(
                homeViewModel.serviceReadySubject.subscribe(new Consumer<CGMService>() {
                    @Override
                    public void accept(CGMService service) throws Exception {
                        bgReaderService = service;
                        // The status subscription goes into the same composite, so it is cleared
                        // on pause. Each service emission adds one more subscription.
                        compositeDisposable.add(service.getSensorStatus2()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(status -> sensorStatus = status));

                    }
                })
        );


        // Looks up sessions for the stored transmitter ID and session start time in seconds.
        // Exactly one row fills the fields; zero or several rows show "-".
        compositeDisposable.add(InfinovoDb.getDatabase(getContext())
                .cgmSessionsDao()
                .getLastActiveSessionRx(SharedPrefsUtil.getTransmitterID( getContext() ), SharedPrefsUtil.getSessionSatrtTimeSeconds( getContext() ))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((List<CgmSessionModel> cgmSessionModels) -> {
                    if (cgmSessionModels.size() == 1) {
                        CgmSessionModel lastSession = cgmSessionModels.get(0);
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm");
                        // The stored start time is in seconds and is converted to milliseconds for
                        // Date.
                        binding.sensorStartedValue.setText(simpleDateFormat.format(new Date(TimeUnit.SECONDS.toMillis(lastSession.getStartTime()))));
                        binding.startDate.setText(getString( R.string.sensor_started_on, simpleDateFormat.format(new Date(TimeUnit.SECONDS.toMillis(lastSession.getStartTime())))));
                        // a sensor session lasts 14 days
                        long remainingLife = TimeUnit.SECONDS.toMillis(lastSession.getStartTime() ) + TimeUnit.DAYS.toMillis( 14 ) - System.currentTimeMillis();
                        // toDays truncates. For a session started 13 days 5 hours ago the
                        // remaining time is 18 h 55 min, shown as 0 days and 18 hours. After
                        // expiry the remaining time is negative, so the values are zero or
                        // negative.
                        int days = (int) TimeUnit.MILLISECONDS.toDays(remainingLife);
                        // Hours come from what is left after whole days: 2 days 7.5 hours gives 2
                        // and 7.
                        int hours = (int) TimeUnit.MILLISECONDS.toHours(remainingLife - TimeUnit.DAYS.toMillis( days ));
                        binding.remainingUsage.setText( getString(R.string.remaining_days_hours, days, getString(R.string.days_count11), hours, getString( R.string.hours_count1 )));
                    } else {
                        binding.sensorStartedValue.setText( "-" );
                        binding.startDate.setText( "-" );
                        binding.remainingUsage.setText( "-" );
                    }
                }));
        binding.pairTransmitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pairing is allowed only with no stored transmitter or a STOPPED sensor. With
                // UNKNOWN or a running status the warning is shown.
                if (SharedPrefsUtil.getString(getContext(), "transmitter_id_key", "").isEmpty() || sensorStatus == CGMService.SensorStatus.STOPPED) {
                    startActivity(new Intent(getActivity(), MainActivity.class).putExtra("start_from", 4));
                } else {
                    new AlertDialog.Builder(getContext())
                            .setTitle(R.string.info_warning_title)
                            .setMessage(R.string.info_warning_still_running)
                            .show();
                }
            }
        });

        binding.changeSensor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPrefsUtil.getString(getContext(), "transmitter_id_key", "").isEmpty() ) {
                    new AlertDialog.Builder(getContext())
                            .setTitle(R.string.info_warning_title)
                            .setMessage(R.string.info_warning_no_transmitter)
                            .show();
                } else if (sensorStatus == CGMService.SensorStatus.STOPPED) {
                    // The old sensor ID is removed before the change-sensor flow (start_from 5)
                    // starts.
                    SharedPrefsUtil.removeKey(getContext(), "sensor_id__key");
                    startActivity(new Intent(getActivity(), MainActivity.class).putExtra("start_from", 5));
                } else {
                    new AlertDialog.Builder(getContext())
                            .setTitle(R.string.info_warning_title)
                            .setMessage(R.string.info_warning_still_running)
                            .show();
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // clear() disposes every subscription but leaves the composite usable for the next
        // onResume.
        compositeDisposable.clear();
        SharedPrefsUtil.getSharedPrefs( getContext() ).unregisterOnSharedPreferenceChangeListener( listener );
        // Resetting means a stale STOPPED status cannot enable the buttons after the fragment
        // resumes.
        sensorStatus = CGMService.SensorStatus.UNKNOWN;
    }
}
