/*
 * Hosts the app's five-page main screen: a pager of fragments driven by a tab bar whose tabs carry
 * custom icon-and-label views. On creation it loads the saved uid and mobile into the ConfigAll
 * singleton, records the Android ID, may show a centred prompt dialog, registers a JPush alias,
 * and then builds the tabs. Tab selection restyles a tab's view from parallel title and icon
 * lists, indexed by the position stored in that view's tag. The middle tab is drawn through the
 * separate houseIma image. Back must be pressed twice within 800 ms to exit.
 */
package com.elredex.zaez.zk.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.DeviceUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.elredex.zaez.zk.BaseActivity;
import com.elredex.zaez.zk.ConfigAll;
import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.activity.mainfragment.HouseManagerFragment;
import com.elredex.zaez.zk.activity.mainfragment.LifeFragment;
import com.elredex.zaez.zk.activity.mainfragment.MainFragment;
import com.elredex.zaez.zk.activity.mainfragment.MineFragment;
import com.elredex.zaez.zk.activity.mine.aqdl.AqdlActivity;
import com.elredex.zaez.zk.activity.servefragment.FindJobFragment;
import com.elredex.zaez.zk.utils.MyLog;
import com.elredex.zaez.zk.view.BottomDialogView;
import com.elredex.zaez.zk.view.NoScrollViewPage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends BaseActivity {


    @BindView(R.id.viewPager)
    NoScrollViewPage viewPager;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    /**
     * Parallel to the page list: index i in titleList, titleImageNormal and titleImageSelect all
     * describe page i, so all three must keep the same length and order as initPageList.
     */
    private List<String> titleList;
    private List<Integer> titleImageNormal, titleImageSelect;

    @BindView(R.id.houseIma)
    ImageView houseIma;

    /**
     * Kept as a field so ShowAqdlDialog's lambdas and onDestroy reach the same instance; it stays
     * null when the dialog was never shown.
     */
    private BottomDialogView AqdlDialog;

    /**
     * Time in ms of the last back press that showed the exit prompt; being static it starts at 0,
     * so the first press in a process always prompts.
     */
    public static long firstTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).autoDarkModeEnable(true).init();
        // Binding must come before initTabLayout, which dereferences viewPager, tabLayout and
        // houseIma.
        ButterKnife.bind(this);
        // The uid read here is what the per-user dialog check and the push alias below are built
        // from, so it has to be set first.
        ConfigAll.getInstance().setUid(SharedPreferencesGetString("uid"));
        ConfigAll.getInstance().setMobile(SharedPreferencesGetString("mobile"));
        String androidId = DeviceUtils.getAndroidID();
        ConfigAll.getInstance().setDevice_id(androidId);
        // The prompt appears only while the per-user key reads as empty; for example uid 42 checks
        // the key 'aqdl_type_42'.
        if (SharedPreferencesGetString("aqdl_type_" + ConfigAll.getInstance().uid).equals("")) {
            ShowAqdlDialog();
        }
        MyLog.e("uid", "uid:" + ConfigAll.getInstance().uid);

        // The alias is the uid prefixed with 'fk_', e.g. uid 42 gives 'fk_42', with sequence
        // number 0.
        JPushInterface.setAlias(getApplicationContext(), 0, "fk_" + ConfigAll.getInstance().uid);
        initTabLayout();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (AqdlDialog != null && AqdlDialog.isShowing()) {
            AqdlDialog.dismiss();
        }

    }

    /**
     * Shows a centred dialog sized to 80% of screenWidth, e.g. 864 px on a 1080 px screen after
     * the int cast truncates. teHl only dismisses it; teQw dismisses it and then opens
     * AqdlActivity.
     */
    private void ShowAqdlDialog() {
        BottomDialogView.Builder builder = new BottomDialogView.Builder(this);
        View view = View.inflate(this, R.layout.check_aqdl_dialog, null);
        TextView hlText = view.findViewById(R.id.teHl);
        TextView qwText = view.findViewById(R.id.teQw);
        AqdlDialog = builder.view(view).WindowMode(builder.MODE_WAPPCONTENT).GravityMode(builder.GRAVITY_CENTER)
                .WindowWidth((int) (screenWidth * 0.8)).Cancelable(false).BackCancelable(false)
                .build();
        AqdlDialog.show();

        hlText.setOnClickListener(v -> AqdlDialog.dismiss());
        qwText.setOnClickListener(v -> {
            AqdlDialog.dismiss();
            StartActivity(AqdlActivity.class);
        });
    }

    public void SetCurrentItem(int position) {
        viewPager.setCurrentItem(position, false);
    }

    private void initTabLayout() {
        final List<Fragment> pageList = initPageList();
        titleList = Arrays.asList("首页", "旅游", "房屋管理", "招聘", "我的");
        titleImageNormal = Arrays.asList(R.mipmap.main_main_normal, R.mipmap.main_life_normal, R.mipmap.main_house_normal, R.mipmap.main_serve_normal, R.mipmap.main_mine_normal);
        titleImageSelect = Arrays.asList(R.mipmap.main_main_select, R.mipmap.main_life_select, R.mipmap.main_house_select, R.mipmap.main_serve_select, R.mipmap.main_mine_select);

        // The adapter hands back the pre-built fragment instances from pageList rather than
        // creating new ones per position.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return pageList.get(position);
            }

            @Override
            public int getCount() {
                return pageList.size();
            }
        }); //绑定
        // setupWithViewPager rebuilds the tabs from the adapter, so the custom views must be
        // attached after this call, not before.
        tabLayout.setupWithViewPager(viewPager);
        //循环注入标签
        for (int i = 0, size = titleList.size(); i < size; i++) {
            // getTabAt returns null for an index past the tab count, which the check below skips.
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                View v = LayoutInflater.from(this).inflate(R.layout.home_tablayout, null);
                // The index stored as tag is what both selection listeners later read to pick
                // titles and icons.
                v.setTag(i);
                TextView tabTextView = v.findViewById(R.id.tab_textView);
                ImageView tabImageView = v.findViewById(R.id.tab_imageView);
                tabTextView.setText(titleList.get(i));
                tabImageView.setImageResource(titleImageNormal.get(i));
                // Tab 2 shows neither label nor icon; its look comes from houseIma, which the
                // listeners swap between the normal and selected house icons.
                if (i == 2) {
                    tabTextView.setVisibility(View.GONE);
                    tabImageView.setVisibility(View.GONE);
                } else {
                    tabTextView.setVisibility(View.VISIBLE);
                    tabImageView.setVisibility(View.VISIBLE);
                }

                tab.setCustomView(v);
            }

        }

        //选中标签监听
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                //获取view
                View view = tab.getCustomView();
                if (view == null) {
                    tab.setCustomView(R.layout.tab_item);
                }
                int position = (int) view.getTag();
                TextView tabTextView = tab.getCustomView().findViewById(R.id.tab_textView);
                ImageView tabImageView = tab.getCustomView().findViewById(R.id.tab_imageView);
                //当tab被选中的时候，改变tab字体颜色，style
                tabTextView.setTypeface(Typeface.DEFAULT_BOLD);
                tabTextView.setTextColor(getResources().getColor(R.color.tab_select));
                tabTextView.setText(titleList.get(position));
                tabImageView.setImageResource(titleImageSelect.get(position));
                if (position == 2) {
                    houseIma.setImageResource(R.mipmap.main_house_select);
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (tabView == null) {
                    tab.setCustomView(R.layout.tab_item);
                }
                int position = (int) tabView.getTag();
                TextView tabTextView = tab.getCustomView().findViewById(R.id.tab_textView);
                ImageView tabImageView = tab.getCustomView().findViewById(R.id.tab_imageView);
                tabTextView.setTypeface(Typeface.DEFAULT);
                //当tab没有被选中的时候，恢复普通图片和去除textView的style
                tabTextView.setTextColor(getResources().getColor(R.color.color_text_main));
                tabTextView.setText(titleList.get(position));
                tabImageView.setImageResource(titleImageNormal.get(position));
                if (position == 2) {
                    houseIma.setImageResource(R.mipmap.main_house_normal);
                }

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        // A limit of 20 exceeds the five pages, so every page stays alive once created instead of
        // being torn down when it leaves view.
        viewPager.setOffscreenPageLimit(20);
        //滑动页面监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }
        });

        viewPager.setCurrentItem(1, false);//预加载旅游页面
        viewPager.setCurrentItem(0, false);
        tabLayout.getTabAt(0).select();//默认选中第一个

    }


    /**
     * 填充ViewPager的页面
     */
    private List<Fragment> initPageList() {

        // Insertion order fixes each page's index and must match titleList: 0 main, 1 life, 2
        // house manager, 3 find job, 4 mine.
        List<Fragment> list = new ArrayList<>();
        MainFragment mainFragment = new MainFragment();
        LifeFragment lifeFragment = new LifeFragment();
        HouseManagerFragment houseManagerFragment = new HouseManagerFragment();
        FindJobFragment findJobFragment = new FindJobFragment();
        MineFragment mineFragment = new MineFragment();

        list.add(mainFragment);
        list.add(lifeFragment);
        list.add(houseManagerFragment);
        list.add(findJobFragment);
        list.add(mineFragment);

        return list;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        MyLog.e("getKeyCode",""+event.getKeyCode());
        // Only ACTION_DOWN is counted, so a single press is not seen twice through its UP event.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press at 10000 ms with firstTime 9000 shows the toast and stores 10000; a
            // second press at 10500 is within 800 ms and exits.
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > 800) {   //如果两次按键时间间隔大于800毫秒，则不退出
                ShowCenterToastString("再按一次退出程序...");
                firstTime = secondTime;//更新firstTime
                return true;
            } else {                    //两次按键小于800毫秒则退出
                // Ends the whole process at once, so the normal finish and onDestroy sequence does
                // not run.
                System.exit(0);
            }
        }
        // Every other key, and the back key's UP event, goes to the default dispatch.
        return super.dispatchKeyEvent(event);
    }


}
