/*
 * Plays one short clip at a time from a byte array, through a single MediaPlayer held by a shared
 * instance from Companion.getInstance. playBytes releases any current player, deletes the previous
 * temp file and writes the bytes to a new one in the cache directory. It then prepares and starts
 * a new player from that file without looping. The other play methods are overloads and Kotlin
 * default-argument bridges that end in it, and stop releases the player.
 */
package app.ui;

import android.content.Context;
import android.media.MediaPlayer;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public final class WordPlayer {
    public static final Companion Companion = new Companion(null);
    private static WordPlayer instance;
    /**
     * Null before the first clip and after stop.
     */
    private MediaPlayer player;
    private File tmpFile;

    /**
     * The mask bit with value 4 nulls the completion listener and the bit with value 8 nulls the
     * error listener, so a mask of 4 keeps the error listener passed in. The Object argument is
     * not read.
     */
    public static void playBytes$default(WordPlayer $this, Context context, byte[] bytes, MediaPlayer.OnCompletionListener listener, MediaPlayer.OnErrorListener onErrorListener, int i2, Object obj) {
        if ((i2 & 4) != 0) {
            listener = null;
        }
        if ((i2 & 8) != 0) {
            onErrorListener = null;
        }
        $this.playBytes(context, bytes, listener, onErrorListener);
    }

    /**
     * play$default and play both forward the same arguments to playBytes$default.
     */
    public static void play$default(WordPlayer $this, Context context, byte[] bytes, MediaPlayer.OnCompletionListener listener, MediaPlayer.OnErrorListener onErrorListener, int i2, Object obj) {
        playBytes$default($this, context, bytes, listener, onErrorListener, i2, obj);
    }

    public static void play(WordPlayer $this, Context context, byte[] bytes, MediaPlayer.OnCompletionListener listener, MediaPlayer.OnErrorListener onErrorListener, int i2, Object obj) {
        playBytes$default($this, context, bytes, listener, onErrorListener, i2, obj);
    }

    /**
     * play, playWord and the two-argument playBytes all play with no listeners.
     */
    public final void play(Context context, byte[] bytes) {
        playBytes(context, bytes, null, null);
    }

    public final void playWord(Context context, byte[] bytes) {
        playBytes(context, bytes, null, null);
    }

    public final void playBytes(Context context, byte[] bytes) {
        playBytes(context, bytes, null, null);
    }

    public final void playBytes(Context context, byte[] bytes, MediaPlayer.OnCompletionListener listener) {
        playBytes(context, bytes, listener, null);
    }

    /**
     * Everything runs inside the rethrow wrapper, so IOException from the file work or prepare
     * reaches the caller undeclared. bytes is not null-checked up front: a null array fails at the
     * write, after the temp file exists, and that file is still recorded for deletion.
     */
    public final void playBytes(Context context, byte[] bytes, MediaPlayer.OnCompletionListener listener, MediaPlayer.OnErrorListener onErrorListener) {
        try {
            Intrinsics.checkNotNullParameter(context, "context");

            // Only one clip sounds at a time. stop runs only while playing, then reset and release
            // free the old player before a new one is made.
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
            // The bytes are written to a temp file because the player takes a file descriptor
            // rather than a byte array. The previous word's file goes with its released player.
            if (tmpFile != null) {
                tmpFile.delete();
            }
            // The suffix has no dot, so names end like tmp_word12345mp3.
            File tmpMp3 = File.createTempFile("tmp_word", "mp3", context.getCacheDir());
            FileOutputStream fos = new FileOutputStream(tmpMp3);
            try {
                fos.write(bytes);
            } finally {
                fos.close();
                // Kept until the next word replaces it.
                tmpFile = tmpMp3;
            }
            FileInputStream fis = new FileInputStream(tmpMp3);
            try {
                // Created inside this try, so the descriptor is closed even if setDataSource or
                // prepare throws.
                player = new MediaPlayer();
                if (player != null) {
                    MediaPlayer mediaPlayer5 = player;
                    Intrinsics.checkNotNull(mediaPlayer5);
                    mediaPlayer5.setDataSource(fis.getFD());
                }
                if (player != null) {
                    MediaPlayer mediaPlayer6 = player;
                    Intrinsics.checkNotNull(mediaPlayer6);
                    // prepare runs synchronously, so the call returns only once the clip is ready
                    // to play.
                    mediaPlayer6.prepare();
                }
                MediaPlayer mediaPlayer7 = player;
                Intrinsics.checkNotNull(mediaPlayer7);
                mediaPlayer7.setOnCompletionListener(listener);
                MediaPlayer mediaPlayer8 = player;
                Intrinsics.checkNotNull(mediaPlayer8);
                mediaPlayer8.setOnErrorListener(onErrorListener);
                // With no setLooping call, the clip plays once, and the completion listener is how
                // a caller learns it ended.
                if (player != null) {
                    MediaPlayer mediaPlayer9 = player;
                    Intrinsics.checkNotNull(mediaPlayer9);
                    mediaPlayer9.start();
                }
            } finally {
                fis.close();
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Releases the player; the temp file stays until the next playBytes call deletes it.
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
     * Replaces the shared instance; null makes the next getInstance create a new one.
     */
    public static final void setInstance(WordPlayer wordPlayer) {
        instance = wordPlayer;
    }

    public static final WordPlayer getInstance() {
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
         * Creates the shared instance on first use and returns it thereafter until setInstance
         * changes it.
         */
        public final WordPlayer getInstance() {
            if (WordPlayer.instance == null) {
                WordPlayer.instance = new WordPlayer();
            }
            WordPlayer wordPlayer = WordPlayer.instance;
            Intrinsics.checkNotNull(wordPlayer);
            return wordPlayer;
        }
    }
}
