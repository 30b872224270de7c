/*
 * Lazily created singleton around the system AudioManager; getInstance is synchronized so two
 * threads cannot create two instances, and the application context is taken so the instance holds
 * no activity.
 */
package melsatro.co.uk.infinivocgm2.util;

import android.content.Context;
import android.media.AudioManager;

/**
 * Reads and sets the media (music) stream volume, the stream the alarm sound plays on.
 */
public class AudioUtil {
    private static AudioUtil instance;
    private final AudioManager audioManager;

    private AudioUtil(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static synchronized AudioUtil getInstance(Context context) {
        if (instance == null) {
            instance = new AudioUtil(context);
        }
        return instance;
    }

    public int getMediaVolume() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public int getMediaMaxVolume() {
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public void setMediaVolume(int volume) {
        // Flags 0 changes the volume without showing the system volume panel or playing a sound;
        // it expects a value from 0 to getMediaMaxVolume.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }
}
