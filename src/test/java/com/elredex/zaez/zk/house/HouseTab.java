package com.elredex.zaez.zk.house;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.elredex.zaez.zk.AppTest;
import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.activity.MainActivity;
import com.elredex.zaez.zk.activity.housefragment.HouseInfoFraggment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Base of the house-tab tests: MainActivity of the logged-in tenant (houses 1-3) showing its house tab. */
abstract class HouseTab extends AppTest {

    /** MainActivity as houseTab started it. */
    ActivityController<MainActivity> main;
    /** The pager of HouseManagerFragment, one HouseInfoFraggment page per house. */
    ViewPager houses;

    /** Starts MainActivity, shows the house tab and waits until the current house page has loaded. */
    HouseInfoFraggment houseTab() {
        loggedIn(TENANT, TENANT_UID);
        main = Robolectric.buildActivity(MainActivity.class, intent(MainActivity.class)).setup();
        main.get().SetCurrentItem(2);
        houses = main.get().findViewById(R.id.ViewPager);
        waitFor(() -> houses.getAdapter() != null && houses.getAdapter().getCount() == 3);
        return page(houses.getCurrentItem());
    }

    /** The house page at that position, once its house has loaded. */
    HouseInfoFraggment page(int i) {
        HouseInfoFraggment page = (HouseInfoFraggment) ((FragmentPagerAdapter) houses.getAdapter()).getItem(i);
        waitFor(() -> page.getView() != null && shows(page.getView(), "%"));
        return page;
    }
}
