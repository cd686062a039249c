/*
 * Collects helpers the game screens share: spring and fade animations, random numbers, resource
 * lookups, the purchase prompt, store links and sound playback. All the work lives in the nested
 * Companion, held in one instance under three field names, and the static methods on the outer
 * class forward to it. The sound helpers pick a random track index from SoundLibrary and hand it
 * to the WordPlayer or MusicPlayer singletons. updateSoundLevel turns the stored SettingsStore
 * values into music on or off plus a volume. Every dialog helper ends in showInAppDialog, which
 * builds the alert through BuyDialogConfigurer.
 */
package app.ui;

import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import com.alvilix.androidknb.R;

import org.jetbrains.anko.AndroidDialogsKt;
import org.jetbrains.anko.appcompat.v7.SupportAlertBuilderKt;

import kotlin.jvm.internal.Intrinsics;

public final class GameUtils {
  /**
   * companion, Companion and Helpers are one object, so state reached through any of them is
   * shared. The public constructor takes the marker argument because the no-argument one is
   * private.
   */
  public static final Companion companion = new Companion(null);
  public static final Companion Companion = companion;
  public static final Companion Helpers = companion;

  // The Kotlin screens call the companion's members on the class itself.
  public static SpringAnimation createSpringAnimation(View view, DynamicAnimation.ViewProperty property) {
    return companion.createSpringAnimation(view, property);
  }

  public static SpringAnimation createBouncySpringAnimation(View view, DynamicAnimation.ViewProperty property) {
    return companion.createBouncySpringAnimation(view, property);
  }

  public static int randomInt(int min, int max) {
    return companion.randomInt(min, max);
  }

  public static float randomFloat(float min, float max) {
    return companion.randomFloat(min, max);
  }

  public static void showInAppDialog(Context context) {
    companion.showInAppDialog(context);
  }

  public static void playRandomTrack(Context context, MediaPlayer.OnCompletionListener completionListener) {
    companion.playRandomTrack(context, completionListener);
  }

  public static void playRandomTrackDefault(Context context) {
    companion.playRandomTrackDefault(context);
  }

  public static void playRandomTrackWithListener(Context context, MediaPlayer.OnCompletionListener completionListener) {
    companion.playRandomTrackWithListener(context, completionListener);
  }

  public static void updateSoundLevel(Context context, SettingsStore settingsStore) {
    companion.updateSoundLevel(context, settingsStore);
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
      this();
    }

    public final SpringAnimation createSpringAnimation(View view, DynamicAnimation.ViewProperty property) {
      Intrinsics.checkNotNullParameter(property, "property");
      // stiffness 50, damping ratio 0.75 (low bouncy)
      SpringAnimation springAnimation =
          new SpringAnimation(view, property).setSpring(new SpringForce().setStiffness(50.0f).setDampingRatio(0.75f));
      Intrinsics.checkNotNullExpressionValue(springAnimation, "SpringAnimation(view, pr…LOW_BOUNCY\n            })");
      return springAnimation;
    }

    public final SpringAnimation createBouncySpringAnimation(
        View view, DynamicAnimation.ViewProperty property) {
      Intrinsics.checkNotNullParameter(property, "property");
      SpringAnimation springAnimation =
          new SpringAnimation(view, property).setSpring(new SpringForce().setStiffness(50.0f).setDampingRatio(0.75f));
      Intrinsics.checkNotNullExpressionValue(springAnimation, "SpringAnimation(view, pr…LOW_BOUNCY\n            })");
      return springAnimation;
    }

    /**
     * Scales Math.random, which lies in [0, 1), onto the span and truncates the result.
     * randomInt(0, 6) yields 0 to 5 and never 6, because a draw of 0.999 gives 5.994, which
     * becomes 5. If max equals min, the result is min.
     */
    public final int randomInt(int min, int max) {
      return (int)(Math.random() * (double)(max - min) + ((double)min));
    }

    /**
     * Uses the same scaling without truncation, so the result is a float in [min, max). For min 1
     * and max 3, a draw of 0.5 gives 2.0.
     */
    public final float randomFloat(float min, float max) {
      return (float)(Math.random() * (double)(max - min) + ((double)min));
    }

    /**
     * Looks the name up among this app package's resources of the given type, such as drawable.
     * Resources.getIdentifier returns 0 when there is no match, so callers must check for 0.
     */
    public final int getResourceId(String rawName, String type, Context context) {
      Intrinsics.checkNotNullParameter(rawName, "rawName");
      Intrinsics.checkNotNullParameter(type, "type");
      Intrinsics.checkNotNullParameter(context, "context");
      return context.getResources()
          .getIdentifier(rawName, type, context.getPackageName());
    }

    public final Drawable createRoundedDrawable(Context context, int color) {
      Intrinsics.checkNotNullParameter(context, "context");
      GradientDrawable gradientDrawable = new GradientDrawable();
      gradientDrawable.setShape(GradientDrawable.RECTANGLE);
      // The eight values are x and y radii for the four corners in turn, giving every corner an
      // 8-pixel curve.
      gradientDrawable.setCornerRadii(
          new float[]{8.0f, 8.0f, 8.0f, 8.0f, 8.0f, 8.0f, 8.0f, 8.0f});
      gradientDrawable.setColor(color);
      // A 4-pixel white border is drawn around the colored fill.
      gradientDrawable.setStroke(4,
                                 androidx.core.content.ContextCompat.getColor(context, android.R.color.white));
      return gradientDrawable;
    }

    public final void fadeOut(View view) {
      Intrinsics.checkNotNullParameter(view, "v1");
      ObjectAnimator.ofFloat(view, "Alpha", 1.0f,
                             0.0f).setDuration(500L)
          .start();
      // Visibility becomes INVISIBLE at once, while the 500 ms alpha animation has only been
      // started, not finished.
      view.setVisibility(View.INVISIBLE);
    }

    public final void showInAppDialog(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      BuyDialogConfigurer configurer = new BuyDialogConfigurer(context);
      // The appcompat factory makes Anko build an androidx AlertDialog, which is the AlertBuilder
      // type BuyDialogConfigurer expects.
      kotlin.jvm.functions.Function1 dialogFactory = SupportAlertBuilderKt.getAppcompat();
      String string = context.getString(R.string.inapp_message);
      Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.inapp_message)");
      String string2 = context.getString(R.string.inapp_title);
      AndroidDialogsKt.alert(context, dialogFactory, string, string2, configurer).show();
    }

    public final void hideView(View view) {
      fadeOut(view);
    }

    public final void showView(View view) {
      fadeIn(view);
    }

    public final void showPurchaseDialog(Context context) {
      showInAppDialog(context);
    }

    public final void showPrompt(Context context) {
      showInAppDialog(context);
    }

    public final void showPromotion(Context context) {
      showInAppDialog(context);
    }

    /**
     * Tries the store app first through a market URI. If no activity handles that intent, the same
     * package id is opened as a web store page instead. A null id fails the check before any
     * intent is sent.
     */
    public final void openStoreListing(Context context, String str) {
      Intrinsics.checkNotNullParameter(context, "context");
      try {
        Intrinsics.checkNotNull(str);
        Uri parse = Uri.parse("market://details?id=" + str);
        context.startActivity(new Intent("android.intent.action.VIEW", parse));
      } catch (ActivityNotFoundException unused) {
        Intrinsics.checkNotNull(str);
        Uri parse2 = Uri.parse(
            "https://play.google.com/store/apps/details?id=" + str);
        context.startActivity(new Intent("android.intent.action.VIEW", parse2));
      }
    }

    /**
     * Plays a primary track with index 0 to 5, chosen by randomInt(0, 6), through the shared
     * WordPlayer, and passes the caller's completion listener along.
     */
    public final void playRandomTrack(Context context,
                                      MediaPlayer.OnCompletionListener completionListener) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(completionListener, "listener");
      // mask 8: the last optional argument takes its default value
      WordPlayer.play(WordPlayer.Companion.getInstance(),
                      context,
                      SoundLibrary.companion.primaryTrack(
                          companion.randomInt(0, 6)),
                      completionListener, null, 8, null);
    }

    /**
     * Works like playRandomTrack but draws from the secondary set and passes no completion
     * listener.
     */
    public final void playRandomTrackDefault(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      // mask 12: listener and the last optional argument take their default values
      WordPlayer.play(WordPlayer.Companion.getInstance(),
                                                      context,
                                                      SoundLibrary.companion.secondaryTrack(
                                                          companion.randomInt(0, 6)
                                                      ),
                                                      null, null, 12, null);
    }

    public final void playRandomTrackWithListener(final Context context,
                                                  final MediaPlayer.OnCompletionListener completionListener) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(completionListener, "listener");
      // Secondary-set counterpart of playRandomTrack; the listener goes to WordPlayer with the
      // same default mask of 8.
      int randomInt = companion.randomInt(0, 6);
      WordPlayer.play(WordPlayer.Companion.getInstance(), context, SoundLibrary.companion.secondaryTrack(randomInt), completionListener, null, 8,
          null);
    }

    public final void updateSoundLevel(Context context, SettingsStore settingsStore) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(settingsStore, "sm");
      try {
        // 0 means background music is switched off
        if (settingsStore.getBackgroundSound() == 0) {
          MusicPlayer.Companion.getInstance().stop();
        } else {
          MusicPlayer.play(MusicPlayer.Companion.getInstance(), context,
                                                                SoundLibrary.companion.backgroundTrack(settingsStore.getBackgroundSound() - 1),
                                                                null, null, 12, null);
          MusicPlayer.Companion.getInstance().setVolume(
              (float)(0.01 * (double)settingsStore.getSoundLevel()));
        }
      } catch (Exception e) {
        // Any failure, for example from the players, is shown as a short toast with the exception
        // message, which reads null when there is none. The exception is then logged instead of
        // rethrown.
        Toast makeText = Toast.makeText(context, String.valueOf(e.getMessage()), Toast.LENGTH_SHORT);
        makeText.show();
        Intrinsics.checkExpressionValueIsNotNull(makeText, "Toast\n        .makeText(\u2026         show()\n        }");
        e.printStackTrace();
      }

    }

    public final void fadeIn(View view) {
      Intrinsics.checkNotNullParameter(view, "v1");
      ObjectAnimator.ofFloat(view, "Alpha", 0.0f,
                             1.0f).setDuration(500L)
          .start();
      // Visibility is set to VISIBLE right away, so the view shows while its alpha rises from 0 to
      // 1 over 500 ms.
      view.setVisibility(View.VISIBLE);
    }
  }
}
