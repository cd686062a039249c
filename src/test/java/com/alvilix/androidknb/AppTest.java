/*
 * Checks application-wide setup. Robolectric must start the app's own Application class, which
 * puts the Calligraphy interceptor first in ViewPump. A language saved through LanguageHelper must
 * become the first locale of any context the helper wraps.
 */
package com.alvilix.androidknb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.ui.LanguageHelper;

import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void applicationStartsAsDeclaredAndInitialisesViewPump() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertTrue(ViewPump.get().interceptors().get(0) instanceof CalligraphyInterceptor);
    }

    @Test
    public void savedLanguageIsTheLocaleOfTheWrappedContext() {
        Context app = RuntimeEnvironment.getApplication();
        LanguageHelper.INSTANCE.setLanguage(app, "de");
        // The saved language is then read back twice: from the wrapped context's configuration and
        // from the helper itself.
        Context wrapped = LanguageHelper.INSTANCE.wrapContext(app);
        assertEquals("de", wrapped.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("de", LanguageHelper.INSTANCE.getLanguage(app));
    }
}
