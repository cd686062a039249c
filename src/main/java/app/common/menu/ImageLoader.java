/*
 * Supplies a pager with 100 pages, each a DigitFragment for one number; only the visible page is
 * resumed.
 */
package app.common.menu;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.flashcard.DigitFragment;

/**
 * The song pager's pages: one digit a number, 1 to 100, in order.
 */
public final class ImageLoader extends FragmentStatePagerAdapter {
    public ImageLoader(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        // Pages are zero-based and numbers one-based: position 0 shows 1, position 99 shows 100.
        return DigitFragment.factory.newInstance(position + 1);
    }

    @Override
    public int getCount() {
        return 100;
    }
}
