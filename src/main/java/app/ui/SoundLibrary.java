/*
 * Loads six sets of audio clips into static arrays and serves single clips by index. Constructing
 * a SoundLibrary runs loadSounds, which reads four sets whose file names start with the language
 * code and two that all languages share. Since the arrays are static, every caller sees whichever
 * load ran last. The Companion getters index into those arrays and throw
 * UninitializedPropertyAccessException when a set was never loaded; the many other names are
 * aliases for them.
 */
package app.ui;

import android.content.Context;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

public final class SoundLibrary {
    public static final Companion Companion = new Companion(null);
    public static final Companion companion = Companion;
    /**
     * Each slot holds one clip's bytes, as returned by SoundFileReader.readSounds.
     */
    private static byte[][] bgSounds;
    private static byte[][] countingSounds;
    private static byte[][] happySounds;
    private static byte[][] otherSounds;
    private static byte[][] sadSounds;
    private static byte[][] songs;
    /**
     * Kept so loadSounds can be called again with the same context and language.
     */
    private Context context;


    private String lang;

    public SoundLibrary(Context context, String lang) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(lang, "lang");
        this.context = context;
        this.lang = lang;
        loadSounds();
    }

    public static final byte[][] getBgSounds() {
        return bgSounds;
    }

    public static final byte[][] getCountingSounds() {
        return countingSounds;
    }

    public static final byte[][] getHappySounds() {
        return happySounds;
    }

    public static final byte[][] getOtherSounds() {
        return otherSounds;
    }

    public static final byte[][] getSadSounds() {
        return sadSounds;
    }

    public static final byte[][] getSongs() {
        return songs;
    }

    /**
     * Returns a clip from the other-sounds set, 0-based, unlike Companion.getSound, which returns
     * a counting sound.
     */
    public static final byte[] getSound(int index) {
        return Companion.getOtherSound(index);
    }

    public static final byte[] getStartSound(int index) {
        return Companion.getOtherSound(index);
    }

    /**
     * Returns a clip from the counting set, numbered from 1.
     */
    public static final byte[] getSoundBytes(int number) {
        return Companion.getCountingSound(number);
    }

    public static final byte[] getNumberSound(int number) {
        return Companion.getCountingSound(number);
    }

    /**
     * Each set is read in its own try, so one missing or unreadable file leaves the others loaded.
     * That set keeps its previous value, which is null before any successful load. With lang "en"
     * the counting file is en_123_sound.txt.
     */
    public final void loadSounds() {
        try {
            countingSounds = SoundFileReader.Companion.readSounds(context, lang + "_123_sound.txt");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        try {
            happySounds = SoundFileReader.Companion.readSounds(context, lang + "_happy_sound.txt");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        try {
            sadSounds = SoundFileReader.Companion.readSounds(context, lang + "_sad_sound.txt");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        try {
            otherSounds = SoundFileReader.Companion.readSounds(context, lang + "_others_sound.txt");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        try {
            // Background sounds and songs use fixed file names with no language prefix.
            bgSounds = SoundFileReader.Companion.readSounds(context, "background_sound.txt");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        try {
            songs = SoundFileReader.Companion.readSounds(context, "song.txt");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        // Counting sounds are numbered from 1.
        public final byte[] getCountingSound(int index) {
            // Indexes with the number minus one: getCountingSound(3) returns sounds[2], and 0
            // throws ArrayIndexOutOfBoundsException.
            byte[][] sounds = SoundLibrary.getCountingSounds();
            if (sounds == null) {
                // This call always throws; the throw null after it only tells the compiler the
                // path ends.
                Intrinsics.throwUninitializedPropertyAccessException("countingSounds");
                throw null;
            }
            return sounds[index - 1];
        }

        /**
         * getSoundForNumber, getSound and soundFor all return counting sounds, numbered from 1.
         */
        public final byte[] getSoundForNumber(int number) {
            return getCountingSound(number);
        }

        public final byte[] getSound(int number) {
            return getCountingSound(number);
        }

        public final byte[] soundFor(int number) {
            return getCountingSound(number);
        }

        /**
         * soundForCategory and getSoundForIndex read the other-sounds set with 0-based indexes.
         */
        public final byte[] soundForCategory(int index) {
            return getOtherSound(index);
        }

        public final byte[] getSoundForIndex(int index) {
            return getOtherSound(index);
        }

        /**
         * primaryTrack maps to happy sounds, secondaryTrack to sad sounds and backgroundTrack to
         * background sounds, all 0-based.
         */
        public final byte[] primaryTrack(int index) {
            return getHappySound(index);
        }

        public final byte[] secondaryTrack(int index) {
            return getSadSound(index);
        }

        public final byte[] backgroundTrack(int index) {
            return getBgSound(index);
        }

        /**
         * Unlike the counting getter, this and the remaining getters use the index as given, so 0
         * is the first clip. An index past the end throws ArrayIndexOutOfBoundsException.
         */
        public final byte[] getBgSound(int index) {
            byte[][] sounds = SoundLibrary.getBgSounds();
            if (sounds == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bgSounds");
                throw null;
            }
            return sounds[index];
        }

        public final byte[] getHappySound(int index) {
            byte[][] sounds = SoundLibrary.getHappySounds();
            if (sounds == null) {
                Intrinsics.throwUninitializedPropertyAccessException("happySounds");
                throw null;
            }
            return sounds[index];
        }

        public final byte[] getOtherSound(int index) {
            byte[][] sounds = SoundLibrary.getOtherSounds();
            if (sounds == null) {
                Intrinsics.throwUninitializedPropertyAccessException("otherSounds");
                throw null;
            }
            return sounds[index];
        }

        public final byte[] getSadSound(int index) {
            byte[][] sounds = SoundLibrary.getSadSounds();
            if (sounds == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sadSounds");
                throw null;
            }
            return sounds[index];
        }

        public final byte[] getSong(int index) {
            byte[][] sounds = SoundLibrary.getSongs();
            if (sounds == null) {
                Intrinsics.throwUninitializedPropertyAccessException("songs");
                throw null;
            }
            return sounds[index];
        }
    }
}
