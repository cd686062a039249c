/*
 * Shows the title screen and sends the player from it into each game, the language menu, or two
 * captcha-gated screens. onCreate inflates the layout and, in order, loads sounds in the
 * background, creates the subscription container and billing manager, wires the clickable Lottie
 * views, requests ad timing over HTTP, sets up the rating prompt, builds the language menu and
 * subscribes to event-bus events. Playback is tied to the lifecycle: onResume starts animations
 * and music, onPause stops music, onStop closes the menu and pauses animations, and onDestroy ends
 * billing and drops subscriptions. All view access goes through one per-instance id-to-view cache.
 */
package com.alvilix.androidknb;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleObserver;

import com.airbnb.lottie.LottieAnimationView;
import com.android.billingclient.api.Purchase;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.alvilix.moreapps.MoreApps;
import com.alvilix.moreapps.events.AppClickEvent;
import com.alvilix.moreapps.events.EventBus;
import com.alvilix.moreapps.network.HttpClient;
import com.skydoves.powermenu.CustomPowerMenu;
import com.skydoves.powermenu.OnMenuItemClickListener;
import com.vorlonsoft.android.rate.AppRate;
import com.vorlonsoft.android.rate.OnClickButtonListener;

import app.billing.BillingManager;
import app.captcha.CaptchaDialog;
import app.config.AdConfig;
import app.config.LangMenuItem;
import app.events.PurchaseEvent;
import app.ui.AdTimer;
import app.ui.GameUtils;
import app.ui.ConnectivityChecker;
import app.ui.LanguageHelper;
import app.ui.MusicPlayer;
import app.ui.PowerMenuFactory;
import app.ui.SettingsStore;
import app.ui.SoundLibrary;
import app.ui.VolumeHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.anko.AnkoAsyncContext;
import org.jetbrains.anko.AsyncKt;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class TitleActivity extends BaseActivity implements View.OnClickListener, BillingManager.BillingUpdatesListener, LifecycleObserver {

    /**
     * Created by initPowerMenu during onCreate; onStop, onBackPressed and the language-button
     * branch of onClick call isShowing on it before any null check, so they require it to be set.
     */
    private CustomPowerMenu<?, ?> powerMenu;
    private BillingManager mBillingManager;
    /**
     * Must be created before subscribeEvents adds to it; onDestroy clears it, which disposes every
     * subscription it holds.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * Window in milliseconds within which a second back press leaves the screen.
     */
    private final int exitDelay = 1000;
    /**
     * Epoch milliseconds of the previous back press; starting at 0 means the first press never
     * exits, since 0 + 1000 is far below the current time.
     */
    private Long lastBackPressTime = 0L;
    /**
     * Filled lazily by _$_findCachedViewById with boxed view ids as keys.
     */
    private HashMap _$_findViewCache;

    /**
     * Runs on a background thread through Anko's doAsync so building the SoundLibrary for the
     * stored language does not hold up onCreate, which continues at once.
     */
    private final void initDependencies() {
        final TitleActivity aContext = this;
        // Loads the sound library for the current language in the background.
        AsyncKt.doAsync(this, null, new Function1<AnkoAsyncContext<TitleActivity>, Unit>() {
            @Override
            public Unit invoke(AnkoAsyncContext<TitleActivity> receiver) {
                // Function1 must return a value, so the work is delegated to runInit and
                // Unit.INSTANCE is returned.
                runInit(receiver);
                return Unit.INSTANCE;
            }

            public final void runInit(AnkoAsyncContext<TitleActivity> receiver) {
                // The language is read when this runs, and setLocaleConfig is therefore called on
                // the background thread.
                TitleActivity.this.setLocaleConfig(new SoundLibrary(aContext, LanguageHelper.INSTANCE.getLanguage(aContext)));
            }
        });
    }

    /**
     * Receives the details of each PurchaseEvent delivered through subscribeEvents.
     */
    private final void putPurchaseDetails(String purchaseDetails) {
        new Bundle().putString("purchase_details", purchaseDetails);
    }

    @Override
    protected void onPause() {
        // Music is stopped before the superclass call, so playback ends as soon as the screen
        // leaves the foreground.
        stopMusic();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Restarts the animations paused in onStop and the music stopped in onPause, both before
        // the superclass call.
        startAnimations();
        playTitleMusic();
        super.onResume();
    }

    public final void stopMusic() {
        // The player is a shared instance from getInstance, the same one playTitleMusic starts.
        MusicPlayer mp = MusicPlayer.Companion.getInstance();
        mp.stop();
    }

    /**
     * Calls findViewById once per id and reuses the result; a null lookup is stored as null, so
     * get returns null and the lookup is simply repeated on the next call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(i, view);
        }
        return view;
    }

    public final void saveAppName(String app) {
        new Bundle().putString("app_name", app);
    }

    public final void playTitleMusic() {
        String uriString = "android.resource://" + this.getPackageName() + "/" + R.raw.title_music;
        Uri uri = Uri.parse(uriString);
        new SettingsStore(this);
        MusicPlayer.Companion.getInstance().playUri(this, uri, null, null);
        // Sets volume to half of what VolumeHelper reports for argument 3, computed in double then
        // cast to float; a reported 8 gives 4.0f.
        MusicPlayer.Companion.getInstance().setVolume((float) ((double) VolumeHelper.get(this).getVolume(3) * 0.5d));
    }

    public final void setLanguage(String lang) {
        LanguageHelper languageHelper = LanguageHelper.INSTANCE;
        // StringUtils.equals compares without failing on null; choosing the language already in
        // use does nothing, so no needless recreate happens.
        if (!StringUtils.equals(languageHelper.getLanguage(this), lang)) {
            languageHelper.setLanguage(this, lang);
            // recreate rebuilds the activity, so onCreate runs again and reloads sounds and menus
            // for the new language.
            this.recreate();
        }
    }

    /**
     * Copies the failure, first-ad and repeat delays into a new AdTimer; requireNonNull throws
     * NullPointerException if config or any of the three delays is null.
     */
    public final void applyAdConfig(AdConfig config) {
        AdTimer timer = new AdTimer(this);
        timer.setFailTime(Objects.requireNonNull(config != null ? config.getInterstitialFailedDelay() : null));
        timer.setInitialTime(Objects.requireNonNull(config.getInterstitialFirstAdDelay()));
        timer.setSecondaryTime(Objects.requireNonNull(config.getInterstitialAdDelay()));
    }

    public final void fetchAdConfig() {
        // Sends nothing when offline; otherwise a GET with empty parameters goes to the URL in the
        // ads_timer_url string resource, and the handler runs later.
        if (ConnectivityChecker.Companion.isConnected(this)) {
            // Kotlin ObjectRef is a mutable box the anonymous handler can assign, since captured
            // locals must be effectively final.
            final kotlin.jvm.internal.Ref.ObjectRef holder = new kotlin.jvm.internal.Ref.ObjectRef();
            com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
            HttpClient.RequestSender requestSender = HttpClient.Companion;
            String url = this.getString(R.string.ads_timer_url);
            requestSender.get(this, url, params, new com.loopj.android.http.AsyncHttpResponseHandler() {

                @Override
                public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
                    // Failures are only logged; no configuration is applied.
                    Log.e("Response", responseBody + " " + error);
                }

                @Override
                public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                    try {
                        // The raw body is decoded as UTF-8 before AdConfig parses it as a list.
                        String json = new String(responseBody, kotlin.text.Charsets.UTF_8);
                        holder.element = AdConfig.Companion.parseList(json);
                        List configs = (List) holder.element;
                        // Only the first entry is used; an empty list leaves the method with
                        // nothing applied, and any exception from parsing or from applyAdConfig,
                        // such as a null delay, is caught and printed.
                        if (configs.size() > 0) {
                            TitleActivity.this.applyAdConfig(((AdConfig) ((List) holder.element).get(0)));
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public final CustomPowerMenu<?, ?> getPowerMenu() {
        return this.powerMenu;
    }

    public final void initPowerMenu() {
        // The factory receives this activity both as context and as a second argument, and the
        // listener handles row taps.
        powerMenu = PowerMenuFactory.instance.createFlagMenu(this, this, new OnMenuItemClickListener<LangMenuItem>() {

            @Override
            public final void onItemClick(int position, LangMenuItem item) {
                // The menu is closed before setLanguage, which may recreate the activity.
                CustomPowerMenu menu = powerMenu;
                if (menu != null) {
                    menu.dismiss();
                }

                // Rows 0 to 4 map to en, de, fr, es and it; any other position only closes the
                // menu.
                switch (position) {
                    case 0:

                        TitleActivity.this.setLanguage("en");
                        break;
                    case 1:

                        TitleActivity.this.setLanguage("de");
                        break;
                    case 2:

                        TitleActivity.this.setLanguage("fr");
                        break;
                    case 3:

                        TitleActivity.this.setLanguage("es");
                        break;
                    case 4:

                        TitleActivity.this.setLanguage("it");
                        break;
                }
            }
        });
        CustomPowerMenu power = powerMenu;
        if (power != null) {
            // Row 0 is marked selected whatever language is active.
            power.setSelectedPosition(0);
        }
    }

    public final void subscribeEvents() {
        // Each AppClickEvent passes its name to saveAppName.
        io.reactivex.disposables.Disposable appClickDisposable = EventBus.INSTANCE.listen(AppClickEvent.class).subscribe(new io.reactivex.functions.Consumer<AppClickEvent>() {
            @Override
            public final void accept(AppClickEvent event) {
                TitleActivity.this.saveAppName(event.getName());
            }
        });
        // Adding each subscription to disposables lets onDestroy end both with one clear call.
        disposables.add(appClickDisposable);
        io.reactivex.disposables.Disposable purchaseDisposable = EventBus.INSTANCE.listen(PurchaseEvent.class).subscribe(new io.reactivex.functions.Consumer<PurchaseEvent>() {

            @Override
            public final void accept(PurchaseEvent event) {
                // Each PurchaseEvent hands its details to putPurchaseDetails.
                TitleActivity.this.putPurchaseDetails(event.getDetails());
            }
        });
        disposables.add(purchaseDisposable);
    }

    /**
     * Plays all eleven Lottie views, including background_animation, which gets no click listener;
     * the casts throw ClassCastException if a layout view is not a LottieAnimationView.
     */
    public final void startAnimations() {
        ((LottieAnimationView) this._$_findCachedViewById(R.id.flashcards)).playAnimation();
        ((LottieAnimationView) this._$_findCachedViewById(R.id.touch_the_number)).playAnimation();
        ((LottieAnimationView) this._$_findCachedViewById(R.id.drag_and_match_numbers)).playAnimation();
        ((LottieAnimationView) this._$_findCachedViewById(R.id.count_the_objects)).playAnimation();
        ((LottieAnimationView) this._$_findCachedViewById(R.id.crab)).playAnimation();
        ((LottieAnimationView) this._$_findCachedViewById(R.id.touch_the_ladybugs)).playAnimation();
        ((LottieAnimationView) this._$_findCachedViewById(R.id.background_animation)).playAnimation();
        ((LottieAnimationView) this._$_findCachedViewById(R.id.button_moreapps)).playAnimation();
        ((LottieAnimationView) this._$_findCachedViewById(R.id.button_buynow)).playAnimation();
        ((LottieAnimationView) this._$_findCachedViewById(R.id.button_language)).playAnimation();
        ((LottieAnimationView) this._$_findCachedViewById(R.id.song)).playAnimation();
    }

    /**
     * Ten views route taps to onClick; it must run after setContentView, because the lookups go
     * through findViewById.
     */
    public final void setClickListeners() {
        ((LottieAnimationView) this._$_findCachedViewById(R.id.flashcards)).setOnClickListener(this);
        ((LottieAnimationView) this._$_findCachedViewById(R.id.touch_the_number)).setOnClickListener(this);
        ((LottieAnimationView) this._$_findCachedViewById(R.id.touch_the_ladybugs)).setOnClickListener(this);
        ((LottieAnimationView) this._$_findCachedViewById(R.id.count_the_objects)).setOnClickListener(this);
        ((LottieAnimationView) this._$_findCachedViewById(R.id.drag_and_match_numbers)).setOnClickListener(this);
        ((LottieAnimationView) this._$_findCachedViewById(R.id.button_buynow)).setOnClickListener(this);
        ((LottieAnimationView) this._$_findCachedViewById(R.id.button_language)).setOnClickListener(this);
        ((LottieAnimationView) this._$_findCachedViewById(R.id.crab)).setOnClickListener(this);
        ((LottieAnimationView) this._$_findCachedViewById(R.id.song)).setOnClickListener(this);
        ((LottieAnimationView) this._$_findCachedViewById(R.id.button_moreapps)).setOnClickListener(this);
    }

    public final void setLocaleConfig(SoundLibrary soundLibrary) {
        // The value is not kept.
    }

    @Override
    protected void onStop() {
        // Closes the language menu if it is open so it does not stay attached while the screen is
        // hidden, then pauses the same eleven animations startAnimations plays.
        CustomPowerMenu menu = powerMenu;
        if (menu.isShowing()) {
            CustomPowerMenu shownMenu = powerMenu;
            if (shownMenu != null) {
                shownMenu.dismiss();
            }
        }
        stopAnimations();
        super.onStop();
    }

    public final void initAppRate() {
        // The rating prompt is configured with 3 install days, 10 launches and a 3-day reminder
        // interval, with a later button; monitor records this launch, and the next call shows the
        // dialog only once the library's thresholds are met.
        AppRate.with(this).setThemeResId(R.style.AlertDialogTheme).setInstallDays((byte) 3).setLaunchTimes((byte) 10).setRemindInterval((byte) 3).setShowLaterButton(true).setDebug(false).setOnClickButtonListener(new OnClickButtonListener() {
            @Override
            public final void onClickButton(byte which) {
                // -1 is DialogInterface.BUTTON_POSITIVE, so only the rate button opens this
                // package's store listing.
                if (which == -1) {
                    GameUtils.Companion.openStoreListing(TitleActivity.this, TitleActivity.this.getPackageName());
                }
            }
        }).monitor();
        AppRate.showRateDialogIfMeetsConditions(this);
    }

    /**
     * Pauses the same eleven views startAnimations plays; called from onStop.
     */
    public final void stopAnimations() {
        ((LottieAnimationView) this._$_findCachedViewById(R.id.flashcards)).pauseAnimation();
        ((LottieAnimationView) this._$_findCachedViewById(R.id.touch_the_number)).pauseAnimation();
        ((LottieAnimationView) this._$_findCachedViewById(R.id.drag_and_match_numbers)).pauseAnimation();
        ((LottieAnimationView) this._$_findCachedViewById(R.id.count_the_objects)).pauseAnimation();
        ((LottieAnimationView) this._$_findCachedViewById(R.id.crab)).pauseAnimation();
        ((LottieAnimationView) this._$_findCachedViewById(R.id.touch_the_ladybugs)).pauseAnimation();
        ((LottieAnimationView) this._$_findCachedViewById(R.id.background_animation)).pauseAnimation();
        ((LottieAnimationView) this._$_findCachedViewById(R.id.button_moreapps)).pauseAnimation();
        ((LottieAnimationView) this._$_findCachedViewById(R.id.button_buynow)).pauseAnimation();
        ((LottieAnimationView) this._$_findCachedViewById(R.id.button_language)).pauseAnimation();
        ((LottieAnimationView) this._$_findCachedViewById(R.id.song)).pauseAnimation();
    }

    @Override
    public void onSkuDetails(List<Purchase> skuDetailsList) {
        // A null list yields a null iterator, which the loop then calls hasNext on, so callers
        // must pass a non-null list.
        Iterator<Purchase> iterator;
        if (skuDetailsList != null) {
            iterator = skuDetailsList.iterator();
        } else {
            iterator = null;
        }

        while (true) {
            if (!iterator.hasNext()) {
                break;
            }

            Purchase skuDetails = iterator.next();
            // Every SKU in the list is logged, whether or not it matches.
            Log.e("Tiitle", "SKU: " + skuDetails.getSku());
            // Hides the buy button, keeping its layout space, once this product id appears in the SKU details.
            if (Objects.equals(skuDetails.getSku(), "com.alvilix.androidknb.product1")) {
                // The cast to ImageView holds because LottieAnimationView is an ImageView
                // subclass.
                ImageView buyButton = (LottieAnimationView) this._$_findCachedViewById(R.id.button_buynow);
                buyButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onBillingDisconnected() {
    }

    @Override
    public void onBackPressed() {
        // The menu is closed on every press, so a first press with the menu open both closes it
        // and shows the exit toast.
        CustomPowerMenu menu = this.powerMenu;
        if (menu.isShowing()) {
            CustomPowerMenu shownMenu = this.powerMenu;
            if (shownMenu != null) {
                shownMenu.dismiss();
            }
        }

        // Exits only when this press comes within 1000 ms of the last one: a first press at 5000
        // sees 0 + 1000 and shows the toast, a press at 5600 sees 6000 and exits, and a press at
        // 6200 would show the toast again.
        if ((this.lastBackPressTime).longValue() + (this.exitDelay) > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            String exitMessage = this.getString(R.string.exit_message);
            Toast toast = Toast.makeText(this, exitMessage, Toast.LENGTH_SHORT);
            toast.show();
        }

        // Updated on every press, including the one that shows the toast, so the window always
        // runs from the previous press.
        this.lastBackPressTime = System.currentTimeMillis();
    }

    @Override
    public void onClick(View view) {
        // A null view gives a null id, which fails every comparison below and reaches the plain
        // return.
        Integer view_id = view != null ? view.getId() : null;
        Intent intent;
        // Each level checks one view id: the seven game views pick an Intent started at the end,
        // the language view toggles the menu, two views open a captcha, and any other id returns.
        if (view_id == null || view_id != R.id.touch_the_number) {
            if (view_id == null || view_id != R.id.flashcards) {
                if (view_id == null || view_id != R.id.touch_the_ladybugs) {
                    if (view_id == null || view_id != R.id.count_the_objects) {
                        if (view_id == null || view_id != R.id.drag_and_match_numbers) {
                            if (view_id == null || view_id != R.id.crab) {
                                if (view_id == null || view_id != R.id.song) {
                                    if (view_id == null || view_id != R.id.button_language) {
                                        CaptchaDialog captcha;
                                        CaptchaDialog.CaptchaListener listener;
                                        if (view_id == null || view_id != R.id.button_moreapps) {
                                            if (view_id == null || view_id != R.id.button_buynow) {
                                                return;
                                            }

                                            // Buy now opens InApp only after the captcha reports
                                            // success; a failed captcha does nothing.
                                            listener = new CaptchaDialog.CaptchaListener() {
                                                @Override
                                                public void onCaptchaSolved(boolean isSolved) {
                                                    if (!isSolved) {
                                                        return;
                                                    }
                                                    Intent intent = new Intent(TitleActivity.this, InApp.class);
                                                    TitleActivity.this.startActivity(intent);
                                                }
                                            };
                                            captcha = new CaptchaDialog(this, listener);
                                        } else {
                                            listener = new CaptchaDialog.CaptchaListener() {
                                                @Override
                                                public void onCaptchaSolved(boolean isSolved) {
                                                    if (!isSolved) {
                                                        return;
                                                    }
                                                    // The intent is limited to this app's package and
                                                    // carries the active language as the langCode extra
                                                    // for the more-apps screen.
                                                    Intent moreAppsIntent = (new Intent(TitleActivity.this, MoreApps.class)).setPackage(TitleActivity.this.getPackageName());
                                                    moreAppsIntent.putExtra("langCode", LanguageHelper.INSTANCE.getLanguage(TitleActivity.this));
                                                    TitleActivity.this.startActivity(moreAppsIntent);
                                                }
                                            };
                                            captcha = new CaptchaDialog(this, listener);
                                        }

                                        // Both captcha branches share this show call and then
                                        // return, so they never reach startActivity below.
                                        captcha.show();
                                        return;
                                    }

                                    // The language view toggles the menu: a tap while it is open
                                    // closes it, otherwise it opens as a dropdown under the tapped
                                    // view.
                                    CustomPowerMenu menu = this.powerMenu;
                                    if (menu.isShowing()) {
                                        CustomPowerMenu shownMenu = this.powerMenu;
                                        if (shownMenu != null) {
                                            shownMenu.dismiss();
                                            return;
                                        }

                                        return;
                                    }

                                    CustomPowerMenu hiddenMenu = this.powerMenu;
                                    if (hiddenMenu != null) {
                                        hiddenMenu.showAsDropDown(view);
                                        return;
                                    }

                                    return;
                                }

                                intent = new Intent(this, Song.class);
                            } else {
                                intent = new Intent(this, Crab.class);
                            }
                        } else {
                            intent = new Intent(this, DragAndMatch.class);
                        }
                    } else {
                        intent = new Intent(this, CountTheObjects.class);
                    }
                } else {
                    intent = new Intent(this, TouchTheLadyBugs.class);
                }
            } else {
                intent = new Intent(this, FlashCards.class);
            }
        } else {
            intent = new Intent(this, TouchTheNumber.class);
        }

        // Reached only by the seven game branches; every other branch has already returned.
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the layout must exist before setClickListeners finds views,
        // disposables must exist before subscribeEvents, and powerMenu must be set before the
        // lifecycle and back-press handlers call isShowing on it.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_title);
        this.initDependencies();
        new SettingsStore(this);

        this.disposables = new io.reactivex.disposables.CompositeDisposable();
        // This activity is passed as the listener, so billing results reach onSkuDetails and
        // onBillingDisconnected.
        this.mBillingManager = new BillingManager(this, this);
        ScreenUtils.getScreenWidth();
        ScreenUtils.getScreenHeight();
        this.setClickListeners();
        this.fetchAdConfig();
        this.initAppRate();
        this.initPowerMenu();
        this.subscribeEvents();
        ViewGroup layout = (ConstraintLayout) this._$_findCachedViewById(R.id.layoutone);
        // The listener removes itself in its first callback, so title music starts once after the
        // first layout pass, not on every later relayout.
        layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup laidOut = (ConstraintLayout) TitleActivity.this._$_findCachedViewById(R.id.layoutone);
                laidOut.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                TitleActivity.this.playTitleMusic();
            }
        });
    }

    @Override
    protected void onDestroy() {
        BillingManager billingManager = this.mBillingManager;
        // The billing connection is ended and subscriptions cleared before the superclass call, so
        // no billing or event callbacks act on the destroyed activity.
        billingManager.endConnection();
        io.reactivex.disposables.CompositeDisposable compositeDisposable = this.disposables;
        compositeDisposable.clear();
        super.onDestroy();
    }
}
