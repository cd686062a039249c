package app.text;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Loads a font family: a font file under the app's assets when the name is one (e.g.
 * "fonts/source_sans_pro.otf"), otherwise a system family of that name; then applies the style.
 */
public final class TypefaceCompat {
    private TypefaceCompat() {
    }

    public static Typeface loadTypeface(Context context, String family, int style) {
        Typeface base;
        try {
            // createFromAsset throws a RuntimeException when no asset has this name, so the catch
            // falls back to a system family.
            base = Typeface.createFromAsset(context.getAssets(), family);
        } catch (RuntimeException notAnAsset) {
            base = Typeface.create(family, Typeface.NORMAL);
        }
        // The style, such as Typeface.BOLD, applies to whichever base was loaded.
        return Typeface.create(base, style);
    }
}
