package app.ui;

import android.content.Context;
import android.media.AudioManager;

/**
 * Reads the device's volume for an audio stream (AudioManager.STREAM_MUSIC is 3).
 */
public final class VolumeHelper {
    private final AudioManager audioManager;

    private VolumeHelper(Context context) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Each call builds a new helper; nothing is cached between calls.
     */
    public static VolumeHelper get(Context context) {
        return new VolumeHelper(context);
    }

    public static VolumeHelper getInstance(Context context) {
        return get(context);
    }

    /**
     * The stream's current volume as a fraction of its maximum, from 0 to 1.
     */
    public final float getVolume(int stream) {
        // Both volumes are cast to float first, so 7 of 15 gives about 0.467, not 0 from integer
        // division. A maximum of 0 gives NaN or infinity, not an exception.
        return (float) audioManager.getStreamVolume(stream) / (float) getMaxVolume(stream);
    }

    public final int getMaxVolume(int stream) {
        return audioManager.getStreamMaxVolume(stream);
    }

    /**
     * Returns the stream's maximum volume, the same value as getMaxVolume.
     */
    public final int getMusicStream(int stream) {
        return getMaxVolume(stream);
    }
}
