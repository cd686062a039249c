/*
 * Runs a screen of swipeable numbered flash cards with a row of number buttons for jumping between
 * cards, a settings dialog, and ads that appear only while a product is unpurchased. onCreate
 * builds the buttons and colors, subscribes to settings events, and attaches the pager once the
 * frame has been laid out. The billing manager reports purchases to onPurchasesUpdated, which sets
 * productPurchased and, if nothing was bought, sets up banner, interstitial and rewarded ads. Each
 * page selection plays that number's word, may show an interstitial, and bounces back from locked
 * pages. Static flags carry this state and are reset in onDestroy.
 */
package com.alvilix.androidknb;

import lib.anim.view.builder.AnimationStartListener;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.lifecycle.LifecycleObserver;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.Purchase;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.alvilix.widgets.FlashCardPageTransformer;

import lib.anim.view.builder.AnimationHelper;

import app.billing.BillingManager;
import app.dialog.settings.FlashCardsSettingsDialog;
import com.alvilix.moreapps.events.EventBus;
import app.events.FontChangedEvent;
import app.events.LanguageChangedEvent;
import app.events.MusicChangedEvent;
import app.events.ToggleEvent;
import app.events.VolumeChangedEvent;
import app.core.menu.NumberPagerAdapter;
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

import io.github.inflationx.calligraphy3.CalligraphyUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The activity is its own click listener for the home, settings and nav views, its own pager
 * listener, and the billing manager's listener.
 */
public final class FlashCards extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, BillingManager.BillingListener, LifecycleObserver {
    /**
     * Maps view ids to views found by findViewById. It is created on first use.
     */
    private HashMap _$_findViewCache;
    /**
     * Supplies the initial, interval and retry delays. These are in seconds, because postDelayed
     * and postDelayedMain multiply them by 1000.
     */
    private AdTimer adTimer;
    /**
     * Holds the number buttons in the order they were added, so later color and font changes can
     * be applied to all of them. It must exist before setupNavButtons runs, because addNavButton
     * appends to it.
     */
    private List<AppCompatButton> bList;
    private BillingManager mBillingManager;
    /**
     * Holds the event bus subscriptions made in onCreate. They are cleared in onDestroy.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;
    private InterstitialAd mInterstitialAd;
    private NumberPagerAdapter mPagerAdapter;
    private RewardedVideoAd mRewardedVideoAd;
    private SettingsStore mSettingsManager;
    public static final Companion Companion = new Companion();
    /**
     * When true, the next page selection of an unpurchased session shows an interstitial if one is
     * loaded. It is cleared when an ad closes or fails and set again after the delay. Being
     * static, it outlives the activity, so onDestroy resets it.
     */
    private static boolean adPending;
    /**
     * Shared by the interstitial and rewarded close handlers. Closes of both ad types count toward
     * the same alternation.
     */
    private static boolean adShownFlag;
    /**
     * Tracks whether the number row is slid into view. It is flipped by toggleNumberView and read
     * through Companion by the toggle event subscription.
     */
    private static boolean numberViewShown;
    /**
     * Set only by onPurchasesUpdated on a matching SKU, and cleared only in onDestroy. While
     * false, pages from index 20 on and number buttons from 19 on are locked.
     */
    private static boolean productPurchased;
    /**
     * Both handlers are bound to the looper of the thread that constructs the activity.
     * mainHandler only schedules rewarded ad reloads, and delayHandler schedules everything else.
     * onDestroy drops their pending callbacks.
     */
    private final Handler mainHandler = new Handler();
    private final Handler delayHandler = new Handler();

    /**
     * If no rewarded ad has been set up or loaded yet, nothing happens and the music is not paused.
     */
    private final void showRewardedVideo() {
        // Reads the field into a local before the null and loaded checks.
        RewardedVideoAd rewardedVideoAd = this.mRewardedVideoAd;
        if (rewardedVideoAd != null && rewardedVideoAd.isLoaded()) {
            // Music is paused before the ad plays and resumed in onRewardedVideoAdClosed.
            MusicPlayer.Companion.getInstance().pause();
            this.mRewardedVideoAd.show();
        }
    }

    /**
     * Creates the rewarded ad with a listener. Only the closed and failed-to-load callbacks act. A
     * close schedules the next load after the initial delay, and a failure retries after the retry
     * delay. Both use mainHandler.
     */
    private final void setupRewardedVideoAd() {
        this.mRewardedVideoAd = AdManager.companion.createRewardedVideo(this, new RewardedVideoAdListener() {
            @Override
            public void onRewarded(RewardItem item) {
            }

            @Override
            public void onRewardedVideoAdClosed() {
                boolean flag;
                // Every second closed ad triggers the prompt.
                if (adShownFlag) {
                    GameUtils.companion.showPrompt(FlashCards.this);
                    flag = false;
                } else {
                    flag = true;
                }
                adShownFlag = flag;
                // Resumes the music paused in showRewardedVideo before the next load is scheduled.
                MusicPlayer.Companion.getInstance().resume();
                postDelayedMain(adTimer.getInitialTime(), () -> loadRewardedVideo());
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                postDelayedMain(adTimer.getRetryTime(), () -> loadRewardedVideo());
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

    /**
     * Requires mRewardedVideoAd to be set. It is only called from callbacks of the ad created in
     * setupRewardedVideoAd, so it is non-null there.
     */
    private final void loadRewardedVideo() {
        RewardedVideoAd rewardedVideoAd = this.mRewardedVideoAd;
        rewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build());
    }

    /**
     * A stored null reads back the same as a miss. So an id that isn't in the layout is looked up
     * again on every call.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    /**
     * Takes a 1-based card number. Unpurchased, number 19 or higher opens a cancelable dialog
     * instead of moving. Otherwise the pager scrolls smoothly to index number - 1, for example
     * number 18 goes to index 17.
     */
    public final void onNavButtonClick(int number) {
        if (!productPurchased && number >= 19) {
            Function1 alertFactory = SupportAlertBuilderKt.getAppcompat();
            String string = getString(R.string.inapp_message);
            Function1<AlertBuilder<? extends AlertDialog>, Unit> buyDialogConfigure = builder -> {
                builder.getCtx().setTheme(R.style.AlertDialogTheme);
                String buyText = getString(R.string.buy);
                // Buy opens the InApp purchase screen.
                builder.positiveButton(buyText, dialog -> {
                    Intent intent = new Intent(getApplicationContext(), InApp.class);
                    startActivity(intent);
                    return Unit.INSTANCE;
                });
                String cancelText = getString(R.string.cancel);
                // Cancel offers a rewarded video. It shows only if one has been loaded.
                builder.negativeButton(cancelText, dialog -> {
                    showRewardedVideo();
                    return Unit.INSTANCE;
                });
                return Unit.INSTANCE;
            };
            AndroidDialogsKt.alert(this, alertFactory, string, getString(R.string.inapp_title), buyDialogConfigure).show();
        } else {
            ((ViewPager) _$_findCachedViewById(R.id.num_pager)).setCurrentItem(number - 1, true);
        }
    }

    /**
     * Builds one nav button for a card number. The tag holds the number. The label and content
     * description come from resources. Font and text color follow the current settings, and a
     * click routes back to onNavButtonClick with the same number.
     */
    public final void addNavButton(int number) {
        AppCompatButton appCompatButton = new AppCompatButton(this);
        appCompatButton.setText(String.valueOf(number));
        // Auto-sizes the label between 12 and 99 sp in 1 sp steps.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(appCompatButton, 12, 99, 1, TypedValue.COMPLEX_UNIT_SP);
        appCompatButton.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        appCompatButton.setWidth(-2);
        appCompatButton.setHeight(-1);
        appCompatButton.setMinHeight(150);
        appCompatButton.setTag(Integer.valueOf(number));
        appCompatButton.requestLayout();
        String string = getResources().getString(R.string.nav_num_label);
        // The copied one-element array is the varargs argument, so the label format receives just
        // the card number.
        String format = String.format(string, Arrays.copyOf(new Object[]{Integer.valueOf(number)}, 1));
        appCompatButton.setContentDescription(format);
        appCompatButton.setTypeface(null, 1);
        appCompatButton.setBackground(new ColorDrawable(ContextCompat.getColor(this, 17170445)));
        appCompatButton.setPadding(0, 0, 0, 0);
        StringBuilder sb = new StringBuilder();
        sb.append("fonts/");
        // Builds the asset path from the settings font file, so a file name f becomes "fonts/f".
        sb.append(this.mSettingsManager.getFontFile());
        CalligraphyUtils.applyFontToTextView(this, appCompatButton, sb.toString());
        // Applying the font replaces the typeface. So the same style flag set earlier is applied
        // again on top of the new font face.
        appCompatButton.setTypeface(appCompatButton.getTypeface(), 1);
        appCompatButton.setTextColor(getTintColor(Integer.valueOf(this.mSettingsManager.getFontColor())));
        appCompatButton.setOnClickListener(view -> onNavButtonClick(number));
        LinearLayout linearLayout = (LinearLayout) _$_findCachedViewById(R.id.nav_layout);
        // The button is added to the layout only if nav_layout exists, but it is always added to
        // bList.
        if (linearLayout != null) {
            linearLayout.addView(appCompatButton);
        }
        this.bList.add(appCompatButton);
    }

    /**
     * Maps the font color setting to a color. 1 gives color4, 2 gives color1, 3 gives color5, and
     * 5 gives white. Null or any other value falls back to color1. Value 4 builds a resource name
     * from a random number, so a draw of 7 resolves the color resource named "color7". Each call
     * for 4 can therefore return a different color.
     */
    public final int getTintColor(Integer num) {
        if (num == null || num.intValue() != 1) {
            if (num != null && num.intValue() == 2) {
                return ContextCompat.getColor(this, R.color.color1);
            }
            if (num != null && num.intValue() == 3) {
                return ContextCompat.getColor(this, R.color.color5);
            }
            if (num != null && num.intValue() == 4) {
                GameUtils.Companion companion = GameUtils.companion;
                return ContextCompat.getColor(this, companion.getResourceId("color" + companion.randomInt(1, 14), "color", this));
            } else if (num != null && num.intValue() == 5) {
                return ContextCompat.getColor(this, android.R.color.white);
            } else {
                return ContextCompat.getColor(this, R.color.color1);
            }
        } else {
            return ContextCompat.getColor(this, R.color.color4);
        }
    }

    /**
     * Shows nothing unless the interstitial exists and has finished loading.
     */
    public final void showInterstitialAd() {
        InterstitialAd interstitialAd = this.mInterstitialAd;
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            this.mInterstitialAd.show();
        }
    }

    /**
     * Tints the settings icon, then creates buttons 1 through 100 in order, so bList index i holds
     * number i + 1.
     */
    public final void setupNavButtons() {
        AppCompatImageButton appCompatImageButton = (AppCompatImageButton) _$_findCachedViewById(R.id.fc_settings);
        appCompatImageButton.setSupportImageTintList(ColorStateList.valueOf(getTintColor(Integer.valueOf(this.mSettingsManager.getFontColor()))));
        for (int i = 1; i <= 100; i++) {
            addNavButton(i);
        }
    }

    /**
     * Creates the interstitial. After a close, adPending stays false until the interval delay
     * passes, the next load starts and pending is set again. A failed load does the same after the
     * retry delay. During either wait, page changes show no interstitial.
     */
    public final void setupInterstitialAd() {
        this.mInterstitialAd = AdManager.companion.createInterstitial(this, new AdListener() {
            @Override
            public void onAdClosed() {
                // Every second closed ad triggers the prompt.
                if (adShownFlag) {
                    GameUtils.companion.showPrompt(FlashCards.this);
                    adShownFlag = false;
                } else {
                    adShownFlag = true;
                }
                adPending = false;
                postDelayed(adTimer.getIntervalTime(), () -> {
                    loadInterstitialAd();
                    adPending = true;
                });
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                adPending = false;
                postDelayed(adTimer.getRetryTime(), () -> {
                    loadInterstitialAd();
                    adPending = true;
                });
                super.onAdFailedToLoad(errorCode);
            }
        });
    }

    /**
     * Sends clicks from the nav, settings and home views to onClick, and pager events to this
     * activity.
     */
    public final void setupClickListeners() {
        ((AppCompatImageButton) _$_findCachedViewById(R.id.nav_button)).setOnClickListener(this);
        ((AppCompatImageButton) _$_findCachedViewById(R.id.fc_settings)).setOnClickListener(this);
        ((AppCompatImageView) _$_findCachedViewById(R.id.fc_home)).setOnClickListener(this);
        ((ViewPager) _$_findCachedViewById(R.id.num_pager)).addOnPageChangeListener(this);
    }

    /**
     * Requires setupInterstitialAd to have run first.
     */
    public final void loadInterstitialAd() {
        InterstitialAd interstitialAd = this.mInterstitialAd;
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Sets productPurchased if any purchase in the list has the product SKU. Nothing here clears
     * it, so once true it stays true until onDestroy.
     */
    @Override
    public void onPurchasesUpdated(List<Purchase> list) {
        Iterator<Purchase> it;
        if (list != null) {
            it = list.iterator();
        } else {
            it = null;
        }
        while (it.hasNext()) {
            if ("com.alvilix.androidknb.product1".equals(it.next().getSku())) {
                productPurchased = true;
            }
        }
        // All ad setup (banner, interstitial, rewarded) happens only here, after purchases are
        // known. Until the first purchases update arrives, mInterstitialAd and mRewardedVideoAd
        // stay null, and showInterstitialAd and showRewardedVideo show nothing.
        if (!productPurchased) {
            AdManager.Companion companion = AdManager.companion;
            AdView adView = (AdView) _$_findCachedViewById(R.id.adView);
            // The banner container is shown only after a successful load. On close or failure, it
            // is hidden and reloaded after the retry delay.
            companion.loadBanner(adView, new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    GameUtils.Companion helpers = GameUtils.companion;
                    ConstraintLayout bannerAd = (ConstraintLayout) _$_findCachedViewById(R.id.bannerAd);
                    helpers.hideView(bannerAd);
                    postDelayed(adTimer.getRetryTime(), () -> loadBannerAd());
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    GameUtils.Companion helpers = GameUtils.companion;
                    ConstraintLayout bannerAd = (ConstraintLayout) _$_findCachedViewById(R.id.bannerAd);
                    helpers.hideView(bannerAd);
                    postDelayed(adTimer.getRetryTime(), () -> loadBannerAd());
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    GameUtils.Companion helpers = GameUtils.companion;
                    ConstraintLayout bannerAd = (ConstraintLayout) _$_findCachedViewById(R.id.bannerAd);
                    helpers.showView(bannerAd);
                }
            });
            setupInterstitialAd();
            setupRewardedVideoAd();
            // Arms the first interstitial after the initial delay. onCreate schedules the same
            // thing through scheduleAdEnable.
            postDelayed(this.adTimer.getInitialTime(), () -> adPending = true);
        }
    }

    public final void loadBannerAd() {
        ((AdView) _$_findCachedViewById(R.id.adView)).loadAd(new AdRequest.Builder().build());
    }

    /**
     * Converts seconds to milliseconds, so a value of 30 posts after 30000 ms. It uses
     * delayHandler, so onDestroy cancels it.
     */
    public final void scheduleAdEnable(long seconds) {
        this.delayHandler.postDelayed(() -> adPending = true, seconds * ((long) 1000));
    }

    @Override
    public void onBillingDisconnected() {
    }

    /**
     * Runs on delayHandler, which carries the ad enabling, interstitial reloads and banner
     * reloads.
     */
    public final void postDelayed(long seconds, Runnable runnable) {
        this.delayHandler.postDelayed(runnable, seconds * ((long) 1000));
    }

    /**
     * Same seconds-to-milliseconds conversion, but on mainHandler, which only carries rewarded
     * video reloads.
     */
    public final void postDelayedMain(long seconds, Runnable runnable) {
        this.mainHandler.postDelayed(runnable, seconds * ((long) 1000));
    }

    /**
     * Applies the color scheme. Setting 5 gives a random background with white icons and white
     * button text. Setting 4 gives the mixed home icon, and other values give a tinted white home
     * icon. Both of those paths use a white background and the tints from updateButtonTints. bList
     * must be created before the buttons are added.
     */
    public final void setupViews() {
        this.bList = new ArrayList<>();
        setupNavButtons();
        if (this.mSettingsManager.getFontColor() == 5) {
            ConstraintLayout constraintLayout = (ConstraintLayout) _$_findCachedViewById(R.id.fc_frame);
            GameUtils.Companion companion = GameUtils.companion;
            constraintLayout.setBackground(new ColorDrawable(ContextCompat.getColor(this, companion.getResourceId("color" + companion.randomInt(1, 14), "color", this))));
            ((AppCompatImageView) _$_findCachedViewById(R.id.fc_home)).setImageResource(R.drawable.white_home);
            ((AppCompatImageButton) _$_findCachedViewById(R.id.nav_button)).setImageResource(R.drawable.flower_small_white);
            AppCompatImageButton appCompatImageButton = (AppCompatImageButton) _$_findCachedViewById(R.id.fc_settings);
            appCompatImageButton.setSupportImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this, android.R.color.white)));
            for (AppCompatButton appCompatButton : this.bList) {
                appCompatButton.setTextColor(ContextCompat.getColor(this, android.R.color.white));
            }
        } else {
            if (this.mSettingsManager.getFontColor() == 4) {
                ((AppCompatImageView) _$_findCachedViewById(R.id.fc_home)).setImageResource(R.drawable.mixed_home);
            } else {
                ((AppCompatImageView) _$_findCachedViewById(R.id.fc_home)).setImageResource(R.drawable.white_home);
                AppCompatImageView appCompatImageView = (AppCompatImageView) _$_findCachedViewById(R.id.fc_home);
                appCompatImageView.setSupportImageTintList(ColorStateList.valueOf(getTintColor(Integer.valueOf(this.mSettingsManager.getFontColor()))));
            }
            ((AppCompatImageButton) _$_findCachedViewById(R.id.nav_button)).setImageResource(R.drawable.flower_small);
            ConstraintLayout constraintLayout2 = (ConstraintLayout) _$_findCachedViewById(R.id.fc_frame);
            constraintLayout2.setBackground(new ColorDrawable(ContextCompat.getColor(this, android.R.color.white)));
            updateButtonTints();
        }
    }

    /**
     * Attaches the adapter and page transformer. onPageSelected(0) is called directly so the first
     * page gets the same sound and background handling as a page reached by swiping.
     */
    public final void setupPager() {
        this.mPagerAdapter = new NumberPagerAdapter(getSupportFragmentManager());
        ViewPager viewPager = (ViewPager) _$_findCachedViewById(R.id.num_pager);
        viewPager.setAdapter(this.mPagerAdapter);
        ((ViewPager) _$_findCachedViewById(R.id.num_pager)).setPageTransformer(true, new FlashCardPageTransformer());
        onPageSelected(0);
    }

    /**
     * The flag is flipped before the animations start, so calls alternate between hiding and
     * showing. Hiding moves the nav button back to its rest position over 400 ms and slides the
     * number row up, making it invisible at the end. Showing drops the button by the row's height
     * over 500 ms and slides the row in, making it visible at the start.
     */
    public final void toggleNumberView() {
        AnimationHelper animation;
        AnimationStartListener startListener;
        if (numberViewShown) {
            numberViewShown = false;
            animation = AnimationHelper.animate((AppCompatImageButton) _$_findCachedViewById(R.id.nav_button));
            animation.translationY(0.0f);
            animation.duration(400L);
            startListener = new AnimationStartListener() {
                @Override
                public final void onStart() {
                    YoYo.with(Techniques.SlideOutUp).duration(400L).onEnd(animator -> {
                        ConstraintLayout numberView = (ConstraintLayout) _$_findCachedViewById(R.id.number_view);
                        if (numberView != null) {
                            numberView.setVisibility(View.INVISIBLE);
                        }
                    }).playOn((ConstraintLayout) _$_findCachedViewById(R.id.number_view));
                }
            };
        } else {
            numberViewShown = true;
            animation = AnimationHelper.animate((AppCompatImageButton) _$_findCachedViewById(R.id.nav_button));
            float[] fArr = new float[1];
            ConstraintLayout constraintLayout = (ConstraintLayout) _$_findCachedViewById(R.id.number_view);
            // The height is read at call time. If the row has not been laid out yet, it reads 0
            // and the button does not move.
            fArr[0] = constraintLayout.getHeight();
            animation.translationY(fArr);
            animation.duration(500L);
            startListener = new AnimationStartListener() {
                @Override
                public final void onStart() {
                    YoYo.with(Techniques.SlideInDown).duration(500L).onStart(animator -> {
                        ConstraintLayout numberView = (ConstraintLayout) _$_findCachedViewById(R.id.number_view);
                        if (numberView != null) {
                            numberView.setVisibility(View.VISIBLE);
                        }
                    }).playOn((ConstraintLayout) _$_findCachedViewById(R.id.number_view));
                }
            };
        }
        // The row animation begins when the nav button's translation starts.
        animation.onStart(startListener);
        animation.start();
    }

    /**
     * Re-tints the settings icon and every nav button from the stored font color. With setting 4,
     * each button may get a different random color.
     */
    public final void updateButtonTints() {
        AppCompatImageButton appCompatImageButton = (AppCompatImageButton) _$_findCachedViewById(R.id.fc_settings);
        appCompatImageButton.setSupportImageTintList(ColorStateList.valueOf(getTintColor(Integer.valueOf(this.mSettingsManager.getFontColor()))));
        for (AppCompatButton appCompatButton : this.bList) {
            appCompatButton.setTextColor(getTintColor(Integer.valueOf(this.mSettingsManager.getFontColor())));
        }
    }

    /**
     * The nav button toggles the number row. Settings first closes an open row, then shows the
     * dialog. Home finishes the activity. A null view or any other id does nothing.
     */
    @Override
    public void onClick(View view) {
        Integer viewId = view != null ? Integer.valueOf(view.getId()) : null;
        if (viewId != null && viewId.intValue() == R.id.nav_button) {
            toggleNumberView();
        } else if (viewId != null && viewId.intValue() == R.id.fc_settings) {
            if (numberViewShown) {
                toggleNumberView();
            }
            FlashCardsSettingsDialog.Companion.show(this);
        } else if (viewId != null && viewId.intValue() == R.id.fc_home) {
            finish();
        }
    }

    /**
     * Order matters here. The settings store must exist before setupViews reads colors and fonts,
     * the ad timer before the ad-enable delay is scheduled, and the disposables before any
     * subscription is added.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_flash_cards);
        this.mSettingsManager = new SettingsStore(this);
        MobileAds.initialize(this);
        this.adTimer = new AdTimer(this);
        // Enables the interstitial after the initial delay even before purchases are known.
        // Showing one still needs a loaded ad.
        scheduleAdEnable(this.adTimer.getInitialTime());
        // Registers this activity as the billing listener. Ads are set up only when it reports
        // purchases.
        this.mBillingManager = new BillingManager(this, this);
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
        setupViews();
        setupClickListeners();
        EventBus eventBus = EventBus.INSTANCE;
        // A toggle event only closes an open number row. It never opens one.
        io.reactivex.disposables.Disposable toggleSubscription = eventBus.observe(ToggleEvent.class).subscribe(event -> {
            if (Companion.isNumberViewShown()) {
                toggleNumberView();
            }
        });
        this.disposables.add(toggleSubscription);
        // Re-applies the current font file to every nav button.
        io.reactivex.disposables.Disposable languageSubscription = eventBus.observe(LanguageChangedEvent.class).subscribe(event -> {
            for (AppCompatButton button : this.bList) {
                CalligraphyUtils.applyFontToTextView(this, button, "fonts/" + this.mSettingsManager.getFontFile());
            }
        });
        this.disposables.add(languageSubscription);
        io.reactivex.disposables.Disposable musicSubscription = eventBus.observe(MusicChangedEvent.class).subscribe(event -> {
            GameUtils.Companion companion = GameUtils.companion;
            companion.updateSoundLevel(this, this.mSettingsManager);
        });
        this.disposables.add(musicSubscription);
        io.reactivex.disposables.Disposable volumeSubscription = eventBus.observe(VolumeChangedEvent.class).subscribe(event -> {
            MusicPlayer musicPlayer = MusicPlayer.Companion.getInstance();
            double volume = event.getVolume();
            // The event volume is scaled by 0.01, so 75 becomes 0.75f for the player. The unscaled
            // value is what gets stored.
            musicPlayer.setVolume((float) (volume * 0.01));
            this.mSettingsManager.setVolume(event.getVolume());
        });
        this.disposables.add(volumeSubscription);
        // Repeats the setupViews color branches using the event's color value. Here the home icon
        // tint is also cleared for values 5 and 4. In the last branch, the tint is read from the
        // settings store.
        io.reactivex.disposables.Disposable fontSubscription = eventBus.observe(FontChangedEvent.class).subscribe(event -> {
            if (event.getFontColor() == 5) {
                ConstraintLayout frame = (ConstraintLayout) _$_findCachedViewById(R.id.fc_frame);
                GameUtils.Companion companion = GameUtils.companion;
                frame.setBackground(new ColorDrawable(ContextCompat.getColor(this, companion.getResourceId("color" + companion.randomInt(1, 14), "color", this))));
                ((AppCompatImageView) _$_findCachedViewById(R.id.fc_home)).setImageResource(R.drawable.white_home);
                AppCompatImageView home = (AppCompatImageView) _$_findCachedViewById(R.id.fc_home);
                home.setSupportImageTintList(null);
                ((AppCompatImageButton) _$_findCachedViewById(R.id.nav_button)).setImageResource(R.drawable.flower_small_white);
                AppCompatImageButton settingsButton = (AppCompatImageButton) _$_findCachedViewById(R.id.fc_settings);
                settingsButton.setSupportImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this, android.R.color.white)));
                for (AppCompatButton button : this.bList) {
                    button.setTextColor(ContextCompat.getColor(this, android.R.color.white));
                }
            } else {
                if (event.getFontColor() == 4) {
                    ((AppCompatImageView) _$_findCachedViewById(R.id.fc_home)).setImageResource(R.drawable.mixed_home);
                    AppCompatImageView home = (AppCompatImageView) _$_findCachedViewById(R.id.fc_home);
                    home.setSupportImageTintList(null);
                } else {
                    ((AppCompatImageView) _$_findCachedViewById(R.id.fc_home)).setImageResource(R.drawable.white_home);
                    AppCompatImageView home = (AppCompatImageView) _$_findCachedViewById(R.id.fc_home);
                    home.setSupportImageTintList(ColorStateList.valueOf(getTintColor(Integer.valueOf(this.mSettingsManager.getFontColor()))));
                }
                ((AppCompatImageButton) _$_findCachedViewById(R.id.nav_button)).setImageResource(R.drawable.flower_small);
                ConstraintLayout frame = (ConstraintLayout) _$_findCachedViewById(R.id.fc_frame);
                frame.setBackground(new ColorDrawable(ContextCompat.getColor(this, android.R.color.white)));
                updateButtonTints();
            }
            // Re-attach the adapter so the pages pick up the new colors.
            ViewPager pager = (ViewPager) _$_findCachedViewById(R.id.num_pager);
            // setAdapter resets the pager's position, so the current index is saved and restored
            // without animation.
            int currentItem = pager.getCurrentItem();
            ViewPager pager1 = (ViewPager) _$_findCachedViewById(R.id.num_pager);
            pager1.setAdapter(this.mPagerAdapter);
            ((ViewPager) _$_findCachedViewById(R.id.num_pager)).setCurrentItem(currentItem, false);
        });
        this.disposables.add(fontSubscription);
        // The pager is set up only after the frame's first layout. The listener removes itself
        // first so setupPager runs once.
        ConstraintLayout constraintLayout = (ConstraintLayout) _$_findCachedViewById(R.id.fc_frame);
        constraintLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ConstraintLayout frame = (ConstraintLayout) _$_findCachedViewById(R.id.fc_frame);
                frame.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                setupPager();
            }
        });
    }

    /**
     * Drops the pending delayed callbacks so no ad reload or enabling runs after destruction, and
     * disconnects billing. It resets the static flags because they would otherwise carry into the
     * next instance of this screen.
     */
    @Override
    protected void onDestroy() {
        this.delayHandler.removeCallbacksAndMessages(null);
        this.mainHandler.removeCallbacksAndMessages(null);
        this.mBillingManager.disconnect();
        numberViewShown = false;
        this.disposables.clear();
        productPurchased = false;
        adPending = false;
        super.onDestroy();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * The comparison holds for every integer position. So any scroll callback while the row is
     * shown closes it.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (numberViewShown && (((double) position) > 0.5d || ((double) position) < 0.5d)) {
            toggleNumberView();
        }
    }

    /**
     * Unpurchased, index 20 and above shows a non-cancelable dialog and jumps to index 19 without
     * animation. The method returns before any sound or ad.
     */
    @Override
    public void onPageSelected(int position) {
        if (!productPurchased && position >= 20) {
            Function1 alertFactory = SupportAlertBuilderKt.getAppcompat();
            String string = getString(R.string.inapp_message);
            Function1<AlertBuilder<? extends AlertDialog>, Unit> inAppDialogConfigure = builder -> {
                builder.setCancelable(false);
                builder.getCtx().setTheme(R.style.AlertDialogTheme);
                String buyText = getString(R.string.buy);
                builder.positiveButton(buyText, dialog -> {
                    Intent intent = new Intent(getApplicationContext(), InApp.class);
                    startActivity(intent);
                    return Unit.INSTANCE;
                });
                String cancelText = getString(R.string.cancel);
                builder.negativeButton(cancelText, dialog -> {
                    showRewardedVideo();
                    return Unit.INSTANCE;
                });
                return Unit.INSTANCE;
            };
            AndroidDialogsKt.alert(this, alertFactory, string, getString(R.string.inapp_title), inAppDialogConfigure).show();
            ((ViewPager) _$_findCachedViewById(R.id.num_pager)).setCurrentItem(19, false);
            return;
        }
        // Pages are 0-based and sounds 1-based, so position 0 plays the sound for number 1.
        WordPlayer.Companion.getInstance().playWord(this, SoundLibrary.Companion.getSoundForNumber(position + 1));
        // Shows an interstitial only when unpurchased and adPending is set. showInterstitialAd
        // additionally requires a loaded ad.
        if (!productPurchased && adPending) {
            showInterstitialAd();
        }
        // With color setting 5, every page change draws a new random background.
        if (this.mSettingsManager.getFontColor() == 5) {
            ConstraintLayout constraintLayout = (ConstraintLayout) _$_findCachedViewById(R.id.fc_frame);
            GameUtils.Companion companion = GameUtils.companion;
            constraintLayout.setBackground(new ColorDrawable(ContextCompat.getColor(this, companion.getResourceId("color" + companion.randomInt(1, 14), "color", this))));
        }
    }

    @Override
    protected void onResume() {
        GameUtils.Companion companion = GameUtils.companion;
        // Applies the stored sound level before super.onResume.
        companion.updateSoundLevel(this, this.mSettingsManager);
        super.onResume();
    }

    @Override
    protected void onStop() {
        // Stops the shared music player whenever the screen leaves view.
        MusicPlayer.Companion.getInstance().stop();
        super.onStop();
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Exposes the static number-row flag, which the toggle event subscription reads.
         */
        public final boolean isNumberViewShown() {
            return numberViewShown;
        }
    }
}
