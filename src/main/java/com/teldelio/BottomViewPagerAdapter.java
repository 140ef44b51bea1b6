/*
 * Supplies one page, a new NewsFragment, for position 0; getCount of 1 keeps the pager from
 * requesting any other position.
 */
package com.teldelio;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class BottomViewPagerAdapter extends FragmentStatePagerAdapter {

    public BottomViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new NewsFragment();

            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return 1;
    }
}
