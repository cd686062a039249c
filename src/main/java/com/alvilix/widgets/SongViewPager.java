package com.alvilix.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The song's pager, which the song turns page by page.
 */
public final class SongViewPager extends ViewPager {
    /**
     * The two-argument constructor lets the pager be inflated from XML layouts.
     */
    public SongViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
