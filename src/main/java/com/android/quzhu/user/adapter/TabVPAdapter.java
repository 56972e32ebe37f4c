/*
 * Serves a fixed list of fragments to a ViewPager, one page per fragment, with optional tab
 * titles; FragmentStatePagerAdapter saves and destroys fragments of pages far from the current
 * one.
 */
package com.android.quzhu.user.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class TabVPAdapter extends FragmentStatePagerAdapter {

    private ArrayList<Fragment> fragments;
    private ArrayList<String> mTitles;

    public TabVPAdapter(@NonNull FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> mTitles) {
        super(fm);
        this.fragments = fragments;
        this.mTitles = mTitles;
    }

    @Override
    public int getCount() {
        // The page count comes from fragments alone, so titles may be fewer or absent.
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // A missing title, including one missing because the title list is null, falls back to an
        // empty string.
        if (mTitles != null && mTitles.size() > position)
            return mTitles.get(position);
        return "";
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
