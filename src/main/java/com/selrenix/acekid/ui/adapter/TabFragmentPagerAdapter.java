/*
 * Backs a tabbed ViewPager with two lists given at construction, matched by index. titles supplies
 * the tab labels and the page count, and fragments supplies the page for each index. Both lists
 * are kept by reference, so they must stay the same length and in the same order.
 */
package com.selrenix.acekid.ui.adapter;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<String> titles;
    private List<Fragment> fragments;

    public TabFragmentPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // The page count comes from titles alone, so a shorter fragments list throws in getItem.
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when its FragmentManager holds no fragment yet for
        // the position, and reuses the fragment after that.
        return fragments.get(position);
    }
}
