/*
 * Shows a full-screen alarm for the newest pending patient alarm event, waking the screen and
 * appearing over the lock screen. A Room LiveData query drives it: each emission takes the first
 * event as currentEvent, starts the sound unless a stored flag says it already played, and styles
 * the screen and snooze choices by alarm type, while an empty result stops the sound and closes
 * the screen. The user snoozes either with a button or by holding a circular control for about
 * three seconds, and both paths call snoozeAlarm, which updates the database on an I/O thread. Two
 * disposable containers hold the timers, and onStop and onDestroy clear both.
 */
package melsatro.co.uk.infinivocgm2;

import melsatro.co.uk.infinivocgm2.models.PatientAlarmEvent;
import melsatro.co.uk.infinivocgm2.notifications.NotificationsModule;
import melsatro.co.uk.infinivocgm2.room_db.InfinovoDb;
import melsatro.co.uk.infinivocgm2.util.AlarmUtil;
import melsatro.co.uk.infinivocgm2.util.AudioUtil;
import melsatro.co.uk.infinivocgm2.util.MyApplication;
import melsatro.co.uk.infinivocgm2.util.SharedPrefsUtil;
import melsatro.co.uk.infinivocgm2.util.Utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class AlarmActivity extends AppCompatActivity {

    /**
     * Holds the auto-dismiss timer.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Holds the hold-to-confirm tickers.
     */
    private final CompositeDisposable holdDisposable = new CompositeDisposable();
    /**
     * Set by the LiveData observer and null until the first non-empty emission, so snoozeAlarm and
     * snoozeClick check it before use.
     */
    PatientAlarmEvent currentEvent;
    private MediaPlayer mediaPlayer;
    private Button snoozeButton1;
    private Button snoozeButton2;
    private Button snoozeButton3;
    private TextView snoozeLabel;
    /**
     * Default only until setSnoozeOptions clicks the first option, which replaces it with that
     * button's tag.
     */
    private long selectedSnoozeDurationMinutes = 5;
    private TextView holdText;
    private Vibrator vibrator;
    private long[] alarmVibration = {300, 300, 1000, 1000, 2000, 1000, 2000, 1000, 2000, 1000};
    public final static String PATIENT_ALARM_CODE_EXTRA = "patient_alarm_code";
    public final static String BG_VALUE_EXTRA = "bg_value";
    private AudioUtil audioUtil;
    int repeatCount;
    PowerManager.WakeLock mWakelock;
    private int curmediovolum = 0;
    private boolean diovolumChange = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // setShowWhenLocked and setTurnScreenOn exist from API 27, so newer releases use them and
        // ask the keyguard to dismiss itself for this activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
            KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            if (mKeyguardManager != null) {
                mKeyguardManager.requestDismissKeyguard(this, null);
            }
        } else {
            // Older releases get the same effect from window flags, plus FLAG_KEEP_SCREEN_ON to
            // hold the display on while the alarm shows.
            Window mWindow = getWindow();
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm_activity_layout);
        // Registers this screen with the application object; onDestroy sets it back to null.
        MyApplication.ins().setCurActivity(this);
        holdText = findViewById(R.id.hold_text);

        CircleView holdToConfirm = findViewById(R.id.hold_confirm);
        ConstraintLayout alarmLayout = findViewById(R.id.alarm_bg_layout);

        snoozeLabel = findViewById(R.id.snooze_duration_label);
        snoozeButton1 = findViewById(R.id.snooze_1);
        snoozeButton2 = findViewById(R.id.snooze_2);
        snoozeButton3 = findViewById(R.id.snooze_3);
        // All three option buttons share snoozeClick, which reads the minutes from the clicked
        // button's tag.
        snoozeButton1.setOnClickListener(snoozeClick);
        snoozeButton2.setOnClickListener(snoozeClick);
        snoozeButton3.setOnClickListener(snoozeClick);

        Button snoozeButton = findViewById(R.id.alarm_snooze_button);

        // Snoozes with the currently selected duration and closes at once; the database update
        // keeps running on its I/O thread after finish.
        snoozeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snoozeAlarm();
                finish();
            }
        });

        // Emits 0, 1, 2 and so on every 30 ms from each subscription, so the count doubles as the
        // hold percentage: 100 is reached after about 3 seconds (100 × 30 ms).
        Observable<Long> observable = Observable.interval(0, 30, TimeUnit.MILLISECONDS);
        // Returning true on ACTION_DOWN makes the view keep receiving the up or cancel event of
        // the same gesture; other actions such as moves return false.
        holdToConfirm.setOnTouchListener((view, motionEvent) -> {

            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

                // Each touch-down adds a fresh ticker. Only ACTION_UP, ACTION_CANCEL or onStop stops it.
                holdDisposable.add(observable.subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long count) throws Exception {

                        int percent = count.intValue();
                        // Counts 0 to 100 fill the rings; the first count above 100 (101, about
                        // 3.03 s into the hold) completes the gesture.
                        if (percent <= 100) {
                            holdToConfirm.setPercentage(percent);
                        } else {
                            snoozeAlarm();
                            // Stores the chosen minutes, the alarm type and the wall-clock end of
                            // the snooze under fixed preference keys, e.g. 5 minutes chosen at
                            // time T stores T + 300000 ms.
                            int mins = (int) selectedSnoozeDurationMinutes;
                            AlarmUtil.getInstance().stopVoiceAndVibrate();
                            SharedPrefsUtil.putInt(getApplicationContext(), "last_alrm_miuts", mins);
                            SharedPrefsUtil.putInt(getApplicationContext(), "alarm_type", currentEvent.alarmType);
                            SharedPrefsUtil.putLong(getApplicationContext(), "alarm_snooze_mills_second", System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(selectedSnoozeDurationMinutes));
                            finish();
                        }
                    }
                }));

                return true;
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP
                    || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                // Resetting to 0 empties all rings at once, so a released hold starts again from
                // zero next time.
                holdToConfirm.setPercentage(0);
                // clear() disposes every hold ticker, leaving a pending auto-dismiss timer
                // running.
                holdDisposable.clear();
            }

            return false;
        });

        TextView message = findViewById(R.id.alarm_message);
        final TextView bgView = findViewById(R.id.bg_value);
        // Room delivers this query's result on the main thread and again whenever the table
        // changes, including after the writes in snoozeAlarm, while the activity is at least
        // started.
        LiveData<List<PatientAlarmEvent>> event = InfinovoDb.getDatabase(this)
                .patientAlarmEventDao().getLastUnDismissedEvent();

        event.observe(this, new Observer<List<PatientAlarmEvent>>() {
            @Override
            public void onChanged(List<PatientAlarmEvent> patientAlarmEvents) {
                // A null list is ignored and leaves the screen as it is.
                if (patientAlarmEvents == null) {
                    return;
                }
                if (patientAlarmEvents.size() > 0) {
                    currentEvent = patientAlarmEvents.get(0);
                    // Sound starts only while the stored flag is false (also the default when
                    // unset); with it true an emission only refreshes the screen.
                    if (!SharedPrefsUtil.getBoolean(getApplicationContext(),
                            "alarm_medio_played", false)) {
                        AlarmUtil.getInstance().startAlarm(currentEvent);
                    }

                    // 0 = urgent low, 1 = low, 2 = high, 3 = sensor fault
                    switch (patientAlarmEvents.get(0).alarmType) {
                        // Each case sets the message, background, value visibility and snooze set;
                        // an alarm type matching no case keeps the layout defaults and sets no
                        // options, so the selected duration stays at 5.
                        case PatientAlarmEvent.ALARM_LOW:
                            message.setText(R.string.urgent_low_event);
                            alarmLayout.setBackgroundColor(Color.rgb(255, 0, 0));
                            holdText.setTextColor(Color.rgb(0, 0, 0));
                            bgView.setVisibility(View.VISIBLE);
                            bgView.setText(new Utils.ConvertedValue(getApplicationContext(), patientAlarmEvents.get(0).bgReading).getValuesAsString(true));
                            setSnoozeOptions(NotificationsModule.ALARM_SNOOZE_DURATIONS_MINUTES);
                            break;
                        case PatientAlarmEvent.ALERT_HIGH:
                            message.setText(R.string.high_event);
                            alarmLayout.setBackgroundColor(Color.rgb(255, 255, 0));
                            holdText.setTextColor(Color.rgb(0, 0, 0));
                            bgView.setVisibility(View.VISIBLE);
                            bgView.setText(new Utils.ConvertedValue(getApplicationContext(), patientAlarmEvents.get(0).bgReading).getValuesAsString(true));
                            setSnoozeOptions(NotificationsModule.ALERT_SNOOZE_DURATIONS_MINUTES);
                            break;
                        case PatientAlarmEvent.ALERT_LOW:
                            message.setText(R.string.low_event);
                            alarmLayout.setBackgroundColor(Color.rgb(255, 255, 0));
                            holdText.setTextColor(Color.rgb(0, 0, 0));
                            bgView.setVisibility(View.VISIBLE);
                            bgView.setText(new Utils.ConvertedValue(getApplicationContext(), patientAlarmEvents.get(0).bgReading).getValuesAsString(true));
                            setSnoozeOptions(NotificationsModule.ALERT_SNOOZE_DURATIONS_MINUTES);
                            break;
                        case PatientAlarmEvent.ALARM_SENSOR_ERROR:
                            message.setText(R.string.sensor_fault_notification);
                            alarmLayout.setBackgroundColor(Color.rgb(248, 248, 255));
                            holdText.setTextColor(Color.rgb(0, 0, 0));
                            // A sensor fault has no reading to show, so the value view is removed
                            // from the layout.
                            bgView.setVisibility(View.GONE);
                            setSnoozeOptions(NotificationsModule.ALERT_SNOOZE_DURATIONS_MINUTES);
                            break;

                    }
                    // Only events with this exact id get the auto-dismiss timer, and each such
                    // emission adds another one; delay emits off the main thread, so observeOn
                    // moves finish back to it, and onStop or onDestroy cancels a pending timer.
                    if (currentEvent.idWithinSession
                            == 6719) {
                        //Dismiss automatically in 3 minutes
                        disposable.add(Observable.just(new Object())
                                .delay(3, TimeUnit.MINUTES)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(v -> finish())
                        );
                    }

                    int soundEnabled = SharedPrefsUtil.getPatientSettings(getApplicationContext()).alarmsSoundEnabled;
                    int alarmType = patientAlarmEvents.get(0).alarmType;
                } else {
                    // An empty list ends the alarm: sound and vibration stop and the screen
                    // closes.
                    AlarmUtil.getInstance().stopVoiceAndVibrate();
                    finish();
                }
            }
        });
    }

    /**
     * Expects at least three durations: indexes 0, 1 and 2 go to the three buttons as label text
     * and as a Long tag, e.g. {5, 10, 15} labels the first button "5" above the plural word for
     * minutes.
     */
    private void setSnoozeOptions(long[] durations) {
        snoozeButton1.setText(String.format(Locale.getDefault(), "%d\n%s",
                durations[0],
                getResources().getQuantityString(R.plurals.minutes, (int) durations[0])));
        snoozeButton1.setTag(durations[0]);
        snoozeButton2.setText(String.format(Locale.getDefault(), "%d\n%s",
                durations[1],
                getResources().getQuantityString(R.plurals.minutes, (int) durations[1])));
        snoozeButton2.setTag(durations[1]);
        snoozeButton3.setText(String.format(Locale.getDefault(), "%d\n%s",
                durations[2],
                getResources().getQuantityString(R.plurals.minutes, (int) durations[2])));
        snoozeButton3.setTag(durations[2]);
        // performClick runs snoozeClick, which highlights the first option and copies its tag into
        // selectedSnoozeDurationMinutes, so the first listed duration is the default.
        snoozeButton1.performClick();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so back does not close the alarm; every other key goes to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // clear() rather than dispose() keeps both containers usable for later adds after a
        // restart; leaving the screen cancels a hold in progress and the auto-dismiss timer.
        holdDisposable.clear();
        disposable.clear();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        holdDisposable.clear();
        disposable.clear();
        // Unregisters the activity that onCreate set on the application object.
        MyApplication.ins().setCurActivity(null);
    }

    /**
     * All three buttons are deselected before the clicked one is marked, so only one option shows
     * as selected. A sensor fault uses its own label string; before any event arrives currentEvent
     * is null and the plain label is used. The tag must be a Long, as setSnoozeOptions sets it,
     * for the final cast to unbox.
     */
    private View.OnClickListener snoozeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            snoozeButton1.setSelected(false);
            snoozeButton2.setSelected(false);
            snoozeButton3.setSelected(false);
            v.setSelected(true);
            if (currentEvent != null) {
                if (currentEvent.alarmType == PatientAlarmEvent.ALARM_SENSOR_ERROR) {
                    snoozeLabel.setText(getString(R.string.alram_snooze_alert, v.getTag()));
                } else {
                    snoozeLabel.setText(getString(R.string.snooze_for_label, v.getTag()));
                }
            } else {
                snoozeLabel.setText(getString(R.string.snooze_for_label, v.getTag()));
            }
            selectedSnoozeDurationMinutes = (long) v.getTag();
        }
    };

    /**
     * Does nothing while currentEvent is null. Otherwise, on an I/O thread, it first marks every
     * undismissed event through clearAllAlarms, then marks currentEvent snoozed and saves it.
     * snoozeTime is one minute short of the choice: 5 minutes at time T gives snoozeTime T +
     * 240000 ms, while snoozeTimeLong holds the full 300000 ms. Errors are only printed.
     */
    private void snoozeAlarm() {

        if (currentEvent != null) {
            // fromCallable with subscribeOn(Schedulers.io()) keeps these synchronous DAO calls off
            // the main thread, where Room rejects queries unless configured to allow them.
            Observable.fromCallable(() -> {
                clearAllAlarms();
                currentEvent.isSnoozed = true;
                currentEvent.snoozeTime =
                        System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(selectedSnoozeDurationMinutes - 1);
                currentEvent.alarmEndTime = System.currentTimeMillis();
                currentEvent.snoozeTimeLong = TimeUnit.MINUTES.toMillis(selectedSnoozeDurationMinutes);
                InfinovoDb.getDatabase(getApplicationContext()).patientAlarmEventDao().updateEvent(currentEvent);
                return new Object();
            })
                    .subscribeOn(Schedulers.io())
                    .subscribe(object -> {
                    }, error -> {
                        error.printStackTrace();
                    });
        }
    }

    /**
     * Runs on the caller's thread, here snoozeAlarm's I/O callable. It fetches the undismissed
     * events, flags each as dismissed and snoozed, and writes them back in one batch; a null
     * result skips the write.
     */
    private void clearAllAlarms() {

        List<PatientAlarmEvent> events = InfinovoDb.getDatabase(this)
                .patientAlarmEventDao()
                .getUnDismissedAlarms();
        if (events != null) {
            for (PatientAlarmEvent event : events) {
                event.isDismissed = true;
                event.isSnoozed = true;
            }
            InfinovoDb.getDatabase(this).patientAlarmEventDao().updateEvents(events);
        }
    }

    /**
     * Every resource lookup in this activity, including the plural strings in setSnoozeOptions,
     * goes through Utils.getdefaultRefource.
     */
    @Override
    public Resources getResources() {
        return Utils.getdefaultRefource(super.getResources());
    }

}
