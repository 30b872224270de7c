/*
 * Plays glucose alarms as a looping sound from a raw resource plus repeating vibration, all held
 * in one shared instance from getInstance. startAlarm calls stopVoiceAndVibrate before starting
 * anything, so an instance runs at most one player and one vibrator. This order also means a media
 * volume raised for an urgent alarm is restored before the next alarm can save it again. The
 * preference "alarm_medio_played" is set true when sound or continuous vibration begins and false
 * on stop.
 */
package melsatro.co.uk.infinivocgm2.util;

import melsatro.co.uk.infinivocgm2.models.PatientAlarmEvent;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.util.Log;

public class AlarmUtil {

    /**
     * True only between raising the media volume for alarm type 0 and restoring it in
     * stopVoiceAndVibrate, so a stop after a non-urgent alarm leaves the user's volume alone.
     */
    private boolean diovolumChange = false;
    /**
     * Media volume read just before it was raised; written back on stop.
     */
    private int curmediovolum = 0;

    static AlarmUtil alarmUtil;
    /**
     * Creates the shared instance lazily, checking again inside a lock on the class so that
     * concurrent first callers get the same object.
     */
    public static AlarmUtil getInstance()
    {
        if(alarmUtil == null)
        {
            synchronized (AlarmUtil.class)
            {
                if(alarmUtil == null)
                {
                    alarmUtil = new AlarmUtil();
                }
            }
        }
        return alarmUtil;
    }

    private MediaPlayer mediaPlayer;
    private Vibrator vibrator;

    private void playVibrateContinu() {
        if (vibrator != null)
            vibrator.cancel();
        vibrator = (Vibrator) MyApplication.ins().getSystemService(Context.VIBRATOR_SERVICE);
        // Waits 1000 ms, then vibrates 400 ms; repeat index 0 loops the pattern until cancel,
        // whereas playVibrateOne passes -1 to run it once.
        long[] pattern = {1000, 400};
        SharedPrefsUtil.putBoolean(MyApplication.ins(), "alarm_medio_played", true);
        vibrator.vibrate(pattern, 0);
    }

    private void playVibrateOne() {
        if (vibrator != null)
            vibrator.cancel();
        vibrator = (Vibrator) MyApplication.ins().getSystemService(Context.VIBRATOR_SERVICE);
        long[] pattern = {1000, 400};
        vibrator.vibrate(pattern, -1);
    }

    private void playVoice(String voiceName, final int alarmType) {
        try {
            if (null != mediaPlayer) {
                mediaPlayer.release();
            }
        } catch (IllegalStateException ex) {
            Log.w("AlarmActivity", "player not initialised");
        }
        mediaPlayer = MediaPlayer.create(MyApplication.ins(), MyApplication.ins().getResources().getIdentifier(voiceName, "raw", MyApplication.ins().getPackageName()));
        // Restarting from position 0 on each completion makes the sound loop until
        // stopVoiceAndVibrate releases the player; vibration is restarted only if one is still
        // held.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                // loop the alarm sound
                mediaPlayer.seekTo(0);
                mediaPlayer.start();
                if (vibrator != null)
                    playVibrateContinu();
            }
        });
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Non-urgent types play at 0.2 of the music stream; type 0 saves the stream volume, sets
        // it to its maximum and plays at full player volume.
        if (alarmType != 0) {
            mediaPlayer.setVolume(0.2f, 0.2f);
        }else{
            // urgent low: raise media volume to maximum, restored in stopVoiceAndVibrate
            curmediovolum = AudioUtil.getInstance(MyApplication.ins()).getMediaVolume();
            int mediaMaxVolume = AudioUtil.getInstance(MyApplication.ins()).getMediaMaxVolume();
            diovolumChange = true;
            AudioUtil.getInstance(MyApplication.ins()).setMediaVolume(mediaMaxVolume);
            mediaPlayer.setVolume(1.0f, 1.0f);
        }
        SharedPrefsUtil.putBoolean(MyApplication.ins(), "alarm_medio_played", true);
        mediaPlayer.start();
    }

    public void startAlarm(PatientAlarmEvent patientAlarmEvent) {
        if (patientAlarmEvent == null) return;
        String alarmAudio = "";
        switch (patientAlarmEvent.alarmType) {
            case 0://URGENT_LOW:
                alarmAudio = "urgent_low";
                break;
            case 1:
                alarmAudio = "high_low";
                break;
            case 2:
                alarmAudio = "high_low";
                break;
            case 3:
                alarmAudio = "sensor_fault";
                break;
        }
        //if there is an alarm running already then stop it first
        stopVoiceAndVibrate();

        // The settings are read after the stop above, so they decide the fresh alarm. Type 0
        // sounds and vibrates whatever the settings say; other types need alarmsSoundEnabled == 1
        // for sound and alarmsVibrateEnabled == 1 for vibration.
        boolean sound = (SharedPrefsUtil.getPatientSettings(MyApplication.ins()).alarmsSoundEnabled == 1);
        if ((patientAlarmEvent.alarmType == 0 || sound)
                && (SharedPrefsUtil.getPatientSettings(MyApplication.ins()).alarmsSoundEnabled == 1
                || patientAlarmEvent.alarmType == 0)) {
            playVoice(alarmAudio, patientAlarmEvent.alarmType);
        }
        if (SharedPrefsUtil.getPatientSettings(MyApplication.ins()).alarmsVibrateEnabled == 1
                || (patientAlarmEvent.alarmType == 0))
            playVibrateContinu();
    }

    public void stopVoiceAndVibrate() {
        if (null != vibrator) {
            vibrator.cancel();
            vibrator = null;
        }
        if (null != mediaPlayer) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        SharedPrefsUtil.putBoolean(MyApplication.ins(), "alarm_medio_played", false);
        if(diovolumChange){
            AudioUtil.getInstance(MyApplication.ins()).setMediaVolume(curmediovolum);
            diovolumChange = false;
        }
    }

    /**
     * Only clears the shared reference, so the next getInstance builds a new object; it does not
     * stop a running alarm.
     */
    public void releaseAlarm() {
        alarmUtil = null;
    }

}
