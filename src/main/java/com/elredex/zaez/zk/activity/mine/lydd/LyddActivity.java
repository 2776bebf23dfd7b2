/*
 * Puts the three order fragments into a ViewPager linked to a TabLayout, with the titles in
 * matching order. When a page is selected, the fragment for that page reloads through UpdateView.
 * The head bar uses tab_normal with a white title and a white back icon.
 */
package com.elredex.zaez.zk.activity.mine.lydd;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.elredex.zaez.zk.BaseActivity;
import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.fragment.FragmentAdapterWithTab;

import java.util.Arrays;

/**
 * Trip orders in three tabs: unpaid, paid and refund. A tab that is selected reloads its list
 * through the fragment's UpdateView().
 */
public class LyddActivity extends BaseActivity {

    /**
     * Index order matches the fragment list and the positions tested in onPageSelected.
     */
    private final String[] titles = {"未支付", "已支付", "退款"};
    /**
     * Kept as fields, so the listener calls UpdateView on the same instances the adapter shows.
     */
    private LyddWzfFragment wzfFragment = new LyddWzfFragment();
    private LyddYzfFragment yzfFragment = new LyddYzfFragment();
    private LyddTkShFragment tkShFragment = new LyddTkShFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseSetContentView(R.layout.activity_lydd, getResources().getColor(R.color.tab_normal));
        setHeadText("旅游订单");
        getTeHead().setTextColor(getResources().getColor(R.color.white));
        getImaBack().setColorFilter(getResources().getColor(R.color.white));

        TabLayout tabLayout = findViewById(R.id.tabLayout);
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentAdapterWithTab(getSupportFragmentManager(),
                Arrays.<Fragment>asList(wzfFragment, yzfFragment, tkShFragment), Arrays.asList(titles)));
        // All three pages stay alive, so each fragment's views exist when its tab is selected.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        // onPageSelected fires on a tab tap or a swipe, not for the page shown when the pager is
        // first set up.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) wzfFragment.UpdateView();
                else if (position == 1) yzfFragment.UpdateView();
                else tkShFragment.UpdateView();
            }
        });
    }
}
