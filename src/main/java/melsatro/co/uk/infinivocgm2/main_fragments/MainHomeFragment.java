/*
 * Hosts one child screen in R.id.main_home_fragment and swaps it among HomeFragment,
 * CalibrationFragment and SensorWarmupFragment according to the sensor status reported by
 * CGMService. The service arrives through serviceReadySubject on a HomeViewModel shared at
 * activity scope. onResume subscribes to that subject, each service it delivers is then subscribed
 * to for status updates, and onPause clears every subscription. Status work runs on the io
 * scheduler while results are handled on the main thread, where the fragment transactions run. A
 * link-lost flag and the session start time in shared preferences decide the default case.
 */
package melsatro.co.uk.infinivocgm2.main_fragments;

import melsatro.co.uk.infinivocgm2.R;
import melsatro.co.uk.infinivocgm2.bg_service.cgm.CGMService;
import melsatro.co.uk.infinivocgm2.util.SharedPrefsUtil;
import melsatro.co.uk.infinivocgm2.viewpager_fragments.CalibrationFragment;
import melsatro.co.uk.infinivocgm2.viewpager_fragments.SensorWarmupFragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class MainHomeFragment extends Fragment {
    private static final String TAG = "MainHomeFragment";
    /**
     * Set in onActivityCreated from the activity's ViewModel store, so fragments of the same
     * activity share it; onResume relies on it already being set.
     */
    private HomeViewModel homeViewModel;
    /**
     * Last status handled; it survives onPause, so after resuming, a status equal to it is still
     * ignored.
     */
    private CGMService.SensorStatus latestSensorStatus;
    /**
     * Holds every subscription; clear() in onPause disposes them but leaves the container usable
     * for the next onResume.
     */
    private CompositeDisposable disposable = new CompositeDisposable();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        homeViewModel = ViewModelProviders.of(getActivity()).get(HomeViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_home_fragment_layout, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        disposable.add(homeViewModel.serviceReadySubject.subscribe(new Consumer<CGMService>() {
            @Override
            public void accept(CGMService cgmService) throws Exception {
                subscribeToService(cgmService);
            }
        }));

        // With no service yet there is no status stream, so the home screen is shown as the
        // default.
        if (!homeViewModel.serviceReadySubject.hasValue()){
            // show the home screen until the service is ready
            intoHomefragment();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        disposable.clear();
    }

    private void subscribeToService(CGMService bgReaderService) {
        Log.i(TAG, "subscribeToService bgReaderService=" + bgReaderService);

        // subscribeOn moves the subscription to the io scheduler and observeOn brings each status
        // back to the main thread for the fragment transactions.
        disposable.add(bgReaderService.getSensorStatus2()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CGMService.SensorStatus>() {
                    @Override
                    public void accept(final CGMService.SensorStatus sensorStatus) throws Exception {
                        Log.i(TAG, "subscribeToService accept=" + sensorStatus +
                                ", latest=" + latestSensorStatus);

                        // don't perform actions if it's the same situation
                        if (latestSensorStatus == sensorStatus) return;

                        switch (sensorStatus) {
                            case CALIBRATION_NEEDED:
                                getChildFragmentManager().beginTransaction()
                                        .replace(R.id.main_home_fragment, new CalibrationFragment())
                                        .commit();
                                break;
                            case WARMING_UP:
                                getChildFragmentManager().beginTransaction()
                                        .replace(R.id.main_home_fragment, new SensorWarmupFragment())
                                        .commit();
                                break;
                            case NO_SENSOR:
                            case STOPPED:
                            case UNKNOWN:
                                intoHomefragment();
                                break;
                            case DISCONNECTED:
                            case LINK_LOST:
                                // The flag is set here and never reset in this class, so after one
                                // disconnect every later status that reaches the default case
                                // keeps the home screen.
                                SharedPrefsUtil.putBoolean(getActivity(), "more1Minutes", true);
                                intoHomefragment();
                                break;
                            default:
                                // once the link was lost, stay on the home screen
                                if (SharedPrefsUtil.getBoolean(getActivity(), "more1Minutes", false)) {
                                    intoHomefragment();
                                    break;
                                }

                                // session_start_time is in seconds and the window lasts two hours
                                // (7200 s); with no stored start, the default 0 puts the end in
                                // 1970, minutesLeft goes negative and home is shown.
                                long satrt_time = SharedPrefsUtil.getLong(getContext(), "session_start_time", 0);
                                long warmupEndSeconds = satrt_time + 7200;

                                // Minutes left in the window. Start 1,700,000,000 s gives an end
                                // of 28,333,453 min; at now = 1,700,003,600,000 ms (28,333,393
                                // min), minutesLeft is 60.
                                long minutesLeft = TimeUnit.SECONDS.toMinutes(warmupEndSeconds) - TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis());
                                if (minutesLeft <= 0){
                                    intoHomefragment();
                                    break;
                                }

                                // Inside the window, any status other than RUNNING shows the
                                // warm-up screen, replacing only when the newest child is not
                                // already one, so an open warm-up screen is not recreated.
                                if (sensorStatus != CGMService.SensorStatus.RUNNING ) {
                                    if (getChildFragmentManager().getFragments().size() > 0){
                                        if (!(getChildFragmentManager().getFragments().get(getChildFragmentManager().getFragments().size() - 1) instanceof SensorWarmupFragment)){
                                            getChildFragmentManager().beginTransaction()
                                                    .replace(R.id.main_home_fragment, new SensorWarmupFragment())
                                                    .commit();
                                        }
                                    } else {
                                        getChildFragmentManager().beginTransaction()
                                                .replace(R.id.main_home_fragment, new SensorWarmupFragment())
                                                .commit();
                                    }
                                } else {
                                    intoHomefragment();
                                }
                                break;
                        }
                        // Recorded after every handled status, including those whose case ended
                        // early with break.
                        latestSensorStatus = sensorStatus;
                    }
                }));
    }

    /**
     * Replaces the child with a new HomeFragment unless the newest child already is one, so
     * repeated calls keep the existing screen and its state; with no children at all, it always
     * adds one.
     */
    private void intoHomefragment() {
        if (getChildFragmentManager().getFragments().size() > 0){
            if (!(getChildFragmentManager().getFragments().get(getChildFragmentManager().getFragments().size() - 1) instanceof HomeFragment)){
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.main_home_fragment, new HomeFragment())
                        .commit();
            }
        } else {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.main_home_fragment, new HomeFragment())
                    .commit();
        }
    }
}
