// Stand-in for takusemba Spotlight 1.x (not served by any registry here): only what TouchTheNumber
// calls. It draws the overlay colour over the activity with a clear circle at each target.
package com.takusemba.spotlight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.takusemba.spotlight.target.Target;

/**
 * Fades a full-window overlay onto the activity's decor view, clears a circle at every target at
 * once, and removes the overlay on a touch. Unlike Spotlight 1.x, which shows targets one after
 * another with animated circles, here all targets appear together and closing removes the overlay
 * with no fade-out.
 */
public final class Spotlight {
    private final Activity activity;
    private int overlayColor = 0xCC000000;
    private Target[] targets = new Target[0];
    private boolean closedOnTouchedOutside = true;
    private OnSpotlightStateChangedListener listener;
    private long duration = 1000L;
    private Overlay overlay;

    private Spotlight(Activity activity) {
        this.activity = activity;
    }

    public static Spotlight with(Activity activity) {
        return new Spotlight(activity);
    }

    public Spotlight setOverlayColor(int colorRes) {
        overlayColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    public Spotlight setTargets(Target... targets) {
        this.targets = targets;
        return this;
    }

    public Spotlight setClosedOnTouchedOutside(boolean closed) {
        closedOnTouchedOutside = closed;
        return this;
    }

    public Spotlight setOnSpotlightStateListener(OnSpotlightStateChangedListener listener) {
        this.listener = listener;
        return this;
    }

    public Spotlight setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public void start() {
        overlay = new Overlay(activity);
        overlay.setAlpha(0f);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(overlay,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(overlay, View.ALPHA, 0f, 1f).setDuration(duration);
        fadeIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onStarted();
                }
            }
        });
        fadeIn.start();
    }

    public void closeSpotlight() {
        if (overlay == null) {
            return;
        }
        ((ViewGroup) overlay.getParent()).removeView(overlay);
        overlay = null;
        if (listener != null) {
            listener.onEnded();
        }
    }

    private final class Overlay extends View {
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        Overlay(Context context) {
            super(context);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(overlayColor);
            int[] origin = new int[2];
            getLocationInWindow(origin);
            for (Target target : targets) {
                canvas.drawCircle(target.getPoint().x - origin[0], target.getPoint().y - origin[1], target.getShape().getRadius(), clear);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (closedOnTouchedOutside && event.getAction() == MotionEvent.ACTION_UP) {
                closeSpotlight();
            }
            return true;
        }
    }
}
