/*
 * Shows a titled screen with three tabs, all, paid and unpaid, each backed by a fragment built
 * from the title and order_type passed in the intent extras. onCreate reads the extras before
 * initTabLayout, because initPageList hands them to the fragments' constructors. initTabLayout
 * puts a pager adapter over the fragment list, binds the tab layout to the pager, gives each tab a
 * custom view and restyles tabs as they are selected or unselected.
 */
package com.elredex.zaez.zk.activity.mine.qb;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elredex.zaez.zk.BaseActivity;
import com.elredex.zaez.zk.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ZdflActivity extends BaseActivity {
    TabLayout tabLayout;
    ViewPager viewPager;

    private List<String> titleList;
    private String title = "";
    private int order_type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseSetContentView(R.layout.activity_zdfl, getResources().getColor(R.color.tab_normal));

        getTeHead().setTextColor(getResources().getColor(R.color.white));
        getImaBack().setColorFilter(getResources().getColor(R.color.white));

        // Missing keys fall back to an empty title and an order type of 0.
        Bundle extras = getIntent().getExtras();
        title = extras.getString("title", "");
        order_type = extras.getInt("order_type", 0);
        //设置标题文字
        setHeadText(title);
        initTabLayout();
    }

    private void initTabLayout() {
        // Fragment页面集合
        final List<Fragment> pageList = initPageList();
        // title文字集合
        titleList = Arrays.asList("全部", "已支付", "未支付");

        // 初始化viewPager(适配器)
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            // Pager positions index both pageList and titleList, so the two lists must keep the
            // same length and order.
            @Override
            public Fragment getItem(int position) {
                return pageList.get(position);
            }

            @Override
            public int getCount() {
                return pageList.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {
                super.destroyItem(container, position, object);
            }

            // 设置tab的标签
            @Override
            public CharSequence getPageTitle(int position) {
                return titleList.get(position);
            }

        });
        // tab绑定viewpager
        tabLayout.setupWithViewPager(viewPager);
        // 设置自定义的tab
        int tabCount = titleList.size();
        // Each tab gets the zdfl_tablayout view with its index as tag and its title as text; its
        // icon keeps the layout's own visibility until a selection callback sets it.
        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                View view = LayoutInflater.from(this).inflate(R.layout.zdfl_tablayout, null);
                view.setTag(i);
                TextView tv_title = view.findViewById(R.id.tab_textView);
                ImageView iv_img = view.findViewById(R.id.tab_imageView);
                tv_title.setText(titleList.get(i));
                tab.setCustomView(view);
            }
        }
        // 添加tab选中监听
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();

                if (view == null) {
                    tab.setCustomView(R.layout.tab_item);
                }
                int position = (Integer) view.getTag();

                //文字
                TextView tv_title = tab.getCustomView().findViewById(R.id.tab_textView);

                //图标
                ImageView iv_img = tab.getCustomView().findViewById(R.id.tab_imageView);

                // Selected style: tab_zdfl_select color, 18sp text and a visible icon.
                tv_title.setTextColor(getResources().getColor(R.color.tab_zdfl_select));
                tv_title.setText(tab.getText());
                tv_title.setTextSize(18);
                iv_img.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view == null) {
                    tab.setCustomView(R.layout.tab_item);
                }
                int position = (Integer) view.getTag();

                //文字
                TextView tv_title = tab.getCustomView().findViewById(R.id.tab_textView);

                //图标
                ImageView iv_img = tab.getCustomView().findViewById(R.id.tab_imageView);

                // Unselected style: white 15sp text, with the icon hidden but still taking space.
                tv_title.setTextColor(getResources().getColor(R.color.white));
                tv_title.setText(tab.getText());
                tv_title.setTextSize(15);
                iv_img.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // A limit of 20 exceeds the three pages, so every fragment stays alive once it has been
        // created.
        viewPager.setOffscreenPageLimit(20);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {

            }
        });
        // 默认打开第一个
        viewPager.setCurrentItem(1, false);
        // Moving to page 1 and back makes the tab layout select tab 1 and then tab 0, so the
        // listener gives tab 0 the selected style and tab 1 the unselected style.
        viewPager.setCurrentItem(0, false);
        // Tab 0 is already selected here, so this call reaches only onTabReselected, which does
        // nothing.
        tabLayout.getTabAt(0).select();
    }

    /**
     * The order here decides which pager position shows all, paid and unpaid records, matching
     * titleList.
     */
    private List<Fragment> initPageList() {
        List<Fragment> fragments = new ArrayList<>();
        ZdflAllFragment zdflAllFragment = new ZdflAllFragment(title, order_type);

        ZdflYzfFragment zdflYzfFragment = new ZdflYzfFragment(title, order_type);

        ZdflWyzFragment zdflWyzFragment = new ZdflWyzFragment(title, order_type);

        fragments.add(zdflAllFragment);
        fragments.add(zdflYzfFragment);
        fragments.add(zdflWyzFragment);
        return fragments;
    }
}
