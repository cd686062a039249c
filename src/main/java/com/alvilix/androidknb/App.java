/*
 * Sets up process-wide services for the app. attachBaseContext installs MultiDex, then hands the
 * base context to LanguageHelper.wrapContext, which onConfigurationChanged calls again with the
 * application itself. onCreate initializes the utility library and installs a global ViewPump
 * whose Calligraphy interceptor gives inflated views the bundled default font, read per view from
 * the fontPath attribute when set.
 */
package com.alvilix.androidknb;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import androidx.multidex.MultiDex;

import app.ui.LanguageHelper;

import com.blankj.utilcode.util.Utils;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import kotlin.jvm.internal.Intrinsics;

public final class App extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before any class outside the primary dex is loaded.
        MultiDex.install(this);
        LanguageHelper languageHelper = LanguageHelper.INSTANCE;
        // Throws NullPointerException on a null base before wrapContext receives it.
        Intrinsics.checkNotNull(base);
        languageHelper.wrapContext(base);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LanguageHelper languageHelper = LanguageHelper.INSTANCE;
        languageHelper.wrapContext((Context) this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);

        ViewPump.Companion holder = ViewPump.Companion;
        String value = "fonts/source_sans_pro.otf";
        ViewPump.Builder builder = holder.builder();
        CalligraphyConfig config = new CalligraphyConfig.Builder()
                .setDefaultFontPath(value)
                .setFontAttrId(R.attr.fontPath)
                .build();
        CalligraphyInterceptor interceptor = new CalligraphyInterceptor(config);
        builder.addInterceptor(interceptor);
        // Registers the built ViewPump globally, so it must run before views are inflated.
        holder.init(builder.build());
    }
}
