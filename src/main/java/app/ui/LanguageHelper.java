/*
 * Keeps the chosen UI language code in the default SharedPreferences and produces a Context whose
 * resources use that language. wrapContext applies the saved code, falling back to "en".
 * setLanguage saves a new code first and then applies it. Both return the context callers should
 * use from then on.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

public final class LanguageHelper {
    public static final LanguageHelper INSTANCE = new LanguageHelper();
    private static final String DEFAULT_LANGUAGE = "en";
    private static final String LANGUAGE_KEY = "knb_language_key";

    private LanguageHelper() {
    }

    @SuppressLint({"ApplySharedPref"})
    private final void saveLanguage(Context context, String language) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(LANGUAGE_KEY, language).apply();
    }

    private final Context updateLocale(Context context, String language) {
        // This also sets the process-wide default locale, so formatting elsewhere follows the
        // chosen language; a code such as "de" gives a locale with no country.
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Resources res = context.getResources();
        Intrinsics.checkNotNullExpressionValue(res, "res");
        Configuration config = res.getConfiguration();

        // Works on a copy so the resources' current configuration object is not edited in place.
        // On API 17 and up the original context is left alone and a new one is returned. Below
        // that, the resources are updated in place and the same context comes back.
        Configuration conf = new Configuration(config);
        if (Build.VERSION.SDK_INT >= 17) {
            conf.setLocale(locale);
            context = context.createConfigurationContext(conf);
            Intrinsics.checkNotNullExpressionValue(context, "context.createConfigurationContext(config)");
        } else {
            conf.locale = locale;
            res.updateConfiguration(conf, res.getDisplayMetrics());
        }

        return context;
    }

    public final String getLanguage(Context context) {
        Intrinsics.checkNotNullParameter(context, "c");

        String language = PreferenceManager.getDefaultSharedPreferences(context).getString(LANGUAGE_KEY, DEFAULT_LANGUAGE);
        Intrinsics.checkNotNull(language);

        return language;
    }

    public final Context wrapContext(Context context) {
        Intrinsics.checkNotNullParameter(context, "c");
        String language = getLanguage(context);
        return updateLocale(context, language);
    }

    public final Context setLanguage(Context context, String language) {
        Intrinsics.checkNotNullParameter(context, "c");
        Intrinsics.checkNotNullParameter(language, "language");
        saveLanguage(context, language);
        return updateLocale(context, language);
    }
}
