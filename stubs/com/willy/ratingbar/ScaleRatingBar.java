// Stand-in for willy SimpleRatingBar (not served by any registry here): only what the games call. It
// draws android:numStars stars (5 when unset), as many of them filled as the rating.
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Unlike the library's, this adds no scale animation.
 */
public class ScaleRatingBar extends BaseRatingBar {
    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
