/*
 * Collects float property animators for one view and plays them together as one AnimatorSet;
 * duration, repeat count and listeners apply to all of them only when start runs.
 */
package lib.anim.view.builder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.Property;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds property animations of one view and runs them together: animate(view), the properties,
 * duration, repeatCount and listeners, then start().
 */
public final class AnimationHelper {
    private final View view;
    private final List<ObjectAnimator> animators = new ArrayList<>();
    /**
     * Default length in milliseconds; start gives it to the set, which overrides each animator's
     * own duration.
     */
    private long duration = 300L;
    /**
     * Zero by default, so each animator plays once; start copies it to every animator.
     */
    private int repeatCount;
    private AnimationStartListener startListener;
    private AnimationStopListener stopListener;

    private AnimationHelper(View view) {
        this.view = view;
    }

    public static AnimationHelper animate(View view) {
        return new AnimationHelper(view);
    }

    /**
     * Values are keyframes: a single value animates from the property's current value, and several
     * values are run through in turn.
     */
    private AnimationHelper property(Property<View, Float> property, float... values) {
        animators.add(ObjectAnimator.ofFloat(view, property, values));
        return this;
    }

    public AnimationHelper alpha(float... values) {
        return property(View.ALPHA, values);
    }

    public AnimationHelper translationX(float... values) {
        return property(View.TRANSLATION_X, values);
    }

    public AnimationHelper translationY(float... values) {
        return property(View.TRANSLATION_Y, values);
    }

    /**
     * Adds two animators with the same values, so the view scales evenly on both axes.
     */
    public AnimationHelper scale(float... values) {
        property(View.SCALE_X, values);
        return property(View.SCALE_Y, values);
    }

    public AnimationHelper fadeOut() {
        return alpha(1f, 0f);
    }

    public AnimationHelper flipVertical() {
        // Starts edge-on at 90 degrees about the horizontal axis, swings to -15 and 15, and
        // settles flat at 0.
        return property(View.ROTATION_X, 90f, -15f, 15f, 0f);
    }

    public AnimationHelper duration(long duration) {
        this.duration = duration;
        return this;
    }

    public AnimationHelper repeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    public AnimationHelper onStart(AnimationStartListener listener) {
        this.startListener = listener;
        return this;
    }

    public AnimationHelper onStop(AnimationStopListener listener) {
        this.stopListener = listener;
        return this;
    }

    public AnimatorSet start() {
        for (ObjectAnimator animator : animators) {
            // Set here rather than when each property is added, so repeatCount works in any order
            // relative to the property calls.
            animator.setRepeatCount(repeatCount);
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(new ArrayList<Animator>(animators));
        set.setDuration(duration);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Either listener may be absent, so each is checked before it is called.
                if (startListener != null) {
                    startListener.onStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (stopListener != null) {
                    stopListener.onStop();
                }
            }
        });
        set.start();
        return set;
    }
}
