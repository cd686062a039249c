/*
 * Holds interstitial timing values parsed from a JSON array by the companion's parseList into a
 * list of AdConfig. Gson builds each element through the no-argument constructor. It then
 * overwrites only the fields whose keys appear in the JSON, so absent keys keep the constructor's
 * values.
 */
package app.config;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;
import java.util.List;

public final class AdConfig {
    public static final Companion companion = new Companion(null);
    public static final Companion Companion = companion;

    @Expose
    @SerializedName("InterstitialAdDelay")
    private Integer interstitialAdDelay;
    @Expose
    @SerializedName("InterstitialFailedDelay")
    private Integer interstitialFailedDelay;
    @Expose
    @SerializedName("InterstitialFirstAdDelay")
    private Integer interstitialFirstAdDelay;

    /**
     * These are the values for keys missing from the JSON. The first-ad delay copies the ad delay
     * here, before Gson runs, so a document that sets only InterstitialAdDelay to 20 leaves the
     * first-ad delay at 10.
     */
    public AdConfig() {
        interstitialFailedDelay = 30;
        interstitialAdDelay = 10;
        interstitialFirstAdDelay = interstitialAdDelay;
    }

    public final Integer getInterstitialAdDelay() {
        return this.interstitialAdDelay;
    }

    public final Integer getInterstitialFailedDelay() {
        return this.interstitialFailedDelay;
    }

    public final Integer getInterstitialFirstAdDelay() {
        return this.interstitialFirstAdDelay;
    }

    public static final class Companion {
        private Companion() {

        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final List<AdConfig> parseList(String response) {

            Intrinsics.checkNotNullParameter(response, "response");
            // The anonymous TypeToken keeps the generic element type, which List.class alone would
            // lose, so each element becomes an AdConfig. Gson returns null for an empty string.
            Type type = new TypeToken<List<AdConfig>>() {
            }.getType();
            return new Gson().fromJson(response, type);
        }
    }
}
