/*
 * Runs a number-finding game screen: each round places several numbered boxes at random,
 * non-overlapping spots in the main container, names one number by sound and text, and reacts to
 * the player's tap. onCreate wires the buttons, settings, billing and event-bus subscriptions,
 * then waits for the first layout pass before calling startRound. startRound rebuilds the numbers,
 * frames and box views, animates them in and plays the prompt. A tap updates the static score and
 * level, which updateLevelButton turns into boxCount and maxNumber for the next round.
 * fadeOutContainer clears the boxes and starts that round, and ads are set up only after billing
 * reports that the product was not bought.
 */
package com.alvilix.androidknb;

import lib.anim.view.builder.AnimationStopListener;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleObserver;

import androidx.core.view.ViewCompat;

import com.blankj.utilcode.util.ScreenUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.skydoves.powermenu.PowerMenu;
import com.willy.ratingbar.BaseRatingBar;
import com.willy.ratingbar.ScaleRatingBar;

import app.billing.BillingManager;
import app.dialog.settings.TouchTheNumberSettingsDialog;
import app.events.BackgroundEvent;
import com.alvilix.moreapps.events.EventBus;
import app.events.LanguageChangedEvent;
import app.events.MusicChangedEvent;
import app.events.TextVisibilityEvent;
import app.events.ThemeChangedEvent;
import app.events.VolumeChangedEvent;
import app.ui.AdManager;
import app.ui.AdTimer;
import app.ui.GameUtils;
import app.ui.MusicPlayer;
import app.ui.PowerMenuFactory;
import app.ui.SettingsStore;
import app.ui.SoundLibrary;
import app.ui.WordPlayer;

import lib.anim.view.builder.AnimationHelper;

import io.github.inflationx.calligraphy3.CalligraphyUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class TouchTheNumber extends BaseActivity
    implements View.OnClickListener, BillingManager.BillingListener, LifecycleObserver {
  /**
   * Boxes per round. updateLevelButton sets it from level and score, and onDestroy resets it to 3.
   */
  private static int boxCount = 3;

  /**
   * Upper bound for the random numbers on the boxes. The range from 1 to this value must hold at
   * least boxCount distinct values, or generateNumbers never finishes.
   */
  private static int maxNumber = 10;

  /**
   * Difficulty from 1 to 5. It selects the box size, the box count and the level-menu entry.
   */
  private static int level = 1;

  /**
   * Correct-tap counter within the current level. Going past 8 promotes the player, it sets the
   * star rating, and between 4 and 8 it adds one box per round.
   */
  private static int score;

  /**
   * Set when billing lists the product SKU. It stops ads from being created or shown and unlocks
   * level menu entries above the second.
   */
  private static boolean purchased;

  /**
   * Gate for showing ads after a round. It only becomes true through the timers started in
   * onProductsQueried and the ad listeners.
   */
  private static boolean adReady;

  /**
   * Alternates ad types: after an interstitial is shown, the next request goes to
   * showRewardedOrInterstitial, which clears this flag again when it shows a rewarded ad.
   */
  private static boolean interstitialShown;

  /**
   * Toggled on every ad close by both ad listeners, so the purchase dialog follows every second
   * closed ad of either kind.
   */
  private static boolean rewardPending;

  /**
   * Running start delay used by animateBoxesIn to stagger the boxes.
   */
  private static long animationDelay;

  /**
   * Frames of the current round's boxes, in the same order as numbersArray and boxArray.
   */
  public List<Rect> rectsArray;

  public List<AppCompatTextView> boxArray;

  /**
   * Box fill colours. startRound recycles and re-obtains this array each round, and onDestroy
   * recycles it.
   */
  public TypedArray colorsArray;

  /**
   * Holds the event-bus subscriptions made in onCreate so onDestroy can clear them together.
   */
  private io.reactivex.disposables.CompositeDisposable disposables;

  public com.takusemba.spotlight.Spotlight spotlight;

  /**
   * Auto-close task of the current hint spotlight. It is kept so onEnded can remove it from
   * spotHandler.
   */
  public Runnable spotRunnable;

  private PowerMenu levelMenu;

  private SettingsStore mSettingsManager;

  /**
   * Last random candidate from pickUniqueNumber, whether or not it was accepted.
   */
  private int currentNumber;

  private AdTimer adTimer;

  private InterstitialAd mInterstitialAd;

  private RewardedVideoAd mRewardedVideoAd;

  /**
   * Lazily created map of view ids to views, filled by findCachedViewById.
   */
  private HashMap<Integer, View> viewCache;

  private BillingManager mBillingManager;

  /**
   * Number the player must tap this round. It is chosen from numbersArray in generateNumbers.
   */
  private int answer;

  private int screenWidth;

  private float boxX;

  private float boxY;

  private int boxWidth;

  private int boxHeight;

  /**
   * Box built by the latest createBox call. createBoxes reads it immediately afterwards to collect
   * the box.
   */
  public AppCompatTextView box;

  public List<Integer> numbersArray;

  /**
   * Gap in pixels kept between a box and the container's top and bottom edges in computeBoxRect.
   */
  private final float margin;

  /**
   * Used only for the spotlight auto-close task. onStop removes its pending callbacks.
   */
  private final Handler spotHandler;

  private Rect boxRect;

  /**
   * Runs the ad timers posted by runDelayed. onDestroy removes its pending callbacks, so no ad
   * reload fires after the screen is gone.
   */
  private final Handler delayHandler;

  public TouchTheNumber() {
    this.margin = 10.0F;
    this.spotHandler = new Handler();
    this.boxRect = new Rect();
    this.delayHandler = new Handler();
  }

  /**
   * Called by startRound so the new boxes appear while the container fades from nearly transparent
   * back to full opacity over one second.
   */
  private final void fadeInContainer() {
    PropertyValuesHolder fadeAnim = PropertyValuesHolder.ofFloat("alpha", 0.1F, 1.0F);
    ObjectAnimator animator =
        ObjectAnimator.ofPropertyValuesHolder(
            (ConstraintLayout) this.findCachedViewById(R.id.main_container), fadeAnim);
    animator.setDuration(1000L);
    animator.start();
  }

  /**
   * Each round ends here: setLevel, onBoxClicked and the theme event call it. After a 600 ms fade,
   * the end callback removes every child of the container (the old boxes) and calls startRound.
   */
  private final void fadeOutContainer() {
    PropertyValuesHolder fadeAnim = PropertyValuesHolder.ofFloat("alpha", 1.0F, 0.0F);
    ObjectAnimator animator =
        ObjectAnimator.ofPropertyValuesHolder(
            (ConstraintLayout) this.findCachedViewById(R.id.main_container), fadeAnim);
    animator.setDuration(600L);
    animator.start();
    animator.addListener(
        new Animator.AnimatorListener() {
          @Override
          public void onAnimationCancel(Animator animation) {}

          @Override
          public void onAnimationEnd(Animator animation) {
            ((ConstraintLayout) TouchTheNumber.this.findCachedViewById(R.id.main_container)).removeAllViews();
            TouchTheNumber.this.startRound();
          }

          @Override
          public void onAnimationRepeat(Animator animation) {}

          @Override
          public void onAnimationStart(Animator animation) {}
        });
  }

  /**
   * Prefers the rewarded video and pauses the music for it; the close listener resumes the music.
   * Clearing interstitialShown lets the next showInterstitial call show an interstitial again.
   */
  private final void showRewardedOrInterstitial() {
    if (this.mRewardedVideoAd.isLoaded()) {
      MusicPlayer.Companion.getInstance().pause();
      this.mRewardedVideoAd.show();
      interstitialShown = false;
    } else {
      if (this.mInterstitialAd.isLoaded()) {
        this.mInterstitialAd.show();
      }
    }
  }

  private final void initRewardedVideoAd() {
    // Creates the rewarded ad with a listener that paces reloads through adTimer and the shared
    // static flags.
    this.mRewardedVideoAd = AdManager.companion.createRewardedVideoAd(this, new RewardedVideoAdListener() {
      @Override
      public void onRewarded(RewardItem item) {}

      @Override
      public void onRewardedVideoAdClosed() {
        // every second closed ad offers the purchase dialog
        if (rewardPending) {
          GameUtils.companion.showInAppDialog(TouchTheNumber.this);
          rewardPending = false;
        } else {
          rewardPending = true;
        }
        MusicPlayer.Companion.getInstance().resume();
        // Blocks further ads until the secondary delay has passed and a fresh ad has been
        // requested.
        adReady = false;
        TouchTheNumber.this.runDelayed(TouchTheNumber.this.adTimer.getSecondaryTime(), new Runnable() {
          @Override
          public final void run() {
            TouchTheNumber.this.loadRewardedVideoAd();
            adReady = true;
          }
        });
      }

      @Override
      public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // On a load failure it retries after adTimer's fail delay and leaves adReady as it is.
        TouchTheNumber.this.runDelayed(TouchTheNumber.this.adTimer.getFailTime(), new Runnable() {
          @Override
          public final void run() {
            TouchTheNumber.this.loadRewardedVideoAd();
          }
        });
      }

      @Override
      public void onRewardedVideoAdLeftApplication() {}

      @Override
      public void onRewardedVideoAdLoaded() {}

      @Override
      public void onRewardedVideoAdOpened() {}

      @Override
      public void onRewardedVideoCompleted() {}

      @Override
      public void onRewardedVideoStarted() {}
    });
  }

  private final void loadRewardedVideoAd() {
    // Requests the next rewarded video. The timers in the rewarded listener call this after a
    // close or a failed load.
    this.mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build());
  }

  /**
   * onBoxClicked calls this first, so only the first tap of a round is scored.
   */
  public final void clearBoxClickListeners() {
    for (AppCompatTextView view : this.boxArray) {
      view.setOnClickListener(null);
    }
  }

  public final void loadInterstitialAd() {
    this.mInterstitialAd.loadAd(new AdRequest.Builder().build());
  }

  /**
   * Converts seconds to milliseconds, so a delay of 30 posts the task 30000 ms later. Using
   * delayHandler lets onDestroy cancel every pending task at once.
   */
  public final void runDelayed(long seconds, Runnable runnable) {
    this.delayHandler.postDelayed(runnable, seconds * 1000L);
  }

  /**
   * When shown, a background drawable named "bg_" plus a random index is looked up by name. When
   * hidden, INVISIBLE keeps the container's space in the layout.
   */
  public final void setBackgroundVisible(boolean visible) {
    if (visible) {
      int identifier = this.getResources().getIdentifier(
          "bg_" + GameUtils.companion.randomInt(1, 5), "drawable", this.getPackageName());
      FrameLayout container = (FrameLayout) this.findCachedViewById(R.id.bg__container);
      container.setBackground(androidx.core.content.ContextCompat.getDrawable(this, identifier));
      container.setVisibility(View.VISIBLE);
    } else {
      FrameLayout container = (FrameLayout) this.findCachedViewById(R.id.bg__container);
      container.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Box side is the screen width divided by level plus 6, so a 1080 px screen at level 3 gives
   * 1080 / 9 = 120 px squares. A level outside 1 to 5 leaves the previous size in place.
   */
  public final void computeBoxSize() {
    int size;
    switch (level) {
      case 1:
        size = this.screenWidth / 7;
        break;
      case 2:
        size = this.screenWidth / 8;
        break;
      case 3:
        size = this.screenWidth / 9;
        break;
      case 4:
        size = this.screenWidth / 10;
        break;
      case 5:
        size = this.screenWidth / 11;
        break;
      default:
        return;
    }

    this.boxHeight = size;
    this.boxWidth = size;
  }

  /**
   * computeBoxSize runs here before the stored level is read, but startRound calls it again, so
   * the first round uses the stored level. createLevelMenu comes last because it calls
   * updateLevelButton, which needs levelMenu.
   */
  public final void initGameSettings() {
    TypedArray colors =
        this.getResources().obtainTypedArray(com.alvilix.androidknb.R.array.hebrightcolors);
    this.colorsArray = colors;
    this.mSettingsManager = new SettingsStore(this);
    this.screenWidth = ScreenUtils.getScreenWidth();
    ScreenUtils.getScreenHeight();
    this.computeBoxSize();
    level = this.mSettingsManager.getTouchLevel();
    this.setBackgroundVisible(this.mSettingsManager.getBackgroundEnabled());
    this.setAnswerVisible(this.mSettingsManager.getTextEnabled());
    this.createLevelMenu();
  }

  /**
   * Picks a random top-left corner that keeps the box inside the container with a 10 px margin.
   * For a container 1000 px wide and a 120 px box, x falls between 10 and 870. The container must
   * already be laid out, which is why the first round waits for a layout pass. A new Rect is made
   * each call, so the rects already stored in rectsArray are not reused.
   */
  public final void computeBoxRect() {
    ConstraintLayout widthContainer = (ConstraintLayout) this.findCachedViewById(R.id.main_container);
    this.boxX = GameUtils.companion.randomFloat(10.0F, (float) widthContainer.getWidth() - this.boxWidth - 10);
    ConstraintLayout heightContainer = (ConstraintLayout) this.findCachedViewById(R.id.main_container);
    this.boxY = GameUtils.companion.randomFloat(this.margin, heightContainer.getHeight() - this.boxHeight - this.margin);
    Rect rect = this.boxRect = new Rect();
    rect.set((int) this.boxX, (int) this.boxY, (int) this.boxX + this.boxWidth, (int) this.boxY + this.boxHeight);
  }

  /**
   * INVISIBLE rather than GONE keeps the answer text's space in the layout.
   */
  public final void setAnswerVisible(Boolean visible) {
    TextView answerView;
    int visibility;
    if (visible) {
      answerView = (AppCompatTextView) this.findCachedViewById(R.id.touch_the_number_answer);
      visibility = View.VISIBLE;
    } else {
      answerView = (AppCompatTextView) this.findCachedViewById(R.id.touch_the_number_answer);
      visibility = View.INVISIBLE;
    }

    answerView.setVisibility(visibility);
  }

  // returns true when the new rect overlaps an already placed one
  public final boolean tryPlaceBox() {
    // Rect.intersect shrinks boxRect to the overlap when it returns true. That rect is then
    // dropped, because the retry in generateRects computes a fresh one.
    this.computeBoxRect();
    for (Rect rect : this.rectsArray) {
      if (this.boxRect.intersect(rect)) {
        return true;
      }
    }

    this.rectsArray.add(this.boxRect);
    return false;
  }

  /**
   * Selecting the current level again does nothing. Otherwise the score restarts at 0, so
   * updateLevelButton picks the new level's base box count before fadeOutContainer starts the next
   * round.
   */
  public final void setLevel(int newLevel) {
    if (newLevel != level) {
      level = newLevel;
      score = 0;
      WordPlayer.Companion.getInstance().stop();
      this.updateStarRating();
      this.mSettingsManager.setTouchLevel(level);
      this.fadeOutAllBoxes();
      this.updateLevelButton();
      this.fadeOutContainer();
    }
  }

  // returns true when the picked number is already in use
  public final boolean pickUniqueNumber() {
    // Every candidate is stored in currentNumber; only unused ones are added to numbersArray.
    int number = this.currentNumber = GameUtils.companion.randomInt(1, maxNumber);
    if (!this.numbersArray.contains(number)) {
      this.numbersArray.add(this.currentNumber);
      return false;
    }
    return true;
  }

  public final void setSpotRunnable(Runnable runnable) {
    this.spotRunnable = runnable;
  }

  /**
   * Each id is resolved with findViewById once and reused afterwards.
   */
  public View findCachedViewById(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap<>();
    }

    View view = this.viewCache.get(id);
    if (view == null) {
      view = this.findViewById(id);
      this.viewCache.put(id, view);
    }

    return view;
  }

  /**
   * Integer division halves the score, so 5 correct taps show 2 stars and 8 show 4.
   */
  public final void updateStarRating() {
    BaseRatingBar ratingBar;
    float rating;
    if (score > 0) {
      ratingBar = (ScaleRatingBar) this.findCachedViewById(R.id.star_rating);
      rating = score / 2;
    } else {
      ratingBar = (ScaleRatingBar) this.findCachedViewById(R.id.star_rating);
      rating = 0.0F;
    }

    ratingBar.setRating(rating);
  }

  /**
   * Grows the box from 10% to full size over 250 ms after the given delay.
   */
  public final void animateBoxIn(View txtView, long delay) {
    ObjectAnimator animator =
        ObjectAnimator.ofPropertyValuesHolder(txtView,
            PropertyValuesHolder.ofFloat("scaleX", 0.1F, 1.0F), PropertyValuesHolder.ofFloat("scaleY", 0.1F, 1.0F));
    animator.setStartDelay(delay);
    animator.setDuration(250L);
    animator.start();
    animator.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationCancel(Animator animation) {}

      @Override
      public void onAnimationEnd(Animator animation) {}

      @Override
      public void onAnimationRepeat(Animator animation) {}

      @Override
      public void onAnimationStart(Animator animation) {
        // boxes are created invisible and shown when they start growing
        txtView.setVisibility(View.VISIBLE);
      }
    });
  }

  public final void animateBoxesIn() {
    // The delay adds 100 ms per box, so the first box starts after 100 ms, the second after 200
    // ms, and so on.
    animationDelay = 0L;
    for (AppCompatTextView view : this.boxArray) {
      this.animateBoxIn(view, animationDelay += (long) 100);
    }
  }

  /**
   * Pairs each frame with the number at the same index. The index also picks the box colour.
   */
  public final void createBoxes() {
    this.boxArray = new ArrayList<>();
    int index = 0;
    for (Rect rect : this.rectsArray) {
      int number = this.numbersArray.get(index).intValue();
      this.createBox(number, String.valueOf(number), rect, index);
      this.boxArray.add(this.box);
      index++;
    }
  }

  /**
   * Loads the vector shape and fills its path named "outline". Theme index 3 uses a fixed grey;
   * other themes take the colour at the box's index in colorsArray.
   */
  public final com.sdsmdg.harjot.vectormaster.VectorMasterDrawable createBoxDrawable(int index) {
    int identifier = this.getResources().getIdentifier(
        "shape_" + GameUtils.companion.randomInt(1, 1), "drawable", this.getPackageName());
    com.sdsmdg.harjot.vectormaster.VectorMasterDrawable drawable = new com.sdsmdg.harjot.vectormaster.VectorMasterDrawable(this, identifier);
    com.sdsmdg.harjot.vectormaster.models.PathModel outline = drawable.getPathModelByName("outline");
    int color;
    if (this.mSettingsManager.getDamThemeIndex() == 3) {
      color = androidx.core.content.ContextCompat.getColor(this, com.alvilix.androidknb.R.color.light_grey_scale);
    } else {
      color = this.colorsArray.getColor(index, 0);
    }

    outline.setFillColor(color);
    drawable.update();
    return drawable;
  }

  /**
   * A correct tap flips the box and plays it back once (repeat count 1), then ends the round when
   * the animation stops. A wrong tap shakes the box and ends the round when its sound finishes.
   * Either way, an ad follows the sound only if nothing was bought and adReady is set.
   */
  public final void onBoxClicked(View view, int number) {
    this.clearBoxClickListeners();
    if (number == this.answer) {
      AnimationHelper animation = AnimationHelper.animate(view);
      animation.duration(300L);
      animation.flipVertical();
      animation.repeatCount(1);
      animation.onStop(new AnimationStopListener() {
        @Override
        public final void onStop() {
          TouchTheNumber.this.fadeOutContainer();
        }
      });
      animation.start();
      this.onCorrectTap();
      GameUtils.companion.playRandomTrack(this, new MediaPlayer.OnCompletionListener() {
        @Override
        public final void onCompletion(MediaPlayer player) {
          if (!purchased && adReady) {
            TouchTheNumber.this.showInterstitial();
          }
        }
      });
    } else {
      view.startAnimation(AnimationUtils.loadAnimation(this, com.alvilix.androidknb.R.anim.shake));
      this.onWrongTap();
      GameUtils.companion.playRandomTrackWithListener(this, new MediaPlayer.OnCompletionListener() {
        @Override
        public final void onCompletion(MediaPlayer player) {
          TouchTheNumber.this.fadeOutContainer();
          if (!purchased && adReady) {
            TouchTheNumber.this.showInterstitial();
          }
        }
      });
    }
  }

  /**
   * Wraps the context with ViewPump so the font handling used by CalligraphyUtils applies to this
   * screen.
   */
  @Override
  protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.Companion.wrap(newBase));
  }

  /**
   * Runs on language changes and reapplies the configured font file to the answer text and every
   * box.
   */
  public final void applyFonts() {
    AppCompatTextView answerView = (AppCompatTextView) this.findCachedViewById(R.id.touch_the_number_answer);
    CalligraphyUtils.applyFontToTextView(this, answerView, "fonts/" + this.mSettingsManager.getFontFile());
    for (AppCompatTextView boxView : this.boxArray) {
      CalligraphyUtils.applyFontToTextView(this, boxView, "fonts/" + this.mSettingsManager.getFontFile());
    }
  }

  @Override
  public void onProductsQueried(List<com.android.billingclient.api.Purchase> purchases) {
    Iterator<com.android.billingclient.api.Purchase> iterator;
    if (purchases != null) {
      iterator = purchases.iterator();
    } else {
      iterator = null;
    }

    while (iterator.hasNext()) {
      com.android.billingclient.api.Purchase purchase = iterator.next();
      Log.e("Tiitle", "SKU: " + purchase.getSku());
      if ("com.alvilix.androidknb.product1".equals(purchase.getSku())) {
        purchased = true;
      }
    }

    if (!purchased) {
      this.initInterstitialAd();
      this.initRewardedVideoAd();
      this.runDelayed(this.adTimer.getInitialTime(), new Runnable() {
        @Override
        public final void run() {
          adReady = true;
        }
      });
    }
  }

  /**
   * Going past 8 promotes the player. At level 5 the score drops back to 8, so the maximum level
   * keeps its larger layout. At other levels the score resets to 0; for example, score 8 becomes 9
   * and then 0 before showLevelMessage raises the level.
   */
  public final void onCorrectTap() {
    score++;
    if (score > 8) {
      if (level == 5) {
        score--;
      } else {
        score = 0;
      }
      this.showLevelMessage();
    }

    this.updateLevelButton();
    this.updateStarRating();
  }

  /**
   * The view is added to the container before its layout params are touched, because addView gives
   * it default params to resize. The number is stored as the tag so showSpotlightHint can find the
   * answer box. The box starts invisible until animateBoxIn shows it, and autosizing ranges from
   * 16 sp to a third of the box width.
   */
  public final void createBox(int number, String text, Rect frame, int index) {
    this.box = new AppCompatTextView(this);
    ConstraintLayout container = (ConstraintLayout) this.findCachedViewById(R.id.main_container);
    container.addView(this.box);
    this.box.setId(View.generateViewId());
    this.box.setBackground(this.createBoxDrawable(index));
    this.box.getLayoutParams().width = this.boxWidth;
    this.box.getLayoutParams().height = this.boxHeight;
    this.box.setText(text);
    int textColor;
    if (this.mSettingsManager.getDamThemeIndex() == 3) {
      textColor = androidx.core.content.ContextCompat.getColor(this.getApplicationContext(), com.alvilix.androidknb.R.color.black);
    } else {
      textColor = Color.WHITE;
    }

    this.box.setTextColor(textColor);
    androidx.core.widget.TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this.box, 16, (int) (this.boxWidth / 3.0F), 1, TypedValue.COMPLEX_UNIT_SP);
    this.box.setTextSize(this.boxWidth / 6.0F);
    this.box.setGravity(Gravity.CENTER);
    this.box.setX(frame.left);
    this.box.setY(frame.top);
    this.box.setTag(number);
    this.box.setVisibility(View.INVISIBLE);
    int padding = (int) (this.boxWidth / 4.0F);
    this.box.setPadding(padding, padding, padding, padding);
    ViewCompat.setElevation(this.box, 4.0F);
    CalligraphyUtils.applyFontToTextView(this, this.box, "fonts/" + this.mSettingsManager.getFontFile());
    // The listener captures this box's number, so the click handler does not depend on the box
    // text.
    this.box.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        TouchTheNumber.this.onBoxClicked(view, number);
      }
    });
  }

  @Override
  public void onBillingDisconnected() {
  }

  /**
   * Menu positions 0 to 4 map to levels 1 to 5. Without the purchase, positions 2 and up (levels 3
   * to 5) open the purchase dialog instead, and the selection starts at the stored level.
   */
  public final void createLevelMenu() {
    PowerMenu menu = PowerMenuFactory.instance.createLevelMenu(this, this,
        new com.skydoves.powermenu.OnMenuItemClickListener<com.skydoves.powermenu.PowerMenuItem>() {
          @Override
          public final void onItemClick(int position, com.skydoves.powermenu.PowerMenuItem item) {
            // levels above the second need the purchase
            if (!purchased && position >= 2) {
              TouchTheNumber.this.levelMenu.dismiss();
              GameUtils.companion.showInAppDialog(TouchTheNumber.this);
              return;
            }
            TouchTheNumber.this.levelMenu.setSelectedPosition(position);
            Button levelButton = (AppCompatButton) TouchTheNumber.this.findCachedViewById(R.id.level_button);
            levelButton.setText(item.getTitle());
            TouchTheNumber.this.levelMenu.dismiss();
            TouchTheNumber.this.setLevel(position + 1);
          }
        });
    this.levelMenu = menu;
    menu.setSelectedPosition(this.mSettingsManager.getTouchLevel() - 1);
    this.updateLevelButton();
  }

  /**
   * The order matters: box size comes before the frames that use it, numbers and frames come
   * before the boxes that pair them, and colours are re-obtained because the previous array was
   * recycled.
   */
  public final void startRound() {
    this.colorsArray.recycle();
    TypedArray colors =
        this.getResources().obtainTypedArray(com.alvilix.androidknb.R.array.hebrightcolors);
    this.colorsArray = colors;
    this.computeBoxSize();
    this.generateNumbers();
    this.generateRects();
    this.fadeInContainer();
    this.createBoxes();
    this.animateBoxesIn();
    this.playNumberSound();
  }

  /**
   * Loops until boxCount distinct numbers are stored; a duplicate repeats the attempt without
   * counting it. The answer is taken from a random position in the list, and the prompt text is
   * formatted with it.
   */
  public final void generateNumbers() {
    this.numbersArray = new ArrayList<>();
    int count = boxCount;
    if (1 <= count) {
      int picked = 1;
      while (true) {
        if (this.pickUniqueNumber()) {
          continue;
        }
        if (picked == count) {
          break;
        }
        picked++;
      }
    }

    this.answer = this.numbersArray.get(GameUtils.companion.randomInt(0, boxCount)).intValue();
    String format = this.getResources().getString(com.alvilix.androidknb.R.string.touch_the_number_answer);
    String answerText = String.format(format, Arrays.copyOf(new Object[]{this.answer}, 1));
    TextView answerView = (AppCompatTextView) this.findCachedViewById(R.id.touch_the_number_answer);
    answerView.setText(answerText);
    AppCompatTextView fontView = (AppCompatTextView) this.findCachedViewById(R.id.touch_the_number_answer);
    CalligraphyUtils.applyFontToTextView(this, fontView, "fonts/" + this.mSettingsManager.getFontFile());
  }

  /**
   * Retries until boxCount non-overlapping frames exist. There is no attempt limit, so the box
   * count and size must fit inside the container.
   */
  public final void generateRects() {
    this.rectsArray = new ArrayList<>();
    int count = boxCount;
    int placed = 1;
    if (1 <= count) {
      while (true) {
        if (this.tryPlaceBox()) {
          continue;
        }
        if (placed == count) {
          return;
        }
        placed++;
      }
    }
  }

  /**
   * Drops one level and sets the score to 8, so a single correct tap promotes the player back.
   * Level 1 has no lower level and leaves the score unchanged.
   */
  public final void levelDown() {
    switch (level) {
      case 2:
        level = 1;
        break;
      case 3:
        level = 2;
        break;
      case 4:
        level = 3;
        break;
      case 5:
        level = 4;
        break;
      default:
        return;
    }

    score = 8;
  }

  /**
   * Removes the box from the container once its 200 ms fade ends.
   */
  public final void fadeOutBox(AppCompatTextView box) {
    AnimationHelper animation = AnimationHelper.animate(box);
    animation.fadeOut();
    animation.duration(200L);
    animation.onStop(new AnimationStopListener() {
      @Override
      public final void onStop() {
        ((ConstraintLayout) TouchTheNumber.this.findCachedViewById(R.id.main_container)).removeView(box);
      }
    });
    animation.start();
  }

  public final void fadeOutAllBoxes() {
    for (AppCompatTextView view : this.boxArray) {
      this.fadeOutBox(view);
    }
  }

  public final int getAnswer() {
    return this.answer;
  }

  public final Runnable getSpotRunnable() {
    return this.spotRunnable;
  }

  public final com.takusemba.spotlight.Spotlight getSpotlight() {
    return this.spotlight;
  }

  /**
   * Stops the speech and the music before leaving the screen.
   */
  @Override
  public void onBackPressed() {
    WordPlayer.Companion.getInstance().stop();
    MusicPlayer.Companion.getInstance().stop();
    super.onBackPressed();
  }

  /**
   * Dispatches the four buttons registered in setClickListeners by view id; a null view matches no
   * branch.
   */
  @Override
  public void onClick(View view) {
    Integer id;
    if (view != null) {
      id = view.getId();
    } else {
      id = null;
    }

    if (id != null && id == com.alvilix.androidknb.R.id.home_button) {
      this.finish();
      WordPlayer.Companion.getInstance().stop();
      MusicPlayer.Companion.getInstance().stop();
    } else if (id != null && id == com.alvilix.androidknb.R.id.settings_button) {
      TouchTheNumberSettingsDialog.Companion.show(this);
    } else if (id != null && id == com.alvilix.androidknb.R.id.hint_button) {
      this.showSpotlightHint();
    } else if (id != null && id == com.alvilix.androidknb.R.id.level_button) {
      if (this.levelMenu.isShowing()) {
        this.levelMenu.dismiss();
      } else {
        this.levelMenu.showAsDropDown(view);
      }
    }
  }

  /**
   * Settings must exist before the event handlers and the first round use them. The first round
   * waits for the first global layout so the container has real dimensions for computeBoxRect, and
   * the listener removes itself so this happens only once.
   */
  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    this.setContentView(com.alvilix.androidknb.R.layout.activity_touch_the_number);
    this.disposables = new io.reactivex.disposables.CompositeDisposable();
    this.setClickListeners();
    this.initGameSettings();
    this.adTimer = new AdTimer(this);
    this.mBillingManager = new BillingManager(this, this);
    MobileAds.initialize(this);
    EventBus eventBus = EventBus.instance;
    io.reactivex.disposables.Disposable fontDisposable = eventBus.listen(LanguageChangedEvent.class).subscribe(new io.reactivex.functions.Consumer<LanguageChangedEvent>() {
      @Override
      public final void accept(LanguageChangedEvent event) {
        TouchTheNumber.this.applyFonts();
      }
    });
    this.disposables.add(fontDisposable);
    io.reactivex.disposables.Disposable volumeDisposable = eventBus.listen(VolumeChangedEvent.class).subscribe(new io.reactivex.functions.Consumer<VolumeChangedEvent>() {
      @Override
      public final void accept(VolumeChangedEvent event) {
        MusicPlayer player = MusicPlayer.Companion.getInstance();
        double volume = event.getVolume();
        // The event carries a percentage, so a volume of 50 becomes 0.5 for the player.
        player.setVolume((float) (volume * 0.01));
        TouchTheNumber.this.mSettingsManager.setSoundLevel(event.getVolume());
      }
    });
    this.disposables.add(volumeDisposable);
    io.reactivex.disposables.Disposable musicDisposable = eventBus.listen(MusicChangedEvent.class).subscribe(new io.reactivex.functions.Consumer<MusicChangedEvent>() {
      @Override
      public final void accept(MusicChangedEvent event) {
        GameUtils.companion.updateSoundLevel(TouchTheNumber.this, TouchTheNumber.this.mSettingsManager);
      }
    });
    io.reactivex.disposables.Disposable themeDisposable = eventBus.listen(ThemeChangedEvent.class).subscribe(new io.reactivex.functions.Consumer<ThemeChangedEvent>() {
      @Override
      public final void accept(ThemeChangedEvent event) {
        // A theme change resets progress and ends the round, so new boxes are built with the
        // theme's colours.
        TouchTheNumber.score = 0;
        TouchTheNumber.this.updateStarRating();
        TouchTheNumber.this.fadeOutContainer();
      }
    });
    this.disposables.add(themeDisposable);
    this.disposables.add(musicDisposable);
    io.reactivex.disposables.Disposable textDisposable = eventBus.listen(TextVisibilityEvent.class).subscribe(new io.reactivex.functions.Consumer<TextVisibilityEvent>() {
      @Override
      public final void accept(TextVisibilityEvent event) {
        TextView answerView;
        int visibility;
        if (event.isVisible()) {
          answerView = (AppCompatTextView) TouchTheNumber.this.findCachedViewById(R.id.touch_the_number_answer);
          visibility = View.VISIBLE;
        } else {
          answerView = (AppCompatTextView) TouchTheNumber.this.findCachedViewById(R.id.touch_the_number_answer);
          visibility = View.INVISIBLE;
        }
        answerView.setVisibility(visibility);
      }
    });
    this.disposables.add(textDisposable);
    io.reactivex.disposables.Disposable backgroundDisposable = eventBus.listen(BackgroundEvent.class).subscribe(new io.reactivex.functions.Consumer<BackgroundEvent>() {
      @Override
      public final void accept(BackgroundEvent event) {
        TouchTheNumber.this.setBackgroundVisible(event.isVisible());
      }
    });
    this.disposables.add(backgroundDisposable);
    ConstraintLayout parentContainer = (ConstraintLayout) this.findCachedViewById(R.id.parent_container);
    parentContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        ConstraintLayout container = (ConstraintLayout) TouchTheNumber.this.findCachedViewById(R.id.parent_container);
        container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        TouchTheNumber.this.startRound();
      }
    });
  }

  @Override
  protected void onDestroy() {
    // Resetting the static fields makes the next instance start from 3 boxes, numbers up to 10,
    // level 1 and no purchase. initGameSettings then reads the stored level again.
    this.delayHandler.removeCallbacksAndMessages(null);
    this.mBillingManager.destroy();
    boxCount = 3;
    maxNumber = 10;
    level = 1;
    score = 0;
    this.disposables.clear();
    purchased = false;
    adReady = false;
    interstitialShown = false;
    this.colorsArray.recycle();
    super.onDestroy();
    Log.e("onDestroy()", "onDestroy()");
  }

  @Override
  protected void onResume() {
    // Reapplies the stored sound level each time the screen returns to the foreground.
    GameUtils.companion.updateSoundLevel(this, this.mSettingsManager);
    super.onResume();
  }

  @Override
  protected void onStop() {
    // Cancels a pending spotlight auto-close and stops all audio while the screen is not visible.
    this.spotHandler.removeCallbacksAndMessages(null);
    WordPlayer.Companion.getInstance().stop();
    MusicPlayer.Companion.getInstance().stop();
    super.onStop();
    Log.e("onStop()", "onStop()");
  }

  /**
   * A wrong tap costs 3 from an odd score and 2 from an even one above 1: 5 becomes 2, 6 becomes
   * 4, and 1 becomes 0. At 0 the player drops a level and levelDown sets the score to 8.
   */
  public final void onWrongTap() {
    int current = score;
    if (current > 1) {
      if (current % 2 == 1) {
        current -= 3;
      } else {
        current -= 2;
      }
      score = current;
    } else if (current <= 0) {
      score = 0;
      this.levelDown();
    } else {
      current--;
      score = current;
    }

    this.updateStarRating();
    this.updateLevelButton();
  }

  /**
   * With the purchase, each call raises the level by one up to 5, and level 5 shows no message.
   * Without it, only level 1 moves up, to 2; at level 2 the purchase dialog opens and the level
   * stays.
   */
  public final void showLevelMessage() {
    String message;
    if (purchased) {
      switch (level) {
        case 1:
          level = 2;
          message = "Next Level Medium";
          break;
        case 2:
          level = 3;
          message = "Next level HARD ";
          break;
        case 3:
          level = 4;
          message = "Next level MASTER";
          break;
        case 4:
          level = 5;
          message = "Next level CHAMPION";
          break;
        default:
          return;
      }
    } else {
      if (level != 1) {
        if (level != 2) {
          return;
        }
        GameUtils.companion.showInAppDialog(this);
        return;
      }
      level = 2;
      message = "Next level MEDIUM";
    }

    Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
    toast.show();
  }

  /**
   * Shows an interstitial only if it is loaded and the previous ad was not one. Otherwise it falls
   * through to the rewarded-first path.
   */
  public final void showInterstitial() {
    if (this.mInterstitialAd.isLoaded() && !interstitialShown) {
      this.mInterstitialAd.show();
      interstitialShown = true;
    } else {
      this.showRewardedOrInterstitial();
    }
  }

  /**
   * The target is the box whose tag equals the answer. The spotlight is centred on it with a
   * radius of half a box plus 5 px, and the started callback closes it after two seconds unless it
   * ends first.
   */
  public final void showSpotlightHint() {
    TextView target = null;
    for (AppCompatTextView candidate : this.boxArray) {
      Object tag = candidate.getTag();
      if (!(tag instanceof Integer) || this.answer != ((Integer) tag).intValue()) {
        continue;
      }
      target = candidate;
    }

    int[] location = {0, 0};
    if (target != null) {
      target.getLocationInWindow(location);
    }

    Integer width;
    if (target != null) {
      width = target.getWidth();
    } else {
      width = null;
    }

    float centerX = location[0] + width.intValue() / 2.0F;
    Integer height;
    if (target != null) {
      height = target.getHeight();
    } else {
      height = null;
    }

    float centerY = location[1] + height.intValue() / 2.0F;
    com.takusemba.spotlight.target.SimpleTarget.Builder targetBuilder = new com.takusemba.spotlight.target.SimpleTarget.Builder(this);
    targetBuilder.setPoint(centerX, centerY);
    targetBuilder.setShape(new com.takusemba.spotlight.shape.Circle(this.boxWidth / 2.0F + 5.0F));
    com.takusemba.spotlight.target.SimpleTarget hintTarget = targetBuilder.build();
    com.takusemba.spotlight.Spotlight hintSpotlight = com.takusemba.spotlight.Spotlight.with(this);
    hintSpotlight.setOverlayColor(com.alvilix.androidknb.R.color.spotlight_color);
    hintSpotlight.setTargets(new com.takusemba.spotlight.target.SimpleTarget[]{hintTarget});
    hintSpotlight.setClosedOnTouchedOutside(false);
    hintSpotlight.setOnSpotlightStateListener(new com.takusemba.spotlight.OnSpotlightStateChangedListener() {
      @Override
      public void onEnded() {
        TouchTheNumber.this.spotHandler.removeCallbacks(TouchTheNumber.this.getSpotRunnable());
      }

      @Override
      public void onStarted() {
        // the spotlight closes itself after two seconds
        TouchTheNumber.this.setSpotRunnable(new Runnable() {
          @Override
          public final void run() {
            TouchTheNumber.this.getSpotlight().closeSpotlight();
          }
        });
        TouchTheNumber.this.spotHandler.postDelayed(TouchTheNumber.this.getSpotRunnable(), 2000L);
      }
    });
    this.spotlight = hintSpotlight;
    hintSpotlight.setDuration(500L);
    hintSpotlight.start();
  }

  // shows the level name and sets how many boxes and how large numbers the level uses
  public final void updateLevelButton() {
    // At score 0 each level uses its base box count: 3, 5, 7, 9 or 11. Scores from 4 to 8 add one
    // box, so level 2 at score 4 uses 6 boxes. For scores 1 to 3, levels 1 to 3 return early after
    // setting the label, so the count stays as it was; levels 4 and 5 also leave it unchanged.
    Button levelButton;
    switch (level) {
      case 1:
        levelButton = (AppCompatButton) this.findCachedViewById(R.id.level_button);
        levelButton.setText(this.getString(com.alvilix.androidknb.R.string.level1));
        this.levelMenu.setSelectedPosition(0);
        if (score >= 4 && score < 9) {
          boxCount = 4;
        } else if (score == 0) {
          boxCount = 3;
        } else {
          return;
        }
        maxNumber = 10;
        break;
      case 2:
        levelButton = (AppCompatButton) this.findCachedViewById(R.id.level_button);
        levelButton.setText(this.getString(com.alvilix.androidknb.R.string.level2));
        this.levelMenu.setSelectedPosition(1);
        if (score >= 4 && score < 9) {
          boxCount = 6;
        } else if (score == 0) {
          boxCount = 5;
        } else {
          return;
        }
        maxNumber = 10;
        break;
      case 3:
        levelButton = (AppCompatButton) this.findCachedViewById(R.id.level_button);
        levelButton.setText(this.getString(com.alvilix.androidknb.R.string.level3));
        this.levelMenu.setSelectedPosition(2);
        if (score >= 4 && score < 9) {
          boxCount = 8;
        } else if (score == 0) {
          boxCount = 7;
        } else {
          return;
        }
        maxNumber = 10;
        break;
      case 4:
        levelButton = (AppCompatButton) this.findCachedViewById(R.id.level_button);
        levelButton.setText(this.getString(com.alvilix.androidknb.R.string.level4));
        this.levelMenu.setSelectedPosition(3);
        if (score >= 4 && score < 9) {
          boxCount = 10;
          maxNumber = 70;
        } else if (score == 0) {
          boxCount = 9;
          maxNumber = 60;
        }
        break;
      case 5:
        levelButton = (AppCompatButton) this.findCachedViewById(R.id.level_button);
        levelButton.setText(this.getString(com.alvilix.androidknb.R.string.level5));
        this.levelMenu.setSelectedPosition(4);
        if (score >= 4 && score < 9) {
          boxCount = 12;
          maxNumber = 99;
        } else if (score == 0) {
          boxCount = 11;
          maxNumber = 80;
        }
        break;
      default:
        return;
    }
  }

  public final void initInterstitialAd() {
    // Works like the rewarded listener. A failed load disables ads until the retry timer fires,
    // then sets adReady and requests a new interstitial.
    this.mInterstitialAd = AdManager.companion.createInterstitialAd(this, new AdListener() {
      @Override
      public void onAdClosed() {
        // every second closed ad offers the purchase dialog
        if (rewardPending) {
          GameUtils.companion.showInAppDialog(TouchTheNumber.this);
          rewardPending = false;
        } else {
          rewardPending = true;
        }

        adReady = false;
        TouchTheNumber.this.runDelayed(TouchTheNumber.this.adTimer.getSecondaryTime(), new Runnable() {
          @Override
          public final void run() {
            TouchTheNumber.this.loadInterstitialAd();
            adReady = true;
          }
        });
        super.onAdClosed();
      }

      @Override
      public void onAdFailedToLoad(int errorCode) {
        adReady = false;
        TouchTheNumber.this.runDelayed(TouchTheNumber.this.adTimer.getFailTime(), new Runnable() {
          @Override
          public final void run() {
            adReady = true;
            TouchTheNumber.this.loadInterstitialAd();
          }
        });
        super.onAdFailedToLoad(errorCode);
      }
    });
  }

  // plays the prompt sound, then the sound of the number to find
  public final void playNumberSound() {
    // The answer is read when the prompt finishes, so it is the number of the round in progress at
    // that moment.
    WordPlayer.Companion.getInstance().playBytes(this, SoundLibrary.Companion.getSoundForIndex(0), new MediaPlayer.OnCompletionListener() {
      @Override
      public final void onCompletion(MediaPlayer player) {
        WordPlayer.Companion.getInstance().playBytes(TouchTheNumber.this, SoundLibrary.Companion.getSoundForNumber(TouchTheNumber.this.getAnswer()));
      }
    });
  }

  /**
   * Routes all four buttons to this activity's onClick.
   */
  public final void setClickListeners() {
    ((AppCompatImageButton) this.findCachedViewById(R.id.home_button)).setOnClickListener(this);
    ((AppCompatImageButton) this.findCachedViewById(R.id.hint_button)).setOnClickListener(this);
    ((AppCompatImageButton) this.findCachedViewById(R.id.settings_button)).setOnClickListener(this);
    ((AppCompatButton) this.findCachedViewById(R.id.level_button)).setOnClickListener(this);
  }
}
