// Stand-in for willy SimpleRatingBar (not served by any registry here): only what the games call. It
// draws android:numStars stars (5 when unset), as many of them filled as the rating.
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * This stub ignores touches, so its rating changes only through setRating; the library's bar also
 * lets the user set it by tapping or dragging unless it is made an indicator.
 */
public class BaseRatingBar extends View {
    private final int numStars;
    private final Paint filled = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint empty = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float rating;

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        numStars = attrs == null ? 5 : attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "numStars", 5);
        filled.setColor(Color.rgb(255, 193, 7));
        empty.setColor(Color.rgb(189, 189, 189));
    }

    public void setRating(float rating) {
        this.rating = Math.max(0f, Math.min(rating, numStars));
        invalidate();
    }

    public float getRating() {
        return rating;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getHeight(), getWidth() / (float) numStars);
        for (int i = 0; i < numStars; i++) {
            canvas.drawPath(star(i * size + size / 2, getHeight() / 2f, size / 2), i < rating ? filled : empty);
        }
    }

    private static Path star(float cx, float cy, float radius) {
        Path path = new Path();
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? radius : radius / 2.5f;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        return path;
    }
}
