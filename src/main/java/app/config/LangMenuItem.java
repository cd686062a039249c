package app.config;

import kotlin.jvm.internal.Intrinsics;

/**
 * A row of the language menu: a flag image and a language name; the name is never null.
 */
public final class LangMenuItem {
    private int flag;
    private String lang;

    public LangMenuItem(int flag, String lang) {
        // A null lang throws here at construction, including from Java callers.
        Intrinsics.checkNotNullParameter(lang, "lang");

        this.flag = flag;
        this.lang = lang;
    }

    public final String getLang() {
        return this.lang;
    }

    public final int getFlag() {
        return this.flag;
    }
}
