/*
 * Shows a countdown over a 120-minute warm-up window measured from the stored session start, and
 * moves on to the home screen when it ends or when the sensor connection changes. A
 * once-per-second stream redraws the countdown and progress ring. A status subscription, active
 * while resumed, sends codes to a handler on the fragment's thread. The handler runs a one-second
 * Timer that sends its running count back to the same handler, so holding a connecting or
 * connected state for about a minute, or losing the link, sets "more1Minutes" and opens the home
 * screen when hosted in MainActivity.
 */
package melsatro.co.uk.infinivocgm2.viewpager_fragments;

import melsatro.co.uk.infinivocgm2.HomeScreenActivity;
import melsatro.co.uk.infinivocgm2.MainActivity;
import melsatro.co.uk.infinivocgm2.R;
import melsatro.co.uk.infinivocgm2.bg_service.cgm.CGMService;
import melsatro.co.uk.infinivocgm2.main_fragments.HomeViewModel;
import melsatro.co.uk.infinivocgm2.util.SharedPrefsUtil;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.budiyev.android.circularprogressbar.CircularProgressBar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class SensorWarmupFragment extends Fragment {

    private static final String TAG = "SensorWarmupFragment";
    private HomeViewModel mViewModel;

    CompositeDisposable compositeDisposable = new CompositeDisposable();

    private Disposable statusDisposable;

    TimerTask timerTask;
    Timer timers;

    /**
     * Count of timer ticks under the current status; the Timer thread sends it as the message
     * code, so once it passes 60 the tick takes the leave branch.
     */
    int timerCount = 0;

    private Button goToHomeScreenButton;

    /**
     * Latest status from the service; timercursensorstatue is the status that was current when the
     * timer was last restarted.
     */
    private CGMService.SensorStatus cursensorstatue;
    private CGMService.SensorStatus timercursensorstatue;

    /**
     * Message codes: 0 to 60 are timer ticks that advance the count, 100 stops the timer, 1001
     * restarts it, and anything else (61 from the timer, or 1002) stops it, records "more1Minutes"
     * and leaves for the home screen. The handler uses the looper of the thread that creates the
     * fragment.
     */
    Handler setTimehandle = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Ticks 0 through 60 increment the count, so the tick carrying 61 arrives about 62
            // seconds after the timer starts and falls to the last branch.
            if (msg.what <= 60) {
                timerCount++;
            } else if (msg.what == 100) {
                if (timerTask != null) {
                    timerTask.cancel();
                    timerTask = null;
                }
                if (timers != null) {
                    timers.cancel();
                    timers = null;
                }
            } else if (msg.what == 1001) {
                timerBackToFlash();
            } else {
                if (timerTask != null) {
                    timerTask.cancel();
                    timerTask = null;
                }
                if (timers != null) {
                    timers.cancel();
                    timers = null;
                }

                // getActivity is null once detached, so the flag is saved only while attached.
                if (getActivity() != null) {
                    SharedPrefsUtil.putBoolean(getActivity(), "more1Minutes", true);
                }

                if (cursensorstatue != CGMService.SensorStatus.CONNECTING &&
                        cursensorstatue != CGMService.SensorStatus.SCANNING) {

                }
                // Navigation happens only in the startup flow; when hosted elsewhere the button is
                // hidden and not clicked.
                if (getActivity() instanceof MainActivity) {
                    goToHomeScreenButton.performClick();
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sensor_warmup_fragment_layout, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mViewModel = ViewModelProviders.of(getActivity()).get(HomeViewModel.class);
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        TextView minutesLeftBig = root.findViewById(R.id.minutes_left_big);
        TextView minutesLeftSmall = root.findViewById(R.id.transmitter_id_label);
        CircularProgressBar progressBar = root.findViewById(R.id.warmup_progress);
        goToHomeScreenButton = root.findViewById(R.id.go_to_homescreen);
        ImageView imageView = root.findViewById(R.id.logo_image);


        // Only the MainActivity startup flow shows the home button and logo.
        if (getActivity() instanceof MainActivity) {
            goToHomeScreenButton.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
        } else {
            goToHomeScreenButton.setVisibility(View.INVISIBLE);
            imageView.setVisibility(View.INVISIBLE);
        }

        goToHomeScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flags clear the current task so the home screen becomes the task's only
                // activity.
                startActivity(new Intent(getActivity(), HomeScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }
        });

        // startWith(0L) draws the countdown at once instead of after the first second; the stream
        // then ticks each second on the main thread.
        compositeDisposable.add(Observable.interval(1, TimeUnit.SECONDS).startWith(0L).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {

                long cdi = SharedPrefsUtil.getLong(getContext(), "communication_interval", 0);
                long mi = SharedPrefsUtil.getLong(getContext(), "current_measurement_interval", 0);

                // The start time is read as epoch seconds and converted to minutes, while the
                // current time is in milliseconds.
                long startTime = SharedPrefsUtil.getLong(getContext(), "session_start_time", 0);

                // The window is 7200 seconds; since endMinutes equals startMinutes plus 120, the
                // ring's maximum is always 120.
                long end = startTime + 120 * 60;

                long endMinutes = TimeUnit.SECONDS.toMinutes(end);

                long currentMinutes = TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis());
                long currentSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());

                long startMinutes = TimeUnit.SECONDS.toMinutes(startTime);

                progressBar.setAnimateProgress(true);
                progressBar.setMaximum(endMinutes - startMinutes);
                progressBar.setProgress(currentMinutes - startMinutes);
                long minutes = endMinutes - currentMinutes;
                if (minutes < 0)
                    minutes = 0;
                // Below two minutes the display switches to seconds. For example, start 6000 s
                // makes end 13200 s; at 13140 s, currentMinutes is 219, so minutes is 1 and second
                // is 60, and "60" shows with the seconds text. Once second reaches 0, the value
                // stays at the clamped minutes, 0.
                if (minutes < 2) {
                    long second = end - currentSeconds;
                    if (second > 0)
                        minutes = second;
                    minutesLeftBig.setText(String.valueOf(minutes));
                    minutesLeftSmall.setText(String.format(getString(R.string.warmup_seconds_remaining), minutes));
                } else {
                    minutesLeftBig.setText(String.valueOf(minutes));
                    minutesLeftSmall.setText(String.format(getString(R.string.warmup_minutes_remaining), minutes));
                }

                // This runs on every tick after the window ends, including when no start time is
                // stored, because the default 0 puts the end long in the past.
                if (end - currentSeconds <= 0) {
                    if (getActivity() instanceof MainActivity) {
                        goToHomeScreenButton.performClick();
                    }

                    mViewModel.resetServicenoty();
                }
            }
        }));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each service that becomes ready is switched to its status stream; handling runs on the
        // main thread.
        statusDisposable = mViewModel.serviceReadySubject
                .flatMap(CGMService::getSensorStatus2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(status -> {
                    Log.i(TAG, String.format("status=%s, lastStatus=%s, isStartUp=%s", status, cursensorstatue, getActivity() instanceof MainActivity));
                    cursensorstatue = status;
                    // Any connecting or connected state restarts the timer, which keeps its count
                    // only while the status stays the same.
                    if (status == CGMService.SensorStatus.CONNECTING || status == CGMService.SensorStatus.CONNECTED || status == CGMService.SensorStatus.READY || status == CGMService.SensorStatus.SCANNING) {
                        setTimehandle.sendEmptyMessage(1001);
                    } else if (status == CGMService.SensorStatus.LINK_LOST || status == CGMService.SensorStatus.DISCONNECTED) {
                        // A lost or dropped link goes to the leave branch at once.
                        setTimehandle.sendEmptyMessage(1002);
                    } else {
                        // Any other status leaves the startup flow unless it is WARMING_UP;
                        // otherwise the timer is just stopped.
                        if (getActivity() instanceof MainActivity && status != CGMService.SensorStatus.WARMING_UP) {
                            goToHomeScreenButton.performClick();
                        } else {
                            setTimehandle.sendEmptyMessage(100);
                        }
                    }

                });
    }

    @Override
    public void onPause() {
        super.onPause();

        // Disposing on pause stops status-driven navigation while the fragment is not visible; the
        // countdown keeps running until the view is destroyed.
        if (statusDisposable != null) {
            statusDisposable.dispose();
            statusDisposable = null;
        }
    }

    /**
     * Restarts the one-second timer, resetting the count only if the status changed since the last
     * restart. Repeated 1001 messages under the same status keep the count, so the minute limit
     * still runs out.
     */
    public void timerBackToFlash() {
        if (timercursensorstatue == null || (timercursensorstatue != null && timercursensorstatue != cursensorstatue)) {
            timerCount = 0;
        }
        timercursensorstatue = cursensorstatue;

        // The old task and Timer are cancelled first so only one timer thread sends ticks.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timers != null) {
            timers.cancel();
            timers = null;
        }

        timerTask = new TimerTask() {
            @Override
            public void run() {
                setTimehandle.sendEmptyMessage(timerCount);
            }
        };

        timers = new Timer();
        timers.schedule(timerTask, 1000, 1000);// first run after 1 s, then every 1 s
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Stops the countdown stream, which uses the view's widgets, and message 100 stops the
        // status timer.
        compositeDisposable.clear();

        setTimehandle.sendEmptyMessage(100);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
