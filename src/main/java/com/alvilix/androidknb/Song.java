/*
 * Song screen: the shared WordPlayer plays a song while a view pager turns its pages on timers
 * taken from a resource array of per-step delays. The play/pause button switches between two
 * paths. startSong loads the delays, starts the audio and posts every page turn on songHandler.
 * resetSong cancels those posts, stops the audio and rewinds to page 0. Billing results set the
 * static adsRemoved flag, which decides whether banner, rewarded and interstitial ads are set up.
 * Ad reloads are posted on adHandler and uiHandler, so clearing songHandler never cancels them,
 * and the static flags are shared with the ad callbacks and EnableFlagRunnable.
 */
package com.alvilix.androidknb;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleObserver;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.alvilix.widgets.SongPageTransformer;
import com.alvilix.widgets.SongViewPager;

import app.billing.BillingManager;
import app.dialog.settings.SongSettingsDialog;
import com.alvilix.moreapps.events.EventBus;
import app.events.FontChangedEvent;
import app.common.menu.ImageLoader;
import app.ui.AdManager;
import app.ui.AdTimer;
import app.ui.GameUtils;
import app.ui.MusicPlayer;
import app.ui.SettingsStore;
import app.ui.SoundLibrary;
import app.ui.WordPlayer;

import org.jetbrains.anko.AlertBuilder;
import org.jetbrains.anko.AndroidDialogsKt;
import org.jetbrains.anko.appcompat.v7.SupportAlertBuilderKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class Song extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, BillingManager.BillingListener, LifecycleObserver {

    /**
     * Set when billing reports the ad-removal product. Because it is static it outlives this
     * activity until onDestroy resets it. It gates every ad path and decides whether scheduleSong
     * cuts the song at step 21.
     */
    private static boolean adsRemoved;

    /**
     * Gate read by onClick before showing an interstitial. It stays false until the default delay
     * after ad setup has passed, and it is false again while a reload waits after a close or a
     * failed load.
     */
    private static boolean interstitialAllowed;

    /* Every second closed ad also triggers the promotion. */
    private static boolean promotionDue;

    /**
     * Supplies the second-based delays handed to postAdDelayed and postUiDelayed; it must exist
     * before any ad callback fires.
     */
    private AdTimer adTimer;
    private InterstitialAd mInterstitialAd;
    /**
     * Lazy map from view id to view, filled by findCachedView.
     */
    private HashMap viewCache;
    private RewardedVideoAd mRewardedVideoAd;
    private ImageLoader pagerAdapter;
    private SettingsStore settings;
    private io.reactivex.disposables.CompositeDisposable disposables;
    private BillingManager mBillingManager;
    /**
     * Page-turn delays in seconds, one per step, read at index step-1; replaced on each startSong.
     */
    private TypedArray songDelays;
    /**
     * Holds only the most recently posted page-turn task; cancelling goes through
     * songHandler.removeCallbacksAndMessages instead.
     */
    private Runnable pendingRunnable;
    /**
     * Page the next fired page-turn task shows; each task advances it by one, and resetSong sets
     * it back to 0.
     */
    private int songIndex;
    /**
     * Three handlers on the creating thread's looper, so each group of posts can be cleared on its
     * own: uiHandler for rewarded reloads, songHandler for page turns, adHandler for the other ad
     * timers.
     */
    private final Handler uiHandler = new Handler();
    private final Handler songHandler = new Handler();
    private final Handler adHandler = new Handler();

    /**
     * Lets code outside the activity, such as EnableFlagRunnable, open or close the interstitial
     * gate.
     */
    public static final void setInterstitialAllowed(boolean allowed) {
        interstitialAllowed = allowed;
    }

    /**
     * Stops page turns and audio before a loaded rewarded ad plays; otherwise falls back to
     * showInterstitialAd, which does nothing unless an interstitial has loaded.
     */
    private final void showRewardedVideoAd() {
        if (this.mRewardedVideoAd.isLoaded()) {
            pauseSong();
            this.mRewardedVideoAd.show();
        } else {
            showInterstitialAd();
        }
    }

    /**
     * Builds the rewarded ad. After a close it is reloaded following the default delay, and after
     * a failed load following the failure delay, both posted on uiHandler.
     */
    private final void setupRewardedVideoAd() {
        this.mRewardedVideoAd = AdManager.Companion.createRewardedVideoAd(this, new RewardedVideoAdListener() {
            @Override
            public void onRewarded(RewardItem item) {
            }

            @Override
            public void onRewardedVideoAdClosed() {
                boolean due;
                if (promotionDue) {
                    GameUtils.Companion.showPromotion(Song.this);
                    due = false;
                } else {
                    due = true;
                }
                promotionDue = due;
                // Resumes the shared MusicPlayer once the ad is gone.
                MusicPlayer.Companion.getInstance().resume();
                postUiDelayed(adTimer.getDefaultDelay(), () -> loadRewardedVideoAd());
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                postUiDelayed(adTimer.getFailureDelay(), () -> loadRewardedVideoAd());
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
            }

            @Override
            public void onRewardedVideoAdLoaded() {
            }

            @Override
            public void onRewardedVideoAdOpened() {
            }

            @Override
            public void onRewardedVideoCompleted() {
            }

            @Override
            public void onRewardedVideoStarted() {
            }
        });
    }

    private final void loadRewardedVideoAd() {
        // The ad unit id comes from the video_ad_unit string resource; each call sends a fresh
        // request.
        this.mRewardedVideoAd.loadAd(getString(R.string.video_ad_unit), new AdRequest.Builder().build());
    }

    /**
     * When the map has no non-null entry for the id, findViewById runs and its result is stored. A
     * null result is stored too, but a stored null is looked up again on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    /**
     * Maps a colour-scheme number to a colour. 1 gives color4, 2 gives color1, 3 gives color5, 5
     * gives white, and null or any unlisted value gives color1. Scheme 4 looks up a resource by
     * name, so a randomInt result of 7 resolves to color7.
     */
    public final int getSchemeColor(Integer scheme) {
        int colorRes;
        if (scheme == null || scheme.intValue() != 1) {
            if (scheme != null && scheme.intValue() == 2) {
                return ContextCompat.getColor(this, R.color.color1);
            }
            if (scheme == null || scheme.intValue() != 3) {
                if (scheme == null || scheme.intValue() != 4) {
                    if (scheme == null || scheme.intValue() != 5) {
                        return ContextCompat.getColor(this, R.color.color1);
                    }
                    colorRes = android.R.color.white;
                } else {
                    GameUtils.Companion utils = GameUtils.Companion;
                    colorRes = utils.getResourceId("color" + utils.randomInt(1, 14), "color", this);
                }
            } else {
                colorRes = R.color.color5;
            }
        } else {
            colorRes = R.color.color4;
        }
        return ContextCompat.getColor(this, colorRes);
    }

    /**
     * Shows an offer dialog. Buy opens the InApp activity. Cancel rewinds the song and then shows
     * a rewarded ad or, failing that, an interstitial.
     */
    public final void showInAppDialog() {
        Function1 alertFactory = SupportAlertBuilderKt.getAppcompat();
        String string = getString(R.string.inapp_message);
        Function1<AlertBuilder<? extends androidx.appcompat.app.AlertDialog>, Unit> init = builder -> {
            builder.getCtx().setTheme(R.style.AlertDialogTheme);
            String buyText = getString(R.string.buy);
            builder.positiveButton(buyText, (Function1<DialogInterface, Unit>) dialog -> {
                Intent intent = new Intent(getApplicationContext(), InApp.class);
                startActivity(intent);
                return Unit.INSTANCE;
            });
            // Not cancelable, so back or an outside touch cannot dismiss it; only one of the two
            // buttons closes it.
            builder.setCancelable(false);
            String cancelText = getString(R.string.cancel);
            builder.negativeButton(cancelText, (Function1<DialogInterface, Unit>) dialog -> {
                resetSong();
                showRewardedVideoAd();
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        };
        AndroidDialogsKt.alert(this, alertFactory, string, getString(R.string.inapp_title), init).show();
    }

    /**
     * Does nothing unless an interstitial has already finished loading.
     */
    public final void showInterstitialAd() {
        InterstitialAd interstitialAd = this.mInterstitialAd;
        if (interstitialAd.isLoaded()) {
            this.mInterstitialAd.show();
        }
    }

    /**
     * Builds the interstitial. After a close or a failed load the gate is shut, and one task on
     * adHandler both reloads the ad and reopens the gate, after the interstitial delay or the
     * failure delay.
     */
    public final void setupInterstitialAd() {
        this.mInterstitialAd = AdManager.Companion.createInterstitialAd(this, new AdListener() {
            @Override
            public void onAdClosed() {
                if (promotionDue) {
                    GameUtils.Companion.showPromotion(Song.this);
                    promotionDue = false;
                } else {
                    promotionDue = true;
                }
                // Closed here so that stopping the song again within the reload delay shows no
                // interstitial.
                interstitialAllowed = false;
                postAdDelayed(adTimer.getInterstitialDelay(), () -> {
                    loadInterstitialAd();
                    interstitialAllowed = true;
                });
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                interstitialAllowed = false;
                postAdDelayed(adTimer.getFailureDelay(), () -> {
                    interstitialAllowed = true;
                    loadInterstitialAd();
                });
                super.onAdFailedToLoad(errorCode);
            }
        });
    }

    /* Schedules the page turns; without the purchase the song stops at step 21 and the offer is shown. */
    public final void scheduleSong() {
        // With ads removed, the first 100 delays are posted; each task shows page songIndex and
        // advances it.
        if (adsRemoved) {
            for (int i = 1; i <= 100; i++) {
                // Every task is posted at once, so each delay counts from scheduling and not from
                // the previous step. The stored values therefore act as times from the song start:
                // a stored 2.5 fires 2500 ms after startSong.
                float delay = this.songDelays.getFloat(i - 1, 0.0F) * 1000;
                this.pendingRunnable = () -> {
                    ((SongViewPager) findCachedView(R.id.num_pager)).setCurrentItem(songIndex, true);
                    songIndex = songIndex + 1;
                };
                this.songHandler.postDelayed(this.pendingRunnable, (long) delay);
            }
            return;
        }
        for (int i = 1; i <= 21; i++) {
            float delay = this.songDelays.getFloat(i - 1, 0.0F) * 1000;
            // Captured per task so that only the task for step 21 opens the offer.
            final int step = i;
            this.pendingRunnable = () -> {
                ((SongViewPager) findCachedView(R.id.num_pager)).setCurrentItem(songIndex, true);
                // When the tasks fire in order, songIndex is 20 here. The pager shows page 20, the
                // offer opens, pauseSong stops the audio and marks the button stopped, the pager
                // moves back to page 19, and songIndex ends at 21.
                if (!adsRemoved && step == 21) {
                    showInAppDialog();
                    pauseSong();
                    ((SongViewPager) findCachedView(R.id.num_pager)).setCurrentItem(19, true);
                }
                songIndex = songIndex + 1;
            };
            this.songHandler.postDelayed(this.pendingRunnable, (long) delay);
        }
    }

    /**
     * Plays song 0 of the SoundLibrary through the shared WordPlayer. When the track finishes, the
     * keep-screen-on flag is cleared and the pager is rewound.
     */
    public final void playSong() {
        try {
            WordPlayer.play$default(WordPlayer.Companion.getInstance(), this, SoundLibrary.Companion.getSong(0),
                    new MediaPlayer.OnCompletionListener() {
                        @Override
                        public final void onCompletion(MediaPlayer player) {
                            // 128 is WindowManager FLAG_KEEP_SCREEN_ON, which onClick sets when
                            // playback starts.
                            getWindow().clearFlags(128);
                            resetSong();
                        }
                    }, null, 8, null);
        } catch (Exception e2) {
            // String.valueOf turns a null message into the text null instead of failing; the
            // activity then closes because the song cannot play.
            Toast makeText = Toast.makeText(this, String.valueOf(e2.getMessage()), Toast.LENGTH_SHORT);
            makeText.show();
            e2.printStackTrace();
            finish();
        }
    }

    /**
     * This activity receives the clicks from settings, home and play/pause, and the pager's page
     * changes.
     */
    public final void setupViews() {
        ((AppCompatImageButton) findCachedView(R.id.song_settings)).setOnClickListener(this);
        ((AppCompatImageView) findCachedView(R.id.song_home)).setOnClickListener(this);
        ((SongViewPager) findCachedView(R.id.num_pager)).addOnPageChangeListener(this);
        ((AppCompatImageButton) findCachedView(R.id.song_pp)).setOnClickListener(this);
    }

    @Override
    public void onBillingPurchases(List<Purchase> list) {
        Iterator<Purchase> iterator = list != null ? list.iterator() : null;
        while (iterator.hasNext()) {
            // A purchase matching this product id switches every ad path and the step-21 cutoff
            // off for as long as the static flag lives.
            if ("com.alvilix.androidknb.product1".equals(iterator.next().getSku())) {
                adsRemoved = true;
            }
        }
        // Ads are set up only while no purchase has set the flag. The banner is hidden on close or
        // a failed load and reloaded after the failure delay, and it fades back in when a load
        // succeeds.
        if (!adsRemoved) {
            AdManager.Companion adManager = AdManager.Companion;
            AdView adView = (AdView) findCachedView(R.id.adView);
            adManager.setupBannerAd(adView, new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    ConstraintLayout bannerAd = (ConstraintLayout) findCachedView(R.id.bannerAd);
                    GameUtils.Companion.fadeOut(bannerAd);
                    postAdDelayed(adTimer.getFailureDelay(), () -> loadBannerAd());
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    ConstraintLayout bannerAd = (ConstraintLayout) findCachedView(R.id.bannerAd);
                    GameUtils.Companion.fadeOut(bannerAd);
                    postAdDelayed(adTimer.getFailureDelay(), () -> loadBannerAd());
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    ConstraintLayout bannerAd = (ConstraintLayout) findCachedView(R.id.bannerAd);
                    GameUtils.Companion.fadeIn(bannerAd);
                }
            });
            setupRewardedVideoAd();
            setupInterstitialAd();
            // Until this fires after the default delay, stopping the song shows no interstitial.
            postAdDelayed(this.adTimer.getDefaultDelay(), EnableFlagRunnable.INSTANCE);
        }
    }

    /**
     * Does the same as pauseSong and also rewinds: songIndex returns to 0 and the pager animates
     * to page 0, so the next startSong plays from the start.
     */
    public final void resetSong() {
        getWindow().clearFlags(128);
        ImageButton imageButton = (AppCompatImageButton) findCachedView(R.id.song_pp);
        imageButton.setSelected(true);
        // Drops every pending page turn; ad timers sit on other handlers and keep running.
        this.songHandler.removeCallbacksAndMessages(null);
        WordPlayer.Companion.getInstance().stop();
        this.songIndex = 0;
        ((SongViewPager) findCachedView(R.id.num_pager)).setCurrentItem(0, true);
    }

    public final void loadInterstitialAd() {
        this.mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onBillingInitialized() {
    }

    public final void loadBannerAd() {
        ((AdView) findCachedView(R.id.adView)).loadAd(new AdRequest.Builder().build());
    }

    /* Delays are given in seconds. */
    public final void postAdDelayed(long seconds, Runnable runnable) {
        // The long multiplication converts seconds to milliseconds, so a delay of 5 is posted as
        // 5000 ms.
        this.adHandler.postDelayed(runnable, seconds * 1000);
    }

    public final void postUiDelayed(long seconds, Runnable runnable) {
        // Same conversion on uiHandler, which carries only rewarded-ad reloads, so onDestroy can
        // clear them separately.
        this.uiHandler.postDelayed(runnable, seconds * 1000);
    }

    /**
     * Scheme 5 fills the frame with a random colour and turns the home icon and both buttons
     * white. Any other scheme, including null settings, keeps a white frame and tints both buttons
     * with getSchemeColor.
     */
    public final void applyTheme() {
        AppCompatImageButton settingsButton;
        int tint;
        if (this.settings != null && this.settings.getColorScheme() == 5) {
            ViewGroup frame = (ConstraintLayout) findCachedView(R.id.song_frame);
            GameUtils.Companion utils = GameUtils.Companion;
            frame.setBackground(new ColorDrawable(ContextCompat.getColor(this,
                    utils.getResourceId("color" + utils.randomInt(1, 14), "color", this))));
            ((AppCompatImageView) findCachedView(R.id.song_home)).setImageResource(R.drawable.white_home);
            AppCompatImageButton playButton = (AppCompatImageButton) findCachedView(R.id.song_pp);
            playButton.setSupportImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this, android.R.color.white)));
            settingsButton = (AppCompatImageButton) findCachedView(R.id.song_settings);
            tint = ContextCompat.getColor(this, android.R.color.white);
        } else {
            ((AppCompatImageView) findCachedView(R.id.song_home)).setImageResource(R.drawable.mixed_home);
            ViewGroup frame = (ConstraintLayout) findCachedView(R.id.song_frame);
            frame.setBackground(new ColorDrawable(ContextCompat.getColor(this, android.R.color.white)));
            AppCompatImageButton playButton = (AppCompatImageButton) findCachedView(R.id.song_pp);
            playButton.setSupportImageTintList(ColorStateList.valueOf(
                    getSchemeColor(this.settings != null ? Integer.valueOf(this.settings.getColorScheme()) : null)));
            settingsButton = (AppCompatImageButton) findCachedView(R.id.song_settings);
            tint = getSchemeColor(this.settings != null ? Integer.valueOf(this.settings.getColorScheme()) : null);
        }
        settingsButton.setSupportImageTintList(ColorStateList.valueOf(tint));
    }

    public final void setupPager() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // The adapter is kept in a field so that the font-change handler can attach it again.
        this.pagerAdapter = new ImageLoader(supportFragmentManager);
        ViewPager songViewPager = (SongViewPager) findCachedView(R.id.num_pager);
        songViewPager.setAdapter(this.pagerAdapter);
        ((SongViewPager) findCachedView(R.id.num_pager)).setPageTransformer(true, new SongPageTransformer());
    }

    public final void startSong() {
        // Fetched on every start; the previous start's array is recycled here and the last one in
        // onDestroy.
        if (this.songDelays != null) {
            this.songDelays.recycle();
        }
        // Delays must be in place before scheduleSong reads them. playSong and scheduleSong run
        // back to back, so the audio and the page timers start together.
        TypedArray delays = getResources().obtainTypedArray(R.array.song_delays);
        this.songDelays = delays;
        playSong();
        scheduleSong();
    }

    /**
     * Stops without rewinding. It cancels page turns and audio and marks the button selected, the
     * state in which onClick starts the song again; songIndex is left as it is.
     */
    public final void pauseSong() {
        getWindow().clearFlags(128);
        ImageButton imageButton = (AppCompatImageButton) findCachedView(R.id.song_pp);
        imageButton.setSelected(true);
        this.songHandler.removeCallbacksAndMessages(null);
        WordPlayer.Companion.getInstance().stop();
    }

    @Override
    public void onBackPressed() {
        // Stops audio before the default back handling closes the screen.
        WordPlayer.Companion.getInstance().stop();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // A null view gives a null id, which matches no branch and is ignored.
        Integer valueOf = view != null ? Integer.valueOf(view.getId()) : null;
        if (valueOf != null && valueOf.intValue() == R.id.song_settings) {
            SongSettingsDialog.Companion.show(this);
        } else if (valueOf != null && valueOf.intValue() == R.id.song_home) {
            finish();
            WordPlayer.Companion.getInstance().stop();
        } else if (valueOf != null && valueOf.intValue() == R.id.song_pp) {
            // An unselected button means the song is playing, so this press stops and rewinds it.
            if (!view.isSelected()) {
                resetSong();
                // An interstitial is shown only while ads are active and the gate is open.
                if (!adsRemoved && interstitialAllowed) {
                    showInterstitialAd();
                }
            } else {
                // A selected button means the song is stopped: keep the screen on, mark it playing
                // and start from the timers.
                getWindow().addFlags(128);
                view.setSelected(false);
                startSong();
            }
        }
    }

    /**
     * Order matters here. settings must exist before applyTheme reads the scheme, adTimer before
     * any ad callback uses it, and the billing manager comes last because its purchase callback
     * sets up ads that rely on both.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_song);
        this.settings = new SettingsStore(this);
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
        MobileAds.initialize(this);
        this.adTimer = new AdTimer(this);
        applyTheme();
        setupPager();
        setupViews();
        ViewGroup constraintLayout = (ConstraintLayout) findCachedView(R.id.song_frame);
        // Starting the song waits for the first layout pass so the pager is sized before its pages
        // turn.
        constraintLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup frame = (ConstraintLayout) findCachedView(R.id.song_frame);
                // Removed first, so later layout passes do not restart the song.
                frame.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                startSong();
            }
        });
        // On each font-change event the theme is applied again. The event's scheme decides the
        // scheme-5 case, but the tints in the other case come from the stored settings.
        io.reactivex.disposables.Disposable subscription = EventBus.INSTANCE.listen(FontChangedEvent.class).subscribe((io.reactivex.functions.Consumer<FontChangedEvent>) event -> {
            AppCompatImageButton settingsButton;
            int tint;
            if (event.getColorScheme() == 5) {
                ViewGroup frame = (ConstraintLayout) findCachedView(R.id.song_frame);
                GameUtils.Companion utils = GameUtils.Companion;
                frame.setBackground(new ColorDrawable(ContextCompat.getColor(this,
                        utils.getResourceId("color" + utils.randomInt(1, 14), "color", this))));
                ((AppCompatImageView) findCachedView(R.id.song_home)).setImageResource(R.drawable.white_home);
                AppCompatImageButton playButton = (AppCompatImageButton) findCachedView(R.id.song_pp);
                playButton.setSupportImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this, android.R.color.white)));
                settingsButton = (AppCompatImageButton) findCachedView(R.id.song_settings);
                tint = ContextCompat.getColor(this, android.R.color.white);
            } else {
                ((AppCompatImageView) findCachedView(R.id.song_home)).setImageResource(R.drawable.mixed_home);
                ViewGroup frame = (ConstraintLayout) findCachedView(R.id.song_frame);
                frame.setBackground(new ColorDrawable(ContextCompat.getColor(this, android.R.color.white)));
                AppCompatImageButton playButton = (AppCompatImageButton) findCachedView(R.id.song_pp);
                SettingsStore store = this.settings;
                playButton.setSupportImageTintList(ColorStateList.valueOf(
                        getSchemeColor(store != null ? Integer.valueOf(store.getColorScheme()) : null)));
                settingsButton = (AppCompatImageButton) findCachedView(R.id.song_settings);
                SettingsStore store1 = this.settings;
                tint = getSchemeColor(store1 != null ? Integer.valueOf(store1.getColorScheme()) : null);
            }
            settingsButton.setSupportImageTintList(ColorStateList.valueOf(tint));
            // Re-attach the adapter and stay on the current page.
            ViewPager pager = (SongViewPager) findCachedView(R.id.num_pager);
            // The current page is read before setAdapter rebuilds the pages, then restored without
            // animation.
            int currentItem = pager.getCurrentItem();
            ViewPager samePager = (SongViewPager) findCachedView(R.id.num_pager);
            samePager.setAdapter(this.pagerAdapter);
            ((SongViewPager) findCachedView(R.id.num_pager)).setCurrentItem(currentItem, false);
        });
        // Kept in disposables so that onDestroy can end the subscription.
        this.disposables.add(subscription);
        this.mBillingManager = new BillingManager(this, this);
    }

    @Override
    protected void onDestroy() {
        // Page turns on songHandler were already cleared in onStop; this clears the remaining ad
        // and rewarded timers.
        this.adHandler.removeCallbacksAndMessages(null);
        this.uiHandler.removeCallbacksAndMessages(null);
        this.mBillingManager.destroy();
        this.disposables.clear();
        // The static flags outlive the instance. Resetting them means a new Song assumes ads until
        // billing answers and keeps the gate closed until its own delay passes.
        adsRemoved = false;
        interstitialAllowed = false;
        // Recycles the array from the last startSong; earlier arrays were recycled as they were
        // replaced.
        this.songDelays.recycle();
        super.onDestroy();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Under scheme 5 each page change repaints the frame with a new random colour; other schemes
     * change nothing here.
     */
    @Override
    public void onPageSelected(int position) {
        SettingsStore settingsStore = this.settings;
        if (settingsStore != null && settingsStore.getColorScheme() == 5) {
            ViewGroup constraintLayout = (ConstraintLayout) findCachedView(R.id.song_frame);
            GameUtils.Companion utils = GameUtils.Companion;
            constraintLayout.setBackground(new ColorDrawable(ContextCompat.getColor(this,
                    utils.getResourceId("color" + utils.randomInt(1, 14), "color", this))));
        }
    }

    @Override
    protected void onStop() {
        // Leaving the screen cancels page turns, stops audio and rewinds, so a return shows a
        // stopped song on page 0.
        this.songHandler.removeCallbacksAndMessages(null);
        WordPlayer.Companion.getInstance().stop();
        resetSong();
        super.onStop();
    }
}
