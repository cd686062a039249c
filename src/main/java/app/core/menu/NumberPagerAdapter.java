/*
 * Supplies a pager with 100 flash-card pages, one FlashCardFragment per number; only the current
 * page reaches the resumed state, and the others stop at started.
 */
package app.core.menu;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.flashcard.FlashCardFragment;

/**
 * The flash-card pager's pages: one card a number, 1 to 100, in order.
 */
public final class NumberPagerAdapter extends FragmentStatePagerAdapter {
    public NumberPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 gives card 1, position 99 card 100.
        return FlashCardFragment.factory.newInstance(position + 1);
    }

    @Override
    public int getCount() {
        return 100;
    }
}
