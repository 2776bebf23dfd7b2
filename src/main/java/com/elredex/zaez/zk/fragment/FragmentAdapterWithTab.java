/*
 * Adds page titles to FragmentAdapter so a TabLayout can label its tabs. Titles are looked up by
 * the same position as the fragments, so titleList needs at least as many entries as there are
 * fragments, or getPageTitle throws IndexOutOfBoundsException.
 */
package com.elredex.zaez.zk.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * A FragmentAdapter whose pages carry titles, for TabLayout.setupWithViewPager.
 */
public class FragmentAdapterWithTab extends FragmentAdapter {

    private List<String> titleList;

    public FragmentAdapterWithTab(FragmentManager fm, List<Fragment> fragmentList, List<String> titleList) {
        super(fm, fragmentList);
        this.titleList = titleList;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
