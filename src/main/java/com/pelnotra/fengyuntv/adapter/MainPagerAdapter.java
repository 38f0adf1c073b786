/*
 * Keeps the pages in a plain list that addFragment fills. getItem returns the fragment at that
 * index, and getCount returns the list's size.
 */
package com.pelnotra.fengyuntv.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The main pager's pages, in the order they are added.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {
    /**
     * The list only grows, since nothing removes a page. A position past its end makes getItem
     * throw.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
