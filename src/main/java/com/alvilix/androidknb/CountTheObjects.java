/*
 * A counting game screen. Each round picks a random object image and a random target count,
 * scatters that many non-overlapping image buttons across the main container, and offers four
 * number buttons, one of which equals the count. Tapping a box numbers it and speaks the number.
 * Choosing an answer speaks it and then moves stars, and sometimes the level, up or down. Game
 * state lives in static fields that the nested Companion also reads, and onDestroy resets them.
 * onCreate waits for the first layout before calling startNewRound; after that, each decided round
 * fades the container out and the fade's end starts the next round.
 */
package com.alvilix.androidknb;

import lib.anim.view.builder.AnimationHelper;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.lifecycle.LifecycleObserver;

import com.android.billingclient.api.Purchase;
import com.blankj.utilcode.util.ScreenUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.skydoves.powermenu.OnMenuItemClickListener;
import com.skydoves.powermenu.PowerMenu;
import com.skydoves.powermenu.PowerMenuItem;
import com.willy.ratingbar.ScaleRatingBar;

import app.billing.BillingManager;
import app.dialog.settings.SettingsDialog;
import app.events.BackgroundEvent;
import com.alvilix.moreapps.events.EventBus;
import app.events.LanguageChangedEvent;
import app.events.MusicChangedEvent;
import app.events.TextVisibilityEvent;
import app.events.VolumeChangedEvent;
import app.ui.AdManager;
import app.ui.AdTimer;
import app.ui.GameUtils;
import app.ui.AssetDrawableLoader;
import app.ui.MusicPlayer;
import app.ui.PowerMenuFactory;
import app.ui.SettingsStore;
import app.ui.SoundLibrary;
import app.ui.WordPlayer;

import io.github.inflationx.calligraphy3.CalligraphyUtils;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class CountTheObjects extends BaseActivity implements View.OnClickListener, BillingManager.BillingListener, LifecycleObserver {

   /**
    * Number of boxes drawn this round and the correct answer, picked in startNewRound between
    * minCount and answerRange.
    */
   private static int targetCount;
   /**
    * Upper bound passed to randomInt for both the target and the wrong answers; updateLevelUi
    * replaces it per level (10 to 30), and onDestroy restores this starting value.
    */
   private static int answerRange = 5;
   /**
    * Lower bound for the target count; updateLevelUi sets it per level (5 to 21).
    */
   private static int minCount = 10;
   /**
    * Current difficulty, 1 to 5; loaded from and saved to SettingsStore, raised by showLevelToast
    * and lowered by decreaseLevel.
    */
   private static int level = 1;
   /**
    * Stars earned at the current level, shown in the rating bar; the level rises after a correct
    * answer takes it past four.
    */
   private static int stars;
   /**
    * Boxes tapped so far; the next tapped box shows and speaks this count plus one.
    */
   private static int tapCount;
   /**
    * Alternates which ad type showInterstitialIfReady tries: set after an interstitial is shown,
    * cleared after a rewarded ad is shown.
    */
   private static boolean adShowing;
   /**
    * Set only by onPurchasesUpdated when the product is owned; it turns off ads and unlocks levels
    * 3 to 5.
    */
   private static boolean purchased;
   /**
    * Gate for showing an ad at a round's end; it is lowered while an ad reloads and raised by
    * delayed runnables once waiting is over.
    */
   private static boolean rewardReady;
   /**
    * Toggled on each ad close, whichever ad type closed, so the purchase dialog appears on every
    * other close across both ad kinds.
    */
   private static boolean adPending;
   /**
    * Running start delay used to stagger the box pop-in animations.
    */
   private static long delayOffset;
   public static final CountTheObjects.Companion companion = new CountTheObjects.Companion();

   /**
    * Holds the event bus subscriptions made in onCreate so onDestroy can drop them together.
    */
   private io.reactivex.disposables.CompositeDisposable disposables;
   private PowerMenu levelMenu;
   private SettingsStore mSettingsManager;
   private AdTimer adTimer;
   private InterstitialAd mInterstitialAd;
   private RewardedVideoAd mRewardedVideoAd;
   /**
    * Lazily created map from view id to view, filled by findCachedView.
    */
   private HashMap<Integer, View> viewCache;
   private BillingManager mBillingManager;
   /**
    * Device screen width in pixels; box size is a fraction of it.
    */
   private int screenWidth;
   /**
    * Random top-left position of the box being placed, in container coordinates.
    */
   private float boxX;
   private float boxY;
   /**
    * Box size in pixels; boxes are square, so width and height are equal.
    */
   private int boxWidth;
   private int boxHeight;
   /**
    * Last button built by createBox; createBoxes reads it right after each call.
    */
   public AppCompatButton box;
   /**
    * Frames of the boxes placed this round; tryPlaceBox checks new candidates against them.
    */
   public List<Rect> rectsArray;
   /**
    * Buttons of this round, in the same order as rectsArray.
    */
   public List<AppCompatButton> boxArray;
   /**
    * The four numbers offered as answers, including targetCount.
    */
   private List<Integer> answerChoices = new ArrayList<>();
   /**
    * Cleared in onStop; the delayed work in this class is posted to delayHandler instead.
    */
   private final Handler handler = new Handler();
   /**
    * Asset base name of this round's object, used for the image path and the accessibility text.
    */
   private String objectName = "";
   private Rect boxRect = new Rect();
   /**
    * Receives all postDelayedRunnable work, so onDestroy can cancel pending ad reloads in one
    * call.
    */
   private final Handler delayHandler = new Handler();

   /**
    * Requests a fresh rewarded ad; the ad callbacks call it after a close and after a failed load,
    * each time following an AdTimer delay.
    */
   private final void reloadRewardedAd() {
      this.mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build());
   }

   /**
    * Ends a round: fades the main container to transparent over 200 ms and, when the fade
    * finishes, clears it and starts the next round.
    */
   private final void fadeOutMainContainer() {
      PropertyValuesHolder fadeAnim = PropertyValuesHolder.ofFloat("alpha", 1.0F, 0.0F);
      ObjectAnimator fadeAnimator = ObjectAnimator.ofPropertyValuesHolder((ConstraintLayout)this.findCachedView(R.id.main_container), fadeAnim);
      fadeAnimator.setDuration(200L);
      fadeAnimator.start();
      fadeAnimator.addListener(new Animator.AnimatorListener() {
         @Override
         public void onAnimationRepeat(Animator animation) {
         }

         @Override
         public void onAnimationEnd(Animator animation) {
            ((ConstraintLayout)CountTheObjects.this.findCachedView(R.id.main_container)).removeAllViews();
            CountTheObjects.this.startNewRound();
         }

         @Override
         public void onAnimationCancel(Animator animation) {
         }

         @Override
         public void onAnimationStart(Animator animation) {
         }
      });
   }

   /**
    * Plays a rewarded ad if one is loaded and otherwise falls back to the interstitial; clearing
    * adShowing makes the next showInterstitialIfReady call try the interstitial first again.
    */
   private final void showAd() {
      if (this.mRewardedVideoAd.isLoaded()) {
         // Music is paused for the rewarded video and resumed in onRewardedVideoAdClosed.
         MusicPlayer.Companion.getInstance().pause();
         this.mRewardedVideoAd.show();
         adShowing = false;
      } else {
         if (this.mInterstitialAd.isLoaded()) {
            this.mInterstitialAd.show();
         }
      }

   }

   /**
    * Builds the rewarded ad with callbacks that reload it after a close or after a failed load.
    */
   private final void setupRewardedAd() {
      this.mRewardedVideoAd = AdManager.Companion.createRewardedAd(this, new RewardedVideoAdListener() {
         @Override
         public void onRewarded(RewardItem item) {
         }

         @Override
         public void onRewardedVideoAdClosed() {
            // every second closed ad shows the purchase dialog
            if (CountTheObjects.adPending) {
               GameUtils.Helpers.showPurchaseDialog(CountTheObjects.this);
               CountTheObjects.adPending = false;
            } else {
               CountTheObjects.adPending = true;
            }

            // rewardReady stays false for the close delay, so rounds that end during it show no
            // ad; the delay is in seconds because postDelayedRunnable multiplies by 1000.
            MusicPlayer.Companion.getInstance().resume();
            CountTheObjects.rewardReady = false;
            CountTheObjects.this.postDelayedRunnable(CountTheObjects.this.adTimer.getCloseDelay(), new Runnable() {
               @Override
               public final void run() {
                  CountTheObjects.this.reloadRewardedAd();
                  CountTheObjects.rewardReady = true;
               }
            });
         }

         @Override
         public void onRewardedVideoAdFailedToLoad(int errorCode) {
            // A failed load retries after the retry delay; unlike the interstitial path,
            // rewardReady is left as it is.
            CountTheObjects.this.postDelayedRunnable(CountTheObjects.this.adTimer.getRetryDelay(), new Runnable() {
               @Override
               public final void run() {
                  CountTheObjects.this.reloadRewardedAd();
               }
            });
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
    * Looks each id up in the layout once and serves later calls from the map. Only fixed layout
    * views go through here; round boxes get generated ids and are reached through boxArray.
    */
   public View findCachedView(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap<>();
      }

      View view = this.viewCache.get(id);
      if (view == null) {
         view = this.findViewById(id);
         // A null result is also stored, but the null check above means such an id is looked up
         // again on the next call.
         this.viewCache.put(id, view);
      }

      return view;
   }

   /**
    * Stops further box taps once a round is decided, so tapCount cannot change during the
    * end-of-round audio.
    */
   public final void clearBoxListeners() {
      for (AppCompatButton button : this.boxArray) {
         button.setOnClickListener(null);
      }

   }

   public final void loadInterstitialAd() {
      this.mInterstitialAd.loadAd(new AdRequest.Builder().build());
   }

   /**
    * Converts seconds to milliseconds, so 3 becomes 3000 ms, and posts to delayHandler so
    * onDestroy can cancel the task.
    */
   public final void postDelayedRunnable(long seconds, Runnable runnable) {
      this.delayHandler.postDelayed(runnable, seconds * 1000);
   }

   /**
    * Fills the four answer buttons from the shuffled answerChoices in index order 0 to 3. The tag
    * holds the same number as text because onClick parses the tag to judge the answer. It needs
    * exactly four entries, which shuffleAnswers provides.
    */
   public final void setupAnswerButtons() {
      this.shuffleAnswers();
      Button answer = (AppCompatButton)this.findCachedView(R.id.tlb_answer1);
      answer.setText(String.valueOf(this.answerChoices.get(0).intValue()));
      answer.setTag(String.valueOf(this.answerChoices.get(0).intValue()));
      CalligraphyUtils.applyFontToTextView(this, (AppCompatButton)this.findCachedView(R.id.tlb_answer1), "fonts/" + this.mSettingsManager.getFontFile());
      answer = (AppCompatButton)this.findCachedView(R.id.tlb_answer2);
      answer.setText(String.valueOf(this.answerChoices.get(1).intValue()));
      answer.setTag(String.valueOf(this.answerChoices.get(1).intValue()));
      CalligraphyUtils.applyFontToTextView(this, (AppCompatButton)this.findCachedView(R.id.tlb_answer2), "fonts/" + this.mSettingsManager.getFontFile());
      answer = (AppCompatButton)this.findCachedView(R.id.tlb_answer3);
      answer.setText(String.valueOf(this.answerChoices.get(2).intValue()));
      answer.setTag(String.valueOf(this.answerChoices.get(2).intValue()));
      CalligraphyUtils.applyFontToTextView(this, (AppCompatButton)this.findCachedView(R.id.tlb_answer3), "fonts/" + this.mSettingsManager.getFontFile());
      answer = (AppCompatButton)this.findCachedView(R.id.tlb_answer4);
      answer.setText(String.valueOf(this.answerChoices.get(3).intValue()));
      answer.setTag(String.valueOf(this.answerChoices.get(3).intValue()));
      CalligraphyUtils.applyFontToTextView(this, (AppCompatButton)this.findCachedView(R.id.tlb_answer4), "fonts/" + this.mSettingsManager.getFontFile());
   }

   /**
    * Shows a randomly named bg_ drawable, looked up by resource name, or hides the container while
    * keeping its layout space.
    */
   public final void setBackgroundVisible(boolean visible) {
      if (visible) {
         int resId = this.getResources().getIdentifier("bg_" + GameUtils.Helpers.randomInt(1, 5), "drawable", this.getPackageName());
         FrameLayout container = (FrameLayout)this.findCachedView(R.id.bg__container);
         container.setBackground(ContextCompat.getDrawable(this, resId));
         container = (FrameLayout)this.findCachedView(R.id.bg__container);
         container.setVisibility(View.VISIBLE);
      } else {
         FrameLayout container = (FrameLayout)this.findCachedView(R.id.bg__container);
         container.setVisibility(View.INVISIBLE);
      }

   }

   /**
    * The Boolean is unboxed by the if, so a null value would throw.
    */
   public final void setTitleVisible(Boolean visible) {
      if (visible) {
         AppCompatTextView title = (AppCompatTextView)this.findCachedView(R.id.count_the_objects);
         title.setVisibility(View.VISIBLE);
      } else {
         AppCompatTextView title = (AppCompatTextView)this.findCachedView(R.id.count_the_objects);
         title.setVisibility(View.INVISIBLE);
      }

   }

   /**
    * Picks a random entry from the bright color array; randomInt gets the array length as its
    * upper argument.
    */
   public final int randomBrightColor() {
      Context appContext = this.getApplicationContext();
      int[] colors = appContext.getResources().getIntArray(R.array.hebrightcolors);
      return colors[GameUtils.Helpers.randomInt(0, colors.length)];
   }

   /**
    * Shrinks the square box as the level rises so more boxes fit: on a 1080 px wide screen, level
    * 1 gives 108 px and level 5 gives 54 px. A level outside 1 to 5 keeps the previous size.
    */
   public final void computeBoxSize() {
      switch(level) {
      case 1:
         this.boxHeight = this.screenWidth / 10;
         this.boxWidth = this.boxHeight;
         break;
      case 2:
         this.boxHeight = this.screenWidth / 14;
         this.boxWidth = this.boxHeight;
         break;
      case 3:
         this.boxHeight = this.screenWidth / 16;
         this.boxWidth = this.boxHeight;
         break;
      case 4:
         this.boxHeight = this.screenWidth / 18;
         this.boxWidth = this.boxHeight;
         break;
      case 5:
         this.boxHeight = this.screenWidth / 20;
         this.boxWidth = this.boxHeight;
      }

   }

   /**
    * Chooses a random top-left corner so that the whole box lies inside the main container. For
    * example, a 1000 px wide container with 108 px boxes allows x from 0 to 892. The container
    * must already be laid out, which is why onCreate waits for a global layout before the first
    * round.
    */
   public final void computeBoxRect() {
      this.boxX = GameUtils.Helpers.randomFloat(0.0F, (float)((ConstraintLayout)this.findCachedView(R.id.main_container)).getWidth() - this.boxWidth);
      this.boxY = GameUtils.Helpers.randomFloat(0.0F, (float)((ConstraintLayout)this.findCachedView(R.id.main_container)).getHeight() - this.boxHeight);
      this.boxRect = new Rect();
      this.boxRect.set((int)this.boxX, (int)this.boxY, (int)this.boxX + this.boxWidth, (int)this.boxY + this.boxHeight);
   }

   public final void initSettingsAndViews() {
      this.mSettingsManager = new SettingsStore(this);
      this.disposables = new io.reactivex.disposables.CompositeDisposable();
      this.screenWidth = ScreenUtils.getScreenWidth();
      // The height is fetched but not stored.
      ScreenUtils.getScreenHeight();
      // This sizes boxes for the level held before settings are read; startNewRound sizes them
      // again for the loaded level.
      this.computeBoxSize();
      this.setBackgroundVisible(this.mSettingsManager.getBackgroundEnabled());
      this.setTitleVisible(this.mSettingsManager.getTextEnabled());
      level = this.mSettingsManager.getCountLevel();
      AppCompatTextView title = (AppCompatTextView)this.findCachedView(R.id.count_the_objects);
      CalligraphyUtils.applyFontToTextView(this, title, "fonts/" + this.mSettingsManager.getFontFile());
      // setupLevelMenu ends with updateLevelUi, which sets minCount and answerRange from the level
      // loaded just above, so this call must come after that load.
      this.setupLevelMenu();
   }

   /**
    * Returns true when the random candidate overlaps a placed box, meaning the caller should try
    * again. Returns false after storing a candidate that overlaps nothing.
    */
   public final boolean tryPlaceBox() {
      this.computeBoxRect();
      for (Rect frame : this.rectsArray) {
         // intersect() also shrinks boxRect, but a new one is made on the next try
         if (this.boxRect.intersect(frame)) {
            return true;
         }
      }

      // The stored Rect is replaced on the next computeBoxRect call rather than reused, so each
      // entry in rectsArray stays distinct.
      this.rectsArray.add(this.boxRect);
      return false;
   }

   /**
    * Does nothing if the level is unchanged. Otherwise it resets progress, saves the level, stops
    * any spoken word and fades out to a fresh round at the new level.
    */
   public final void setLevel(int newLevel) {
      if (level != newLevel) {
         level = newLevel;
         tapCount = 0;
         this.mSettingsManager.setCountLevel(newLevel);
         stars = 0;
         this.updateStarRating();
         WordPlayer.Companion.getInstance().stop();
         this.updateLevelUi();
         this.fadeOutMainContainer();
      }

   }

   /**
    * A star count of 5 shows as an empty bar; other counts are shown as they are.
    */
   public final void updateStarRating() {
      if (stars == 5) {
         ScaleRatingBar starRating = (ScaleRatingBar)this.findCachedView(R.id.star_rating);
         starRating.setRating(0.0F);
      } else {
         ScaleRatingBar starRating = (ScaleRatingBar)this.findCachedView(R.id.star_rating);
         starRating.setRating((float)stars);
      }

   }

   /**
    * Detaches the answer buttons during end-of-round audio; setupAnswerColors attaches them again
    * for the next round.
    */
   public final void disableAnswerClicks() {
      ((AppCompatButton)this.findCachedView(R.id.tlb_answer1)).setOnClickListener(null);
      ((AppCompatButton)this.findCachedView(R.id.tlb_answer2)).setOnClickListener(null);
      ((AppCompatButton)this.findCachedView(R.id.tlb_answer3)).setOnClickListener(null);
      ((AppCompatButton)this.findCachedView(R.id.tlb_answer4)).setOnClickListener(null);
   }

   /**
    * Draws one candidate wrong answer. Returns true when it is already present so the caller draws
    * again: with target 7, a draw of 7 returns true and nothing is added.
    */
   public final boolean addUniqueAnswer() {
      int answer = GameUtils.Helpers.randomInt(1, answerRange);
      if (!this.answerChoices.contains(answer)) {
         this.answerChoices.add(answer);
         return false;
      } else {
         return true;
      }
   }

   /**
    * Pops a box from 10% to full size over 100 ms after the given delay; the box is made visible
    * in the start callback.
    */
   public final void animateBoxIn(final View txtView, long delay) {
      PropertyValuesHolder scaleXAnim = PropertyValuesHolder.ofFloat("scaleX", 0.1F, 1.0F);
      PropertyValuesHolder scaleYAnim = PropertyValuesHolder.ofFloat("scaleY", 0.1F, 1.0F);
      ObjectAnimator bounceAnimator = ObjectAnimator.ofPropertyValuesHolder(txtView, scaleXAnim, scaleYAnim);
      bounceAnimator.setStartDelay(delay);
      bounceAnimator.setDuration(100L);
      bounceAnimator.start();
      bounceAnimator.addListener(new Animator.AnimatorListener() {
         @Override
         public void onAnimationRepeat(Animator animation) {
         }

         @Override
         public void onAnimationEnd(Animator animation) {
         }

         @Override
         public void onAnimationCancel(Animator animation) {
         }

         @Override
         public void onAnimationStart(Animator animation) {
            // boxes are created invisible and appear when their animation starts
            txtView.setVisibility(View.VISIBLE);
         }
      });
   }

   /**
    * Staggers boxes 150 ms apart, starting at 150 ms, so with ten boxes the last one begins at
    * 1500 ms.
    */
   public final void animateBoxesIn() {
      delayOffset = 0L;
      for (AppCompatButton button : this.boxArray) {
         this.animateBoxIn(button, delayOffset += 150L);
      }

   }

   /**
    * Wraps the base context so ViewPump can intercept inflation and apply Calligraphy fonts.
    */
   @Override
   protected void attachBaseContext(Context newBase) {
      super.attachBaseContext(ViewPumpContextWrapper.Companion.wrap(newBase));
   }

   /**
    * Builds one button per placed frame. It relies on createBox leaving the new button in the box
    * field, and passes the position for the accessibility label.
    */
   public final void createBoxes() {
      this.boxArray = new ArrayList<>();
      int i = 0;
      for (Rect frame : this.rectsArray) {
         this.createBox(frame, i);
         this.boxArray.add(this.box);
         i++;
      }

   }

   /**
    * Box click target; the cast holds because only round boxes get this listener.
    */
   public final void buttonClicked(View view) {
      this.onBoxClicked((AppCompatButton)view);
   }

   /**
    * Marks the app as purchased if any returned purchase carries the product SKU. Without it, both
    * ad types are created and rewardReady is raised after the initial delay. rewardReady is only
    * set true by runnables posted here or from the ad callbacks, all after the ads exist, so the
    * round-end ad checks never reach a missing ad object.
    */
   @Override
   public void onPurchasesUpdated(List<Purchase> purchases) {
      for (Purchase purchase : purchases) {
         if ("com.alvilix.androidknb.product1".equals(purchase.getSku())) {
            purchased = true;
         }
      }

      if (!purchased) {
         this.setupInterstitialAd();
         this.setupRewardedAd();
         this.postDelayedRunnable(this.adTimer.getInitialDelay(), new Runnable() {
            @Override
            public final void run() {
               CountTheObjects.rewardReady = true;
            }
         });
      }
   }

   /**
    * Shape 0 is GradientDrawable.RECTANGLE; a corner radius of half the width on a square box
    * draws a circle filled with a random bright color.
    */
   public final GradientDrawable createBoxBackground() {
      GradientDrawable bgDrawable = new GradientDrawable();
      bgDrawable.setShape(0);
      bgDrawable.setCornerRadius((float)this.boxWidth / 2.0F);
      bgDrawable.setColor(this.randomBrightColor());
      return bgDrawable;
   }

   /**
    * Reapplies the configured font to the title, the current boxes and the four answer buttons
    * after a language change.
    */
   public final void updateFonts() {
      AppCompatTextView title = (AppCompatTextView)this.findCachedView(R.id.count_the_objects);
      CalligraphyUtils.applyFontToTextView(this, title, "fonts/" + this.mSettingsManager.getFontFile());
      for (AppCompatButton button : this.boxArray) {
         CalligraphyUtils.applyFontToTextView(this, button, "fonts/" + this.mSettingsManager.getFontFile());
      }

      AppCompatButton answer = (AppCompatButton)this.findCachedView(R.id.tlb_answer1);
      CalligraphyUtils.applyFontToTextView(this, answer, "fonts/" + this.mSettingsManager.getFontFile());
      answer = (AppCompatButton)this.findCachedView(R.id.tlb_answer2);
      CalligraphyUtils.applyFontToTextView(this, answer, "fonts/" + this.mSettingsManager.getFontFile());
      answer = (AppCompatButton)this.findCachedView(R.id.tlb_answer3);
      CalligraphyUtils.applyFontToTextView(this, answer, "fonts/" + this.mSettingsManager.getFontFile());
      answer = (AppCompatButton)this.findCachedView(R.id.tlb_answer4);
      CalligraphyUtils.applyFontToTextView(this, answer, "fonts/" + this.mSettingsManager.getFontFile());
   }

   @Override
   public void onBillingDisconnected() {
   }

   /**
    * Speaks the chosen number and then plays a random track before judging. A correct answer locks
    * input, adds a star, may show an ad, and fades out to a new round. A wrong answer removes a
    * star if any remain. With zero stars above level 1, it locks input, drops a level through
    * onWrongAnswer, and starts a new round. At level 1 with zero stars, nothing else happens and
    * the round continues.
    */
   public final void onAnswerSelected(int answerNumber) {
      if (answerNumber == targetCount) {
         this.clearBoxListeners();
         this.disableAnswerClicks();
         WordPlayer.play(WordPlayer.Companion.getInstance(), this, SoundLibrary.Companion.soundFor(answerNumber), new MediaPlayer.OnCompletionListener() {
            @Override
            public final void onCompletion(MediaPlayer mp) {
               GameUtils.Helpers.playRandomTrack(CountTheObjects.this, new MediaPlayer.OnCompletionListener() {
                  @Override
                  public final void onCompletion(MediaPlayer mp) {
                     CountTheObjects.this.advanceStars();
                     CountTheObjects.this.updateStarRating();
                     // Ads only run for non-buyers, and only after rewardReady has been raised by
                     // an ad timer.
                     if (!CountTheObjects.purchased && CountTheObjects.rewardReady) {
                        CountTheObjects.this.showInterstitialIfReady();
                     }

                     CountTheObjects.this.fadeOutMainContainer();
                  }
               });
            }
         }, null, 8, null);
      } else {
         WordPlayer.play(WordPlayer.Companion.getInstance(), this, SoundLibrary.Companion.soundFor(answerNumber), new MediaPlayer.OnCompletionListener() {
            @Override
            public final void onCompletion(MediaPlayer mp) {
               GameUtils.Helpers.playRandomTrackWithListener(CountTheObjects.this, new MediaPlayer.OnCompletionListener() {
                  @Override
                  public final void onCompletion(MediaPlayer mp) {
                     CountTheObjects.Companion companion = CountTheObjects.companion;
                     // While stars remain, a wrong answer only costs a star; the round and the
                     // answer buttons stay active.
                     if (companion.getStars() > 0) {
                        companion.setStars(companion.getStars() - 1);
                        CountTheObjects.this.updateStarRating();
                     } else if (companion.getStars() == 0 && companion.getLevel() != 1) {
                        CountTheObjects.this.clearBoxListeners();
                        CountTheObjects.this.disableAnswerClicks();
                        CountTheObjects.this.onWrongAnswer();
                        CountTheObjects.this.updateStarRating();
                        if (!CountTheObjects.purchased && CountTheObjects.rewardReady) {
                           CountTheObjects.this.showInterstitialIfReady();
                        }

                        CountTheObjects.this.fadeOutMainContainer();
                     }

                  }
               });
            }
         }, null, 8, null);
      }

   }

   /**
    * Adds a star and clears the tap counter. Past four stars, the count restarts at 0 and
    * showLevelToast may raise the level. At level 5 there is no higher level, so stars settle back
    * at 4: 4 becomes 5, then 4 again. Each later correct answer repeats this.
    */
   public final void advanceStars() {
      int newStars = 0;
      tapCount = 0;
      stars = stars + 1;
      if (stars > 4) {
         if (level == 5) {
            newStars = stars - 1;
            stars = newStars;
         }

         stars = newStars;
         this.showLevelToast();
         this.updateLevelUi();
      }

   }

   /**
    * Creates one hidden image button at the given frame inside the main container; animateBoxIn
    * reveals it later.
    */
   public final void createBox(Rect frame, int wordIndex) {
      this.box = new AppCompatButton(this);
      ((ConstraintLayout)this.findCachedView(R.id.main_container)).addView(this.box);
      this.box.setId(View.generateViewId());
      String format = this.getResources().getString(R.string.count_the_object_label);
      this.box.setContentDescription(String.format(format, this.objectName, wordIndex));
      // Loads the round's image from assets as objects/<name>.jpg.
      this.box.setBackground(AssetDrawableLoader.INSTANCE.loadDrawable(this, "objects/" + this.objectName + ".jpg"));
      this.box.setContentDescription(this.objectName);
      this.box.getLayoutParams().width = this.boxWidth;
      this.box.getLayoutParams().height = this.boxHeight;
      this.box.setX((float)frame.left);
      this.box.setY((float)frame.top);
      this.box.setVisibility(View.INVISIBLE);
      // Padding is one eighth of the box width, for example 13 px on a 108 px box.
      int padding = (int)((float)this.boxWidth / 8.0F);
      this.box.setPadding(padding, padding, padding, padding);
      androidx.core.view.ViewCompat.setElevation(this.box, 4.0F);
      this.box.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            CountTheObjects.this.buttonClicked(it);
         }
      });
   }

   /**
    * Creates the level dropdown. Menu index 0 to 4 maps to level 1 to 5, and without a purchase,
    * index 2 and above opens the purchase dialog instead.
    */
   public final void setupLevelMenu() {
      PowerMenu menu = PowerMenuFactory.instance.createLevelMenu(this, this, new OnMenuItemClickListener<PowerMenuItem>() {
         @Override
         public final void onItemClick(int index, PowerMenuItem item) {
            if (!CountTheObjects.purchased && index >= 2) {
               CountTheObjects.this.levelMenu.dismiss();
               GameUtils.Helpers.showPurchaseDialog(CountTheObjects.this);
               return;
            }

            CountTheObjects.this.levelMenu.setSelectedPosition(index);
            Button levelButton = (AppCompatButton)CountTheObjects.this.findCachedView(R.id.level_button);
            levelButton.setText(item.getTitle());
            CountTheObjects.this.levelMenu.dismiss();
            CountTheObjects.this.setLevel(index + 1);
         }
      });
      // levelMenu is assigned before updateLevelUi runs, because updateLevelUi calls
      // setSelectedPosition on it.
      this.levelMenu = menu;
      menu.setSelectedPosition(this.mSettingsManager.getCountLevel() - 1);
      this.updateLevelUi();
   }

   /**
    * Order matters here. updateLevelUi sets the bounds before later steps use them, and
    * computeBoxSize must precede generateBoxes, which needs the box size. createBoxes needs the
    * frames that generateBoxes produces. setupAnswerColors writes the answers, which include
    * targetCount, and re-enables the answer buttons.
    */
   public final void startNewRound() {
      this.objectName = this.pickRandomObjectName();
      // The target is drawn with the bounds set by the previous updateLevelUi call.
      targetCount = GameUtils.Helpers.randomInt(minCount, answerRange);
      this.updateLevelUi();
      this.computeBoxSize();
      this.generateBoxes();
      this.fadeInMainContainer();
      this.createBoxes();
      this.animateBoxesIn();
      this.setupAnswerColors();
      this.playInstructionAudio();
   }

   /**
    * Places targetCount non-overlapping frames. index counts placed boxes and moves up only after
    * a successful placement. For a target of 3: the first box is placed, a collision triggers a
    * retry, then the second and third are placed and the loop ends. A target below 1 places
    * nothing.
    */
   public final void generateBoxes() {
      this.rectsArray = new ArrayList<>();
      int num = targetCount;
      int index = 1;
      if (num >= 1) {
         // retries until every box has found a free spot
         do {
            if (!this.tryPlaceBox()) {
               if (index == num) {
                  break;
               }

               ++index;
            }
         } while(num >= index);
      }

   }

   /**
    * Drops one level and sets stars to 4, so a single correct answer climbs back. At level 1 it
    * returns without touching stars.
    */
   public final void decreaseLevel() {
      switch(level) {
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

      stars = 4;
   }

   /**
    * Starts from the target and adds three distinct wrong answers, one for each pass of the outer
    * loop, then shuffles so the correct one can land on any button. The randomInt range must hold
    * at least three values other than the target, or the inner loop cannot finish.
    */
   public final void shuffleAnswers() {
      this.answerChoices.clear();
      this.answerChoices.add(targetCount);
      int round = 1;

      do {
         while(this.addUniqueAnswer()) {
         }
      } while(round++ != 3);

      Collections.shuffle(this.answerChoices);
   }

   /**
    * The chosen name selects the image asset and the accessibility text for the round.
    */
   public final String pickRandomObjectName() {
      return this.getResources().getStringArray(R.array.objects_names)[GameUtils.Helpers.randomInt(0, 125)];
   }

   /**
    * Spends a star if any remain, otherwise lowers the level. From onAnswerSelected it is reached
    * only at zero stars, so there it takes the level-drop path.
    */
   public final void onWrongAnswer() {
      tapCount = 0;
      if (stars > 0) {
         --stars;
      } else if (stars == 0) {
         this.decreaseLevel();
      }

      this.updateLevelUi();
      Log.e("incorrectEvaluation", String.valueOf(stars));
   }

   /**
    * Stops spoken words and music before leaving, since both players are shared instances.
    */
   @Override
   public void onBackPressed() {
      WordPlayer.Companion.getInstance().stop();
      MusicPlayer.Companion.getInstance().stop();
      super.onBackPressed();
   }

   /**
    * Dispatches clicks by view id. Home closes the screen and stops audio, settings opens the
    * dialog, and the level button toggles the dropdown. The answer buttons pulse and are judged by
    * their tag number. A null view or any other id is ignored.
    */
   @Override
   public void onClick(View view) {
      Integer id = view != null ? view.getId() : null;
      if (id == null || id != R.id.home_button) {
         if (id == null || id != R.id.settings_button) {
            if (id == null || id != R.id.level_button) {
               if ((id == null || id != R.id.tlb_answer1) && (id == null || id != R.id.tlb_answer2) && (id == null || id != R.id.tlb_answer3) && (id == null || id != R.id.tlb_answer4)) {
                  return;
               }

               this.scaleAnim(view);
               this.onAnswerSelected(Integer.parseInt(view.getTag().toString()));
            } else {
               if (this.levelMenu.isShowing()) {
                  this.levelMenu.dismiss();
               } else {
                  this.levelMenu.showAsDropDown(view);
               }
            }
         } else {
            SettingsDialog.Companion.show(this);
         }
      } else {
         this.finish();
         WordPlayer.Companion.getInstance().stop();
         MusicPlayer.Companion.getInstance().stop();
      }

   }

   /**
    * Views and settings are set up first so later callbacks find them. Billing then decides
    * whether ads are created, and the event subscriptions react to settings changes.
    */
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_count_the_objects);
      this.setupClickListeners();
      this.initSettingsAndViews();
      this.adTimer = new AdTimer(this);
      this.mBillingManager = new BillingManager(this, this);
      MobileAds.initialize(this);
      EventBus eventBus = EventBus.INSTANCE;
      io.reactivex.disposables.Disposable disposable = eventBus.listen(LanguageChangedEvent.class).subscribe(new io.reactivex.functions.Consumer<LanguageChangedEvent>() {
         @Override
         public final void accept(LanguageChangedEvent it) {
            CountTheObjects.this.updateFonts();
         }
      });
      this.disposables.add(disposable);
      disposable = eventBus.listen(VolumeChangedEvent.class).subscribe(new io.reactivex.functions.Consumer<VolumeChangedEvent>() {
         @Override
         public final void accept(VolumeChangedEvent it) {
            // Converts the event's 0–100 volume to a 0–1 scale (60 becomes 0.6) for music and
            // saves the raw value.
            double volume = it.getVolume();
            MusicPlayer.Companion.getInstance().setVolume((float)(volume * 0.01));
            CountTheObjects.this.mSettingsManager.setSoundLevel(it.getVolume());
         }
      });
      this.disposables.add(disposable);
      disposable = eventBus.listen(MusicChangedEvent.class).subscribe(new io.reactivex.functions.Consumer<MusicChangedEvent>() {
         @Override
         public final void accept(MusicChangedEvent it) {
            GameUtils.Helpers.updateSoundLevel(CountTheObjects.this, CountTheObjects.this.mSettingsManager);
         }
      });
      this.disposables.add(disposable);
      disposable = eventBus.listen(TextVisibilityEvent.class).subscribe(new io.reactivex.functions.Consumer<TextVisibilityEvent>() {
         @Override
         public final void accept(TextVisibilityEvent it) {
            if (it.isVisible()) {
               AppCompatTextView title = (AppCompatTextView)CountTheObjects.this.findCachedView(R.id.count_the_objects);
               title.setVisibility(View.VISIBLE);
            } else {
               AppCompatTextView title = (AppCompatTextView)CountTheObjects.this.findCachedView(R.id.count_the_objects);
               title.setVisibility(View.INVISIBLE);
            }

         }
      });
      this.disposables.add(disposable);
      disposable = eventBus.listen(BackgroundEvent.class).subscribe(new io.reactivex.functions.Consumer<BackgroundEvent>() {
         @Override
         public final void accept(BackgroundEvent it) {
            CountTheObjects.this.setBackgroundVisible(it.isEnabled());
         }
      });
      this.disposables.add(disposable);
      ConstraintLayout parentContainer = (ConstraintLayout)this.findCachedView(R.id.parent_container);
      // The listener removes itself, so startNewRound runs once, on the first layout pass, when
      // the main container has a real size.
      parentContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
         @Override
         public void onGlobalLayout() {
            ConstraintLayout container = (ConstraintLayout)CountTheObjects.this.findCachedView(R.id.parent_container);
            container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            CountTheObjects.this.startNewRound();
         }
      });
   }

   /**
    * Cancels delayed ad tasks so they cannot touch a destroyed screen. It also resets the static
    * game state, which would otherwise carry over into the next instance of this screen.
    */
   @Override
   protected void onDestroy() {
      this.delayHandler.removeCallbacksAndMessages(null);
      this.mBillingManager.disconnect();
      targetCount = 0;
      answerRange = 5;
      minCount = 10;
      level = 1;
      stars = 0;
      tapCount = 0;
      rewardReady = false;
      purchased = false;
      adShowing = false;
      this.disposables.clear();
      super.onDestroy();
   }

   /**
    * Flips the given view vertically over 250 ms.
    */
   public final void onFlipVertical(View view) {
      AnimationHelper viewAnimator = AnimationHelper.animate(view);
      viewAnimator.duration(250L);
      viewAnimator.flipVertical();
      viewAnimator.start();
   }

   /**
    * Applies the saved sound level on return to the screen.
    */
   @Override
   protected void onResume() {
      GameUtils.Helpers.updateSoundLevel(this, this.mSettingsManager);
      super.onResume();
   }

   /**
    * Stops spoken words and music while the screen is not visible.
    */
   @Override
   protected void onStop() {
      this.handler.removeCallbacksAndMessages(null);
      WordPlayer.Companion.getInstance().stop();
      MusicPlayer.Companion.getInstance().stop();
      super.onStop();
   }

   /**
    * Raises the level after a completed star run. Buyers go up one level from levels 1 to 4, each
    * with a toast, and level 5 stays. Non-buyers go from 1 to 2. At level 2 the purchase dialog
    * opens and the level stays, and at other levels nothing changes.
    */
   public final void showLevelToast() {
      Toast toast;
      if (purchased) {
         switch(level) {
         case 1:
            level = 2;
            toast = Toast.makeText(this, "Next level MEDIUM", Toast.LENGTH_SHORT);
            break;
         case 2:
            level = 3;
            toast = Toast.makeText(this, "Next level HARD", Toast.LENGTH_SHORT);
            break;
         case 3:
            level = 4;
            toast = Toast.makeText(this, "Next level MASTER", Toast.LENGTH_SHORT);
            break;
         case 4:
            level = 5;
            toast = Toast.makeText(this, "Next level CHAMPION", Toast.LENGTH_SHORT);
            break;
         default:
            return;
         }
      } else {
         int currentLevel = level;
         if (currentLevel != 1) {
            if (currentLevel != 2) {
               return;
            }

            GameUtils.Helpers.showPurchaseDialog(this);
            return;
         }

         level = 2;
         toast = Toast.makeText(this, "Next level MEDIUM", Toast.LENGTH_SHORT);
      }

      toast.show();
   }

   /**
    * Alternates ad types. With an interstitial loaded and adShowing clear, it shows the
    * interstitial and sets the flag. On the next call showAd tries the rewarded ad first, and
    * showing that clears the flag again.
    */
   public final void showInterstitialIfReady() {
      if (this.mInterstitialAd.isLoaded() && !adShowing) {
         this.mInterstitialAd.show();
         adShowing = true;
      } else {
         this.showAd();
      }

   }

   /**
    * Gives the four answer buttons distinct colors from a shuffled copy of the bright color array,
    * which therefore needs at least four entries. It then re-attaches their listeners and writes
    * the new numbers.
    */
   public final void setupAnswerColors() {
      int[] colors = this.getResources().getIntArray(R.array.hebrightcolors);
      List colorList = kotlin.collections.CollectionsKt.shuffled(kotlin.collections.ArraysKt.toList(colors));
      Button answer = (AppCompatButton)this.findCachedView(R.id.tlb_answer1);
      answer.setBackground(GameUtils.Helpers.createRoundedDrawable(this, ((Number)colorList.get(0)).intValue()));
      answer = (AppCompatButton)this.findCachedView(R.id.tlb_answer2);
      answer.setBackground(GameUtils.Helpers.createRoundedDrawable(this, ((Number)colorList.get(1)).intValue()));
      answer = (AppCompatButton)this.findCachedView(R.id.tlb_answer3);
      answer.setBackground(GameUtils.Helpers.createRoundedDrawable(this, ((Number)colorList.get(2)).intValue()));
      answer = (AppCompatButton)this.findCachedView(R.id.tlb_answer4);
      answer.setBackground(GameUtils.Helpers.createRoundedDrawable(this, ((Number)colorList.get(3)).intValue()));
      this.setAnswerClickListeners();
      this.setupAnswerButtons();
   }

   /**
    * Syncs the level button text and the menu selection with level, and sets the count bounds:
    * level 1 draws between 5 and 10 and level 5 between 21 and 30. Other level values change
    * nothing.
    */
   public final void updateLevelUi() {
      Button levelButton;
      switch(level) {
      case 1:
         levelButton = (AppCompatButton)this.findCachedView(R.id.level_button);
         levelButton.setText(this.getString(R.string.level1));
         this.levelMenu.setSelectedPosition(0);
         minCount = 5;
         answerRange = 10;
         break;
      case 2:
         levelButton = (AppCompatButton)this.findCachedView(R.id.level_button);
         levelButton.setText(this.getString(R.string.level2));
         this.levelMenu.setSelectedPosition(1);
         minCount = 10;
         answerRange = 15;
         break;
      case 3:
         levelButton = (AppCompatButton)this.findCachedView(R.id.level_button);
         levelButton.setText(this.getString(R.string.level3));
         this.levelMenu.setSelectedPosition(2);
         minCount = 11;
         answerRange = 20;
         break;
      case 4:
         levelButton = (AppCompatButton)this.findCachedView(R.id.level_button);
         levelButton.setText(this.getString(R.string.level4));
         this.levelMenu.setSelectedPosition(3);
         minCount = 16;
         answerRange = 25;
         break;
      case 5:
         levelButton = (AppCompatButton)this.findCachedView(R.id.level_button);
         levelButton.setText(this.getString(R.string.level5));
         this.levelMenu.setSelectedPosition(4);
         minCount = 21;
         answerRange = 30;
      }

   }

   /**
    * Pulses a tapped answer for 600 ms, stretching wider than taller; bringToFront keeps it drawn
    * above its siblings while enlarged.
    */
   public final void scaleAnim(View view) {
      view.bringToFront();
      PropertyValuesHolder scaleXAnim = PropertyValuesHolder.ofFloat("scaleX", 1.0F, 1.4F, 1.0F);
      PropertyValuesHolder scaleYAnim = PropertyValuesHolder.ofFloat("scaleY", 1.0F, 1.2F, 1.0F);
      ObjectAnimator fadeAnimator = ObjectAnimator.ofPropertyValuesHolder(view, scaleXAnim, scaleYAnim);
      fadeAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
      fadeAnimator.setDuration(600L);
      fadeAnimator.start();
   }

   /**
    * Brings the container back from the transparency left by fadeOutMainContainer, starting at 10%
    * opacity, over 500 ms.
    */
   private final void fadeInMainContainer() {
      PropertyValuesHolder fadeAnim = PropertyValuesHolder.ofFloat("alpha", 0.1F, 1.0F);
      ObjectAnimator fadeAnimator = ObjectAnimator.ofPropertyValuesHolder((ConstraintLayout)this.findCachedView(R.id.main_container), fadeAnim);
      fadeAnimator.setDuration(500L);
      fadeAnimator.start();
   }

   /**
    * Creates the interstitial with callbacks that reload it after a close or a failure, each after
    * an AdTimer delay.
    */
   public final void setupInterstitialAd() {
      this.mInterstitialAd = AdManager.Companion.createInterstitialAd(this, new AdListener() {
         @Override
         public void onAdClosed() {
            // every second closed ad shows the purchase dialog
            if (CountTheObjects.adPending) {
               GameUtils.Helpers.showPurchaseDialog(CountTheObjects.this);
               CountTheObjects.adPending = false;
            } else {
               CountTheObjects.adPending = true;
            }

            // rewardReady stays false during the close delay so rounds that end meanwhile show no
            // ad, and is raised once the reload starts.
            CountTheObjects.rewardReady = false;
            CountTheObjects.this.postDelayedRunnable(CountTheObjects.this.adTimer.getCloseDelay(), new Runnable() {
               @Override
               public final void run() {
                  CountTheObjects.this.loadInterstitialAd();
                  CountTheObjects.rewardReady = true;
               }
            });
            super.onAdClosed();
         }

         @Override
         public void onAdFailedToLoad(int errorCode) {
            // Ads are held off until the retry delay passes and a new load is requested.
            CountTheObjects.rewardReady = false;
            CountTheObjects.this.postDelayedRunnable(CountTheObjects.this.adTimer.getRetryDelay(), new Runnable() {
               @Override
               public final void run() {
                  CountTheObjects.rewardReady = true;
                  CountTheObjects.this.loadInterstitialAd();
               }
            });
            super.onAdFailedToLoad(errorCode);
         }
      });
   }

   /**
    * Counts a tapped box. The counter is raised before it is shown, so the first tap shows 1. The
    * box becomes a numbered colored circle and loses its listener, so it counts once. The number
    * is also spoken.
    */
   public final void onBoxClicked(TextView box) {
      try {
         AnimationHelper viewAnimator = AnimationHelper.animate(box);
         viewAnimator.duration(500L);
         viewAnimator.flipVertical();
         viewAnimator.start();
      } catch (Exception ignored) {
      }

      box.setText(String.valueOf(++tapCount));
      box.setBackground(this.createBoxBackground());
      box.setTextColor(Color.WHITE);
      // Text starts at a quarter of the box width, and autosizing may scale it between 10 sp and
      // half the box width.
      box.setTextSize((float)this.boxWidth / 4.0F);
      box.setGravity(Gravity.CENTER);
      CalligraphyUtils.applyFontToTextView(this, box, "fonts/" + this.mSettingsManager.getFontFile());
      TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(box, 10, (int)((float)this.boxWidth / 2.0F), 1, TypedValue.COMPLEX_UNIT_SP);
      box.setOnClickListener(null);
      WordPlayer.play(WordPlayer.Companion.getInstance(), this, SoundLibrary.Companion.soundFor(tapCount), null, null, 12, null);
   }

   /**
    * Plays a category sound from SoundLibrary; startNewRound calls it last, after the boxes and
    * answers are set.
    */
   public final void playInstructionAudio() {
      WordPlayer.play(WordPlayer.Companion.getInstance(), this, SoundLibrary.Companion.soundForCategory(2), null, null, 12, null);
   }

   /**
    * Attaches this screen's onClick to the four answer buttons; this is called each round because
    * the buttons are detached at the end of the previous one.
    */
   public final void setAnswerClickListeners() {
      ((AppCompatButton)this.findCachedView(R.id.tlb_answer1)).setOnClickListener(this);
      ((AppCompatButton)this.findCachedView(R.id.tlb_answer2)).setOnClickListener(this);
      ((AppCompatButton)this.findCachedView(R.id.tlb_answer3)).setOnClickListener(this);
      ((AppCompatButton)this.findCachedView(R.id.tlb_answer4)).setOnClickListener(this);
   }

   /**
    * Wires the fixed header buttons once; the answer buttons are wired per round instead.
    */
   public final void setupClickListeners() {
      ((AppCompatImageButton)this.findCachedView(R.id.home_button)).setOnClickListener(this);
      ((AppCompatImageButton)this.findCachedView(R.id.settings_button)).setOnClickListener(this);
      ((AppCompatButton)this.findCachedView(R.id.level_button)).setOnClickListener(this);
   }

   /**
    * Gives the wrong-answer callback read and write access to the static star count and read
    * access to the level.
    */
   public static final class Companion {

      /**
       * Private, so the static companion field holds the only instance.
       */
      private Companion() {
      }

      public final int getStars() {
         return CountTheObjects.stars;
      }

      public final int getLevel() {
         return CountTheObjects.level;
      }

      public final void setStars(int newStars) {
         CountTheObjects.stars = newStars;
      }
   }
}
