/*
 * Loads a sound bank asset by Java deserialization and returns it as an array of byte arrays,
 * reached through the static Companion instance.
 */
package app.ui;

import android.content.Context;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.io.ObjectInputStream;

/**
 * Reads a sound bank: an asset that holds one serialized byte[][], a clip an element.
 */
public final class SoundFileReader {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Throws on a null argument, an unreadable asset, or a stored object that is not a
         * byte[][].
         */
        public final byte[][] readSounds(Context context, String asset) throws IOException, ClassNotFoundException {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(asset, "asset");
            ObjectInputStream in = new ObjectInputStream(context.getAssets().open(asset));
            try {
                return (byte[][]) in.readObject();
            } finally {
                // Closes the stream whether reading succeeds or throws.
                in.close();
            }
        }
    }
}
