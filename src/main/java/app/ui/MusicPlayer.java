/*
 * Plays looping background audio through one MediaPlayer held by a shared instance from
 * Companion.getInstance. playUri and playBytes each stop and release any existing player, then
 * build a new one, prepare it synchronously, attach the listeners, enable looping and start it.
 * playBytes first writes the bytes to a temp file in the cache directory and keeps that file until
 * the next track. pause, resume and setVolume act on the current player and do nothing when there
 * is none. stop releases the player, after which only a new play call brings sound back.
 */
package app.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class MusicPlayer {
    public static final Companion Companion = new Companion(null);
    /**
     * Shared instance, created on the first getInstance call or set by setInstance.
     */
    private static MusicPlayer instance;
    /**
     * Null before the first play call and after stop; the playback methods all check for that.
     */
    private MediaPlayer player;
    /**
     * Temp file backing the current byte-array track, deleted when the next one is written.
     */
    private File tmpFile;

    /**
     * Fills in Kotlin default arguments. The mask bit with value 4 nulls the completion listener
     * and the bit with value 8 nulls the error listener, so a mask of 12 plays with neither. The
     * final Object is not read.
     */
    public static void playBytes$default(MusicPlayer $this, Context context, byte[] byteArray, MediaPlayer.OnCompletionListener onCompletionListener, MediaPlayer.OnErrorListener onErrorListener, int i2, Object obj) throws IOException {
        if ((i2 & 4) != 0) {
            onCompletionListener = null;
        }
        if ((i2 & 8) != 0) {
            onErrorListener = null;
        }
        $this.playBytes(context, byteArray, onCompletionListener, onErrorListener);
    }

    /**
     * Forwards unchanged to playBytes$default, including the mask handling.
     */
    public static void play(MusicPlayer $this, Context context, byte[] byteArray, MediaPlayer.OnCompletionListener onCompletionListener, MediaPlayer.OnErrorListener onErrorListener, int i2, Object obj) throws IOException {
        playBytes$default($this, context, byteArray, onCompletionListener, onErrorListener, i2, obj);
    }

    /**
     * Same mask rule as playBytes$default, applied to playUri.
     */
    public static void playUri$default(MusicPlayer $this, Context context, Uri uri, MediaPlayer.OnCompletionListener listener, MediaPlayer.OnErrorListener onErrorListener, int i2, Object obj) {
        if ((i2 & 4) != 0) {
            listener = null;
        }
        if ((i2 & 8) != 0) {
            onErrorListener = null;
        }
        $this.playUri(context, uri, listener, onErrorListener);
    }

    /**
     * Only a playing player is paused, so a second call, or a call with no track, does nothing.
     */
    public final void pause() {
        if (player != null) {
            MediaPlayer mediaPlayer = player;
            Intrinsics.checkNotNull(mediaPlayer);
            if (mediaPlayer.isPlaying()) {
                MediaPlayer mediaPlayer2 = player;
                Intrinsics.checkNotNull(mediaPlayer2);
                mediaPlayer2.pause();
            }
        }
    }

    /**
     * The whole body is wrapped so checked exceptions from setDataSource or prepare reach the
     * caller undeclared. Releasing the old player first means only one track sounds at a time.
     */
    public final void playUri(Context context, Uri uri, MediaPlayer.OnCompletionListener listener, MediaPlayer.OnErrorListener onErrorListener) {
        try {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(uri, "uri");


            // stop is called only while playing. reset and release then free the native resources
            // before the reference is dropped.
            if (player != null) {
                MediaPlayer mediaPlayer = player;
                Intrinsics.checkNotNull(mediaPlayer);
                if (mediaPlayer.isPlaying()) {
                    MediaPlayer mediaPlayer2 = player;
                    Intrinsics.checkNotNull(mediaPlayer2);
                    mediaPlayer2.stop();
                }
                MediaPlayer mediaPlayer3 = player;
                Intrinsics.checkNotNull(mediaPlayer3);
                mediaPlayer3.reset();
                MediaPlayer mediaPlayer4 = player;
                Intrinsics.checkNotNull(mediaPlayer4);
                mediaPlayer4.release();
                player = null;
            }

            player = new MediaPlayer();
            if (player != null) {
                MediaPlayer mediaPlayer5 = player;
                Intrinsics.checkNotNull(mediaPlayer5);
                mediaPlayer5.setDataSource(context, uri);
            }
            if (player != null) {
                MediaPlayer mediaPlayer6 = player;
                Intrinsics.checkNotNull(mediaPlayer6);
                // prepare blocks the calling thread until the source is ready, so a slow uri
                // delays the return.
                mediaPlayer6.prepare();
            }
            MediaPlayer mediaPlayer7 = player;
            Intrinsics.checkNotNull(mediaPlayer7);
            mediaPlayer7.setOnCompletionListener(listener);
            MediaPlayer mediaPlayer8 = player;
            Intrinsics.checkNotNull(mediaPlayer8);
            mediaPlayer8.setOnErrorListener(onErrorListener);


            if (player != null) {
                MediaPlayer mediaPlayer13 = player;
                Intrinsics.checkNotNull(mediaPlayer13);
                mediaPlayer13.setLooping(true);
            }


            if (player != null) {
                MediaPlayer mediaPlayer9 = player;
                Intrinsics.checkNotNull(mediaPlayer9);
                mediaPlayer9.start();
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Declares IOException because the temp file work here runs outside the rethrow wrapper used
     * by playUri.
     */
    public final void playBytes(Context context, byte[] byteArray, MediaPlayer.OnCompletionListener onCompletionListener, MediaPlayer.OnErrorListener onErrorListener) throws IOException {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(byteArray, "byteArray");


        if (player != null) {
            MediaPlayer mediaPlayer = player;
            Intrinsics.checkNotNull(mediaPlayer);
            if (mediaPlayer.isPlaying()) {
                MediaPlayer mediaPlayer2 = player;
                Intrinsics.checkNotNull(mediaPlayer2);
                mediaPlayer2.stop();
            }
            MediaPlayer mediaPlayer3 = player;
            Intrinsics.checkNotNull(mediaPlayer3);
            mediaPlayer3.reset();
            MediaPlayer mediaPlayer4 = player;
            Intrinsics.checkNotNull(mediaPlayer4);
            mediaPlayer4.release();
            player = null;
        }

        player = new MediaPlayer();

        // The previous track's file goes with its released player.
        if (tmpFile != null) {
            tmpFile.delete();
        }
        // The suffix "mp3" has no dot, so names end like tmp_bg12345mp3.
        File tmpMp3 = File.createTempFile("tmp_bg", "mp3", context.getCacheDir());
        FileOutputStream fos = new FileOutputStream(tmpMp3);

        try {
            fos.write(byteArray);
        } finally {
            // Closing in finally, and recording the file there too, means a failed write still
            // leaves the file tracked for deletion on the next call.
            fos.close();
            // Kept until the next track replaces it.
            tmpFile = tmpMp3;
        }

        // The descriptor may be closed once setDataSource returns, so the finally below closes it
        // right after prepare and start.
        FileInputStream fis = new FileInputStream(tmpMp3);
        try {
            if (player != null) {
                MediaPlayer mediaPlayer5 = player;
                Intrinsics.checkNotNull(mediaPlayer5);
                mediaPlayer5.setDataSource(fis.getFD());
            }
            if (player != null) {
                MediaPlayer mediaPlayer6 = player;
                Intrinsics.checkNotNull(mediaPlayer6);
                mediaPlayer6.prepare();
            }
            MediaPlayer mediaPlayer7 = player;
            Intrinsics.checkNotNull(mediaPlayer7);
            mediaPlayer7.setOnCompletionListener(onCompletionListener);
            MediaPlayer mediaPlayer8 = player;
            Intrinsics.checkNotNull(mediaPlayer8);
            mediaPlayer8.setOnErrorListener(onErrorListener);
            // Here playback starts before looping is turned on, the reverse of the order in
            // playUri.
            if (player != null) {
                MediaPlayer mediaPlayer9 = player;
                Intrinsics.checkNotNull(mediaPlayer9);
                mediaPlayer9.start();
            }


            if (player != null) {
                MediaPlayer mediaPlayer13 = player;
                Intrinsics.checkNotNull(mediaPlayer13);
                mediaPlayer13.setLooping(true);

            }
        } finally {
            fis.close();
        }

        MediaPlayer mediaPlayer14 = player;
        Intrinsics.checkNotNull(mediaPlayer14);
        // Logs the track length in milliseconds at error level under the tag Duration.
        Log.e("Duration", "Track: " + mediaPlayer14.getDuration());

    }

    /**
     * After stop the player is null, so this does nothing until a play call creates a new one.
     */
    public final void resume() {
        if (player != null) {
            MediaPlayer mediaPlayer = player;
            Intrinsics.checkNotNull(mediaPlayer);
            if (!mediaPlayer.isPlaying()) {
                MediaPlayer mediaPlayer2 = player;
                Intrinsics.checkNotNull(mediaPlayer2);
                mediaPlayer2.start();
            }
        }
    }

    /**
     * Sets both channels to the same gain, which MediaPlayer takes in the range 0.0 to 1.0.
     */
    public final void setVolume(float volume) {
        if (player != null) {
            MediaPlayer mediaPlayer = player;

            mediaPlayer.setVolume(volume, volume);


        }
    }

    /**
     * Releases the player fully, unlike pause; the temp file stays until the next playBytes call.
     */
    public final void stop() {
        if (player != null) {
            MediaPlayer mediaPlayer = player;
            Intrinsics.checkNotNull(mediaPlayer);
            if (mediaPlayer.isPlaying()) {
                MediaPlayer mediaPlayer2 = player;
                Intrinsics.checkNotNull(mediaPlayer2);
                mediaPlayer2.stop();
            }
            MediaPlayer mediaPlayer3 = player;
            Intrinsics.checkNotNull(mediaPlayer3);
            mediaPlayer3.reset();
            MediaPlayer mediaPlayer4 = player;
            Intrinsics.checkNotNull(mediaPlayer4);
            mediaPlayer4.release();
            player = null;
        }
    }

    /**
     * Replaces the shared instance; passing null makes the next getInstance build a fresh one.
     */
    public static final void setInstance(MusicPlayer musicPlayer) {
        instance = musicPlayer;
    }

    public static final MusicPlayer getInstance() {
        return Companion.getInstance();
    }

    // Lets checked exceptions pass through without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Creates the instance on first use and returns the same object afterwards until
         * setInstance replaces it.
         */
        public final MusicPlayer getInstance() {
            if (MusicPlayer.instance == null) {
                MusicPlayer.instance = new MusicPlayer();
            }
            MusicPlayer musicPlayer = MusicPlayer.instance;
            Intrinsics.checkNotNull(musicPlayer);
            return musicPlayer;
        }
    }
}
