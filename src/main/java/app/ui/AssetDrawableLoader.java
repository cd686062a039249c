/*
 * Decodes an image from the app's assets into a Drawable, returning null when the asset cannot be
 * opened.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.io.InputStream;

public final class AssetDrawableLoader {
    public static final AssetDrawableLoader INSTANCE = new AssetDrawableLoader();

    private AssetDrawableLoader() {
    }

    /**
     * url is a path inside the assets folder, for example "img/cat.png", not a web address. The
     * stream is closed in finally whether or not decoding succeeded.
     */
    public final Drawable loadDrawable(Context context, String url) {
        Drawable drawable = null;
        InputStream stream = null;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(url, "url");
        try {
            stream = context.getAssets().open(url);
            drawable = Drawable.createFromStream(stream, null);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        }

        return drawable;
    }
}
