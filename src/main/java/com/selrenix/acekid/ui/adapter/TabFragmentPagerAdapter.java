package com.selrenix.acekid.ui.adapter;

import android.support.v4.app.C;
import android.support.v4.app.m;
import android.support.v4.app.r;

import java.util.List;

/**
 * Fragment pager pairing titles with fragments by index; the two lists must be the same length.
 */
public class TabFragmentPagerAdapter extends C {
    private List<String> titles;
    private List<m> fragments;

    public TabFragmentPagerAdapter(r fm, List<String> titles, List<m> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // The page count comes from titles alone, so a shorter fragments list throws in c.
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public m c(int position) {
        return fragments.get(position);
    }
}
