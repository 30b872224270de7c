/*
 * Posts and cancels a single sensor-buckled-fault notification, using its own id, channel and
 * group so it never replaces the notifications of NotificationsModule.
 * notifySensorBuckledFaultCheck posts nothing when the app's notifications are disabled. On
 * Android 8+, createNotificationChannel must run first, and it sets the vibration pattern on the
 * channel, which then governs vibration.
 */
package melsatro.co.uk.infinivocgm2.notifications;

import melsatro.co.uk.infinivocgm2.R;
import melsatro.co.uk.infinivocgm2.models.BgReading;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public class NotificationsSensorBuckledFaultModule {
    public static final String TAG = "NotificationsSensorBuckledFaultModule";
    private final static int NOTIF_ID = 234569;
    private final static String CHANNEL_ID = "" + NOTIF_ID;
    /**
     * Group key that keeps these notifications in their own group.
     */
    private final static String NOTIFY_GROUP = "NOTIFY_SENSOR_BUCKLED_FAULT_CHECK";

    public static final long[] ALARM_SNOOZE_DURATIONS_MINUTES = new long[]{3, 10, 15};
    public static final long[] ALERT_SNOOZE_DURATIONS_MINUTES = new long[]{10, 20, 30};

    private final Context context;
    /**
     * Waits 300 ms, then vibrates 300, 1000, 1000, 1000 and 1000 ms with pauses of 1000, 2000,
     * 2000 and 2000 ms between them, 11,600 ms in total.
     */
    private final long[] alarmVibration = new long[]{300, 300, 1000, 1000, 2000, 1000, 2000, 1000, 2000, 1000};

    public NotificationsSensorBuckledFaultModule(Context context) {
        this.context = context;
    }

    public void notifySensorBuckledFaultCheck(BgReading bgReading) {
        // bgReading is used only in this log line and may be null.
        Log.i(TAG, String.format("notifySensorBuckledFaultCheck notify idWithSession=%s", bgReading == null ? null : bgReading.idWithinSession));
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        if (!notificationManager.areNotificationsEnabled()) {
            return;
        }

        String title = context.getString(R.string.sensor_buckled_fault_notify_message);
        String content = "";

        // On Android 8+ the channel's vibration pattern applies, and the one passed here has
        // effect only on older releases.
        notificationManager.notify(NOTIF_ID, buildForegroundNotification(title, content, R.drawable.ic_reading_24dp, Uri.parse(""), alarmVibration));
    }

    /**
     * Same settings as in NotificationsModule, except that the ticker repeats the title and the
     * notification joins NOTIFY_GROUP.
     */
    public Notification buildForegroundNotification(String title, String content, int id, Uri sound, long[] vibrate) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);

        mBuilder.setOngoing(true)
                .setContentTitle(title)
                .setContentText(String.valueOf(content))
                .setSmallIcon(id)
                .setTicker(title)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setCategory(NotificationCompat.CATEGORY_ALARM)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setSound(sound, AudioManager.STREAM_ALARM)
                .setVibrate(vibrate);

        mBuilder.setGroup(NOTIFY_GROUP);

        return mBuilder.build();
    }

    public void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //设置channel
            NotificationChannel channel = new NotificationChannel(
                    CHANNEL_ID,
                    "Infinovo",
                    NotificationManager.IMPORTANCE_HIGH);

            //指定描述
            channel.setDescription("");

            // Once the channel exists, the system keeps its vibration settings, so changing this
            // pattern later does not affect an installed channel.
            channel.enableVibration(true);
            channel.setVibrationPattern(alarmVibration);

            //把channel信息设置到notificationManager
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    public void cancelNotification() {
        Log.i(TAG, String.format("cancelNotification notifyId=%s", NOTIF_ID));
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels only this module's id.
        notificationManager.cancel(NOTIF_ID);
    }
}
