/*
 * Turns each page about its vertical axis, up to 45 degrees, hinged on the edge nearest the
 * centre.
 */
package com.alvilix.widgets;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Song pages turn about their vertical axis.
 */
public final class SongPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        float turn = Math.max(-1f, Math.min(1f, position));
        page.setPivotX(turn < 0 ? page.getWidth() : 0f);
        // Position 0.5 gives -22.5 degrees; beyond one page the angle stays at 45.
        page.setRotationY(-45f * turn);
    }
}
