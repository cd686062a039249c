package app.config;

import kotlin.jvm.internal.Intrinsics;

/**
 * Pairs a position with a language code; the code is never null.
 */
public final class LangSound {
    private int index;
    private String lang;

    public LangSound(int index, String lang) {
        Intrinsics.checkNotNullParameter(lang, "lang");

        this.index = index;
        this.lang = lang;
    }

    public final String getLang() {
        return this.lang;
    }

    public final int getIndex() {
        return this.index;
    }
}
