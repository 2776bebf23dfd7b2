package com.elredex.zaez.zk.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;

import java.util.List;

/**
 * Pages of a ViewPager, one fragment each.
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    /**
     * Removes from fm the pages that an earlier adapter left on this pager. FragmentPagerAdapter
     * finds its pages again by the tag "android:switcher:<pager id>:<position>", so without this
     * a new adapter would show the old fragments instead of its own.
     */
    public void clear(FragmentManager fm, ViewPager viewPager) {
        int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        // The old adapter detaches its pages first, so it does not touch them after they are
        // removed.
        viewPager.setAdapter(null);
        String tag = "android:switcher:" + viewPager.getId() + ":";
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < count || fm.findFragmentByTag(tag + i) != null; i++) {
            Fragment fragment = fm.findFragmentByTag(tag + i);
            if (fragment != null) {
                transaction.remove(fragment);
            }
        }
        transaction.commitNowAllowingStateLoss();
    }
}
