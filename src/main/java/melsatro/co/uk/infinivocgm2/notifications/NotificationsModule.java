/*
 * Watches the database's stream of the most recent undismissed patient alarm events and, for each
 * emitted list, either raises the alarm or silences it through AlarmUtil. Raising means posting
 * the alarm notification, starting sound and vibration, marking the event as alarmed in the
 * background, and bringing AlarmActivity to the front. The constructor's subscription holds back
 * alarms other than sensor faults for two hours after session start. reSetObserver swaps it for
 * one gated on Utils.getReadyTime and on a history-sync flag. patientSettings is kept current by a
 * preference listener, and dispose must be called to unregister it and end subscriptions. Every
 * notify call here uses NOTIF_ID, so each notification replaces the previous one on a channel that
 * createNotificationChannel creates.
 */
package melsatro.co.uk.infinivocgm2.notifications;

import melsatro.co.uk.infinivocgm2.AlarmActivity;
import melsatro.co.uk.infinivocgm2.R;
import melsatro.co.uk.infinivocgm2.models.BgReading;
import melsatro.co.uk.infinivocgm2.models.PatientAlarmEvent;
import melsatro.co.uk.infinivocgm2.models.PatientSettings;
import melsatro.co.uk.infinivocgm2.room_db.InfinovoDb;
import melsatro.co.uk.infinivocgm2.util.AlarmUtil;
import melsatro.co.uk.infinivocgm2.util.SharedPrefsUtil;
import melsatro.co.uk.infinivocgm2.util.Utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class NotificationsModule {
    private final Context context;
    /**
     * checkForAlarms pushes readings here; as a BehaviorSubject it also hands the latest one to
     * any later subscriber.
     */
    private BehaviorSubject<BgReading> bgReadingSubject;
    /**
     * Both subscribers silence the alarm on an empty event list only when this is non-null.
     */
    private BgReading lastBgReading;
    /**
     * Android vibration pattern in milliseconds: a 300 ms delay, then alternating on and off
     * times.
     */
    private long[] alarmVibration;
    private CompositeDisposable disposable;
    /**
     * Kept apart from the composite so reSetObserver can remove exactly this subscription before
     * making a new one.
     */
    private Disposable disposable1;
    private final static int NOTIF_ID = 23456;
    /**
     * The channel id is the notification id written as a decimal string, so every notification
     * built here goes to the same channel.
     */
    private final static String CHANNEL_ID = "" + NOTIF_ID;
    /**
     * Only used by cancelNotification, which cancels it together with NOTIF_ID.
     */
    private static final int NOTIFICATION_ID = 229;
    /**
     * Set only by createNotificationChannel on Android 8+; the other methods get their own
     * manager.
     */
    private NotificationManager notificationManager;
    /**
     * Cached settings whose alarmAllSwitchStatus decides whether non-urgent alarms sound;
     * spChangeListener reloads it.
     */
    PatientSettings patientSettings;

    public NotificationsModule(Context context) {
        this(context, true);
    }

    /**
     * Settings are loaded and the listener registered before the early return, so a module built
     * with false still tracks settings and can post notifications but raises no alarms itself.
     */
    public NotificationsModule(Context context, boolean setupSubscriptions) {
        this.alarmVibration = new long[]{300, 300, 1000, 1000, 2000, 1000, 2000, 1000, 2000, 1000};
        this.disposable = new CompositeDisposable();
        bgReadingSubject = BehaviorSubject.create();
        this.context = context;
        patientSettings = SharedPrefsUtil.getPatientSettings(context);
        // The listener is held in a field because SharedPreferences keeps registered listeners
        // only weakly; dispose unregisters it.
        SharedPrefsUtil.getSharedPrefs(context)
                .registerOnSharedPreferenceChangeListener(spChangeListener);
        if (!setupSubscriptions) {
            return;
        }

        // The DAO query runs on the io scheduler, and each result is handled on the main thread
        // because it starts activities and posts notifications.
        disposable.add(disposable1 = InfinovoDb.getDatabase(context).patientAlarmEventDao().getLastUnDismissedEventRx()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<PatientAlarmEvent>>() {
                    @Override
                    public void accept(List<PatientAlarmEvent> events) throws Exception {
                        // alarms other than sensor faults are suppressed for two hours after the session start
                        long invalidTime = SharedPrefsUtil.getLong(context, "session_start_time", 0) + 2 * 60 * 60;
                        // Seconds, to match invalidTime; e.g. with a session start of 1,000,000 s,
                        // alarms other than sensor faults start only after 1,007,200 s.
                        long nowTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                        if (events.size() > 0) {
                            PatientAlarmEvent latest = null;
                            latest = events.get(0);
                            // Type 3 skips the start-up window; history events and type -1 never
                            // alarm.
                            if ((nowTime > invalidTime || latest.alarmType == 3) && !latest.isHistory && latest.alarmType != -1) {
                                // alarmHappenTime is in milliseconds; an event 16 minutes old
                                // gives 960,000 > 900,000, so it is silenced instead of sounded.
                                if (System.currentTimeMillis() - latest.alarmHappenTime > 15 * 60 * 1000) {
                                    AlarmUtil.getInstance().stopVoiceAndVibrate();
                                    return;
                                }
                                // Type 0 always alarms; other types alarm only while the master
                                // alarm switch is 1.
                                if (latest.alarmType == 0 || patientSettings.alarmAllSwitchStatus == 1) {
                                    updateNotification(latest);
                                    AlarmUtil.getInstance().startAlarm(latest);
                                    updateAlarmHappen(latest);
                                    // NEW_TASK is needed because the context may not be an
                                    // activity; the other flags reuse an existing AlarmActivity
                                    // instead of stacking a new one.
                                    context.startActivity(new Intent(context, AlarmActivity.class)
                                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                            .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                                            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                } else {
                                    AlarmUtil.getInstance().stopVoiceAndVibrate();
                                }
                            } else {
                                AlarmUtil.getInstance().stopVoiceAndVibrate();
                            }
                        } else {
                            if (lastBgReading != null){
                                AlarmUtil.getInstance().stopVoiceAndVibrate();
                            }
                        }
                    }
                }));
    }

    /**
     * Only feeds the subject; it does not touch the alarm-event subscription.
     */
    public void checkForAlarms(BgReading glucoseData){
        bgReadingSubject.onNext(glucoseData);
    }

    /**
     * Resets three alarm preferences to zero, then marks every undismissed event dismissed and
     * snoozed in one batch update. The DAO calls run synchronously on the caller's thread.
     */
    private void clearAllAlarms(){
        SharedPrefsUtil.putInt(context, "last_alrm_miuts", 0);
        SharedPrefsUtil.putInt(context, "alarm_type", 0);
        SharedPrefsUtil.putLong(context, "alarm_snooze_mills_second", 0);
          List<PatientAlarmEvent> needUpdate = InfinovoDb.getDatabase(context).patientAlarmEventDao().getUnDismissedAlarms();
        if (needUpdate != null) {
            for (PatientAlarmEvent evt : needUpdate) {
                evt.isDismissed = true;
                evt.isSnoozed = true;
            }
            InfinovoDb.getDatabase(context).patientAlarmEventDao().updateEvents(needUpdate);
        }
    }

    private void updateAlarmHappen(PatientAlarmEvent patientAlarmEvent) {
        // fromCallable returns a dummy object because RxJava 2 does not allow a null emission. The
        // write is fire-and-forget on io, and errors are only printed.
        Observable.fromCallable(() -> {
            patientAlarmEvent.isAlarmed = true;
            InfinovoDb.getDatabase(context).patientAlarmEventDao().updateEvent(patientAlarmEvent);
            return new Object();
        })
                .subscribeOn(Schedulers.io())
                .subscribe(o -> {
                }, throwable -> {
                    throwable.printStackTrace();
                });
    }

    /**
     * Like clearAllAlarms, but only for one type, with the current time passed to the DAO;
     * preferences are left unchanged.
     */
    private void clearAllAlarmsByType(int alarmType){
        List<PatientAlarmEvent> needUpdate = InfinovoDb.getDatabase(context).patientAlarmEventDao().getUnDismissedAlarmListOfType(alarmType, System.currentTimeMillis());
        if (needUpdate != null) {
            for (PatientAlarmEvent evt : needUpdate) {
                evt.isDismissed = true;
                evt.isSnoozed = true;
            }
            InfinovoDb.getDatabase(context).patientAlarmEventDao().updateEvents(needUpdate);
        }
    }

    /**
     * Returns 3, the type titled as a sensor fault, only when exactly one reading has a current at
     * or below 0.1 or at Integer.MAX_VALUE or above. For [0.05, 5.2, 6.1] the count is 1, giving
     * 3; for [0.05, 0.0] or an empty list it is -1.
     */
    private int checkForSensorError(List<BgReading> glucoseData) {
        if (glucoseData.size() < 1.0)
            return -1;
        int count = 0;
        for (BgReading i : glucoseData) {
            if ((i.readingCurrent <= 0.1) || (i.readingCurrent >= Integer.MAX_VALUE))
                count++;
        }
        if (count == 1.0)
            return 3;
        return -1;
    }

    SharedPreferences.OnSharedPreferenceChangeListener spChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
            // Only this key reloads the cache; other preference changes are ignored.
            if ("patient_settings_key".equals(key)) {
                patientSettings = SharedPrefsUtil.getPatientSettings(context);
            }
        }
    };

    public void dispose() {
        SharedPrefsUtil.getSharedPrefs(context)
                .unregisterOnSharedPreferenceChangeListener(spChangeListener);
        // clear disposes every subscription but leaves the composite usable, so reSetObserver can
        // add to it again later.
        disposable.clear();
    }

    /**
     * Copies the reading's ids and values into a new event. alarmHappenTime takes the reading
     * time, so the 15-minute cut-off counts from the reading and not from the insert. With
     * disabled == 1, the event is born dismissed and snoozed.
     */
    private PatientAlarmEvent createPatientAlarmEvent(int alarmType, BgReading glucose, int disabled) {
        PatientAlarmEvent event = new PatientAlarmEvent();
        event.alarmType = alarmType;
        event.bgReading = glucose.value;
        event.id = glucose.id;
        event.pid = glucose.patientId;
        event.date = glucose.timeString;
        event.timestamp = glucose.time;
        event.alarmHappenTime = glucose.time;
        event.idWithinSession = glucose.idWithinSession;
        event.insertTime = System.currentTimeMillis();
        if (disabled == 1) {
            event.isDismissed = true;
            event.isSnoozed = true;
            event.isSnoozedHappen = 1;
        }
        return event;
    }

    public void updateNotification(String title, String content) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // An empty-path sound URI and a one-element zero vibration pattern are passed for a plain
        // status update.
        Notification notification = buildForegroundNotification(title, content, R.drawable.ic_reading_24dp, Uri.parse(""), new long[]{0});
        notificationManager.notify(NOTIF_ID, notification);
    }

    public void updateNotification(PatientAlarmEvent glucose) {
        String title = "";
        // Maps types 0 to 3 to titles; any other type leaves the title empty. The content is
        // always empty.
        switch (glucose.alarmType) {
            case 0: {
                title = context.getString(R.string.urgent_low_event);
                break;
            }
            case 1: {
                title = context.getString(R.string.low_event);
                break;
            }
            case 2: {
                title = context.getString(R.string.high_event);
                break;
            }
            case 3: {
                title = context.getString(R.string.sensor_fault_notification);
                break;
            }
        }

        String content = "";

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        Notification notification = buildForegroundNotification(title, content, R.drawable.ic_alarm, null, new long[]{});
        notificationManager.notify(NOTIF_ID, notification);
    }

    public void notifyWarmupFinished() {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        String title = context.getString(R.string.sensor_warmed_up);
        String content = context.getString(R.string.please_calibrate);
        // Uses the same id, so it replaces any alarm notification that is showing.
        Notification notification = buildForegroundNotification(title, content, R.drawable.ic_reading_24dp, Uri.parse(""), new long[]{0});
        notificationManager.notify(NOTIF_ID, notification);
    }
    public void notifyWarmUpRecommend() {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        String title = context.getString(R.string.sensor_recommend_calibrate);
        String content = context.getString(R.string.recommend_calibrate_do);
        Notification notification = buildForegroundNotification(title, content, R.drawable.ic_reading_24dp, Uri.parse(""), new long[]{0});
        notificationManager.notify(NOTIF_ID, notification);
    }

    public Notification buildForegroundNotification(String title, String content, int id, Uri sound, long[] vibrate) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);

        // Ongoing, so the user cannot swipe it away. String.valueOf turns a null content into the
        // text "null". On Android 8+, the channel's settings take the place of the sound,
        // vibration and priority set here.
        mBuilder.setOngoing(true)
                .setContentTitle(title)
                .setContentText(String.valueOf(content))
                .setSmallIcon(id)
                .setTicker(context.getResources().getString(R.string.bg_reading_received))
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setCategory(NotificationCompat.CATEGORY_ALARM)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setSound(sound, AudioManager.STREAM_ALARM)
                .setVibrate(vibrate);

        return mBuilder.build();
    }

    /**
     * 创建notification channel，8.0必要
     */
    public void createNotificationChannel() {
        // Channels exist only from Android 8 (API 26); creating one that already exists only
        // updates its name and description.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //设置channel
            NotificationChannel channel = new NotificationChannel(
                    CHANNEL_ID,
                    "Infinovo",
                    NotificationManager.IMPORTANCE_HIGH);

            //指定描述
            channel.setDescription("");
            //把channel信息设置到notificationManager
            notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);

        }
    }

    public void  cancelNotification() {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(NOTIFICATION_ID);
        // Cancels both ids, so it also removes the warm-up and status notifications sharing
        // NOTIF_ID.
        notificationManager.cancel(NOTIF_ID);
    }

    /**
     * Snooze choices in minutes, one set for alarms and one for alerts.
     */
    public static final long[] ALARM_SNOOZE_DURATIONS_MINUTES = new long[]{3, 10, 15};
    public static final long[] ALERT_SNOOZE_DURATIONS_MINUTES = new long[]{10, 20, 30};

    public void playAudiom(Context mContext) {

    }

    public void reSetObserver() {
        if (disposable1 != null) {
            // CompositeDisposable.remove also disposes the subscription. The clear that follows
            // disposes anything else the composite holds.
            disposable.remove(disposable1);
        }
        disposable.clear();
        disposable1 = null;
        long id = SharedPrefsUtil.getLong(context, "session_start_time", 0);
        String transmitterId = SharedPrefsUtil.getString(context, "transmitter_id_key", "");
        disposable1 = InfinovoDb.getDatabase(context).patientAlarmEventDao().getLastUnDismissedEventRx()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<PatientAlarmEvent>>() {
                    @Override
                    public void accept(List<PatientAlarmEvent> events) throws Exception {
                        // While history sync is running and hasGetLast10 is not yet true, every
                        // emission silences the alarm and is otherwise ignored.
                        if (SharedPrefsUtil.getBoolean(context,"get_history_data_ing",false)&&!SharedPrefsUtil.getBoolean(context,"hasGetLast10",false)){
                            AlarmUtil.getInstance().stopVoiceAndVibrate();
                            return;
                        }
                        if (events.size() > 0) {
                            long ready_time = Utils.getReadyTime(context);
                            long nowTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                            PatientAlarmEvent latest = null;
                            latest = events.get(0);
                            // Unlike the constructor's subscriber, this one has no sensor-fault
                            // exception: type 3 also waits for the ready time.
                            if (nowTime > ready_time && !latest.isHistory && latest.alarmType != -1) {
                                if (System.currentTimeMillis() - latest.alarmHappenTime > 15 * 60 * 1000) {
                                    AlarmUtil.getInstance().stopVoiceAndVibrate();
                                    return;
                                }
                                if (latest.alarmType == 0 || patientSettings.alarmAllSwitchStatus == 1) {
                                    updateNotification(latest);
                                    AlarmUtil.getInstance().startAlarm(latest);
                                    updateAlarmHappen(latest);
                                    // A Handler made here binds to the main looper, since
                                    // observeOn delivers on the main thread. The activity opens
                                    // 800 ms after sound and notification have started, and it is
                                    // kept out of the recent-apps list.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            context.startActivity(new Intent(context, AlarmActivity.class)
                                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                                    .addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                                                    .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                                                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                        }
                                    }, 800);
                                } else {
                                    AlarmUtil.getInstance().stopVoiceAndVibrate();
                                }
                            } else {
                                AlarmUtil.getInstance().stopVoiceAndVibrate();
                            }
                        } else {
                            if (lastBgReading != null){
                                AlarmUtil.getInstance().stopVoiceAndVibrate();
                            }
                        }
                    }
                });
        disposable.add(disposable1);
    }

}
