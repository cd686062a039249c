/*
 * Persists three ad delays as ints in a private SharedPreferences file and hands them back to
 * screens. Each setter writes one key and commits. When a key has never been written, the getters
 * fall back to 10 for the failure and first-ad delays and 30 for the delay between ads. The many
 * long-returning getters are aliases over those three values.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

public class AdTimer {

    /**
     * 0 is the value of Context.MODE_PRIVATE, so the file belongs to this app alone.
     */
    private final int PRIVATE_MODE = 0;
    private static final String FAIL_TIME_KEY = "fail_time";
    private static final String INITIAL_TIME_KEY = "initial_time";
    private static final String SECONDARY_TIME_KEY = "secondary_time";
    private static final String PREF_NAME = "KNB-Ads-Timer";
    private final SharedPreferences preferences;
    /**
     * One editor is created in the constructor and reused by every setter.
     */
    private final SharedPreferences.Editor editor;
    private final Context context;

    public AdTimer(Context _context) {
        this.context = _context;

        int mode = PRIVATE_MODE;
        preferences = this.context.getSharedPreferences(PREF_NAME, mode);
        this.editor = preferences.edit();
        this.editor.apply();
    }

    public final int getFailTime() {
        return preferences.getInt(FAIL_TIME_KEY, 10);
    }


    public final int getInitialTime() {
        return preferences.getInt(INITIAL_TIME_KEY, 10);
    }

    /**
     * Defaults to 30 when unset, unlike the other two, which default to 10.
     */
    public final int getSecondaryTime() {
        return preferences.getInt(SECONDARY_TIME_KEY, 30);
    }

    /**
     * commit writes synchronously on the calling thread, so each setter blocks until the value is
     * stored.
     */
    public final void setFailTime(int failTime) {
        editor.putInt(FAIL_TIME_KEY, failTime);
        editor.commit();
    }

    public final void setInitialTime(int initialTime) {
        editor.putInt(INITIAL_TIME_KEY, initialTime);
        editor.commit();
    }

    public final void setSecondaryTime(int secondaryTime) {
        editor.putInt(SECONDARY_TIME_KEY, secondaryTime);
        editor.commit();
    }

    // The screens read the delay after a failed load under these names, in seconds.
    public final long getFailureDelay() {
        return getFailTime();
    }

    public final long getFailDelay() {
        return getFailTime();
    }

    public final long getRetryDelay() {
        return getFailTime();
    }

    public final long getRetryTime() {
        return getFailTime();
    }


    // The screens read the delay after a closed ad under these names, in seconds.
    public final long getIntervalTime() {
        return getSecondaryTime();
    }

    public final long getInterstitialDelay() {
        return getSecondaryTime();
    }

    public final long getCloseDelay() {
        return getSecondaryTime();
    }


    // The screens read the delay before the first ad under these names, in seconds.
    public final long getDefaultDelay() {
        return getInitialTime();
    }

    public final long getInitialDelay() {
        return getInitialTime();
    }

    public final long getStartDelay() {
        return getInitialTime();
    }
}
