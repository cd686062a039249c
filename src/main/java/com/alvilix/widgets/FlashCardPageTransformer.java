package com.alvilix.widgets;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Flash cards shrink and fade as they slide away from the centre.
 */
public final class FlashCardPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        // Clamped to 1, so pages one or more away stay at scale 0.8 and alpha 0.5. At position 0.5
        // it gives scale 0.9 and alpha 0.75.
        float away = Math.min(1f, Math.abs(position));
        float scale = 1f - 0.2f * away;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - 0.5f * away);
    }
}
