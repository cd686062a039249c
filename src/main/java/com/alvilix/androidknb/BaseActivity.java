/*
 * Attaches every activity extending this class to the context returned by
 * LanguageHelper.wrapContext instead of the raw one.
 */
package com.alvilix.androidknb;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.LanguageHelper;

import kotlin.jvm.internal.Intrinsics;

public class BaseActivity extends AppCompatActivity {

    protected void attachBaseContext(Context newBase) {
        Intrinsics.checkNotNullParameter(newBase, "newBase");
        LanguageHelper languageHelper = LanguageHelper.INSTANCE;
        Context wrapContext = languageHelper.wrapContext(newBase);
        // The wrapped context must reach super here, since the base context is fixed once
        // attached.
        super.attachBaseContext(wrapContext);
    }
}
