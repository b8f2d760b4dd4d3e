/*
 * Feeds a ViewPager with a list of fragments and a parallel array of tab titles, both kept exactly
 * as passed in and not copied.
 */
package com.zalsaro.indin.module.active;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MyPagerAdapter extends FragmentPagerAdapter {
    @NotNull
    private final List<Fragment> fragments;
    @NotNull
    private final String[] titles;

    public MyPagerAdapter(@NotNull FragmentManager fm, @NotNull List<Fragment> fragments, @NotNull String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @NotNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // titles is indexed by the same position as fragments, so it needs at least
        // fragments.size() entries, or this throws ArrayIndexOutOfBoundsException.
        return titles[position];
    }
}
