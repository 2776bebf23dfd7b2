/*
 * Robolectric tests of the house tab for the tenant with houses 1-3. They drive HouseInfoFraggment
 * pages through their icons and the house picker dialog, then follow the activities those icons
 * start and check what those activities show. picker() and alarms() are shared helpers. alarms()
 * checks the intent it is given, so it serves both the tab icon and the opened push. Offline steps
 * point OkHttpClientUtil.baseUrl at localhost port 1 and reset it in finally.
 */
package com.elredex.zaez.zk.house;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.activity.housefragment.AddFamilyActivity;
import com.elredex.zaez.zk.activity.housefragment.AlertActivity;
import com.elredex.zaez.zk.activity.housefragment.HouseInfoFraggment;
import com.elredex.zaez.zk.http.OkHttpClientUtil;
import com.elredex.zaez.zk.jpush.JPushReceiver;
import com.elredex.zaez.zk.view.RefreshLayout;

import org.junit.Test;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.JPushMessageReceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs of the house tab: houses and the picker, default house, temporary password, alarms, alarm push, members. */
public class HouseTest extends HouseTab {

    /** The house picker dialog that imaSelectHouse opens, laid out. */
    private ListView picker(HouseInfoFraggment page) {
        // The click opens the picker as the current dialog. Waiting for three laid-out children
        // ensures every house row exists before callers use getChildAt.
        page.getView().findViewById(R.id.imaSelectHouse).performClick();
        ListView rows = dialog().findViewById(R.id.listView);
        waitFor(() -> rows.getChildCount() == 3);
        return rows;
    }

    @Test
    public void listsHousesAndSwitchesThroughThePicker() {
        HouseInfoFraggment page = houseTab();
        View first = page.getView();
        assertEquals(0, houses.getCurrentItem());
        assertTrue(shows(first, "3栋2单元501室") && shows(first, "浙江省杭州市西湖区阳光花园") && shows(first, "85%"));
        assertTrue(shows(first, "开锁有效期至20"));

        ListView rows = picker(page);
        assertTrue(shows(rows.getChildAt(1), "12幢301室"));
        // performItemClick takes the row view, its position and its id. Position 1 is the second
        // house and must move the pager to page 1.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        assertEquals(1, houses.getCurrentItem());
        View second = page(1).getView();
        // House 2 shows dashes where house 1 shows an expiry date.
        assertTrue(shows(second, "翠苑新村") && shows(second, "开锁有效期至--"));

        // The system recreates the screen (the phone turns) before the backend answers: the restored page opens the
        // picker; its house has not loaded, so the family and lock icons do nothing.
        synchronized (server) {
            // Nothing in this block waits for a reply. The checks use only what the rebuilt views
            // hold at once.
            main.recreate();
            // FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>. This
            // therefore finds page 1 as the fragment manager restored it into the rebuilt
            // activity.
            Fragment restored = main.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.ViewPager + ":1");
            restored.getView().findViewById(R.id.imaFamily).performClick();
            restored.getView().findViewById(R.id.imaJs).performClick();
            // Neither icon started an activity while the restored page had no house loaded.
            assertNull(nextStarted());
            restored.getView().findViewById(R.id.imaSelectHouse).performClick();
            assertTrue(dialog().isShowing() && dialog().findViewById(R.id.listView) != null);
        }

        // A failed refresh stops and says so
        RefreshLayout pull = (RefreshLayout) main.get().findViewById(R.id.ViewPager).getParent().getParent();
        // Waits for the refresh begun by the rebuilt screen to end, so failedRefresh starts from
        // an idle layout.
        waitFor(() -> !pull.isRefreshing());
        failedRefresh(pull);
        assertEquals("网络连接失败", toast());
    }

    @Test
    public void setsTheDefaultHouseWhichTheTabOpensOn() {
        ListView rows = picker(houseTab());
        // Makes row 2, house 3, the default. mr_house_id reads 3 right after the tap, before any
        // reply.
        rows.getChildAt(2).findViewById(R.id.teSwmr).performClick();
        assertEquals("3", sp("mr_house_id"));
        // After the reply, row 2 shows teYmr, and row 0, the old default, shows its teSwmr control
        // again.
        waitFor(() -> rows.getChildAt(2).findViewById(R.id.teYmr).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.teSwmr).getVisibility());

        // Starting the tab again reads the stored default, so the pager opens on position 2 rather
        // than 0.
        houseTab();
        assertEquals(2, houses.getCurrentItem());
        assertTrue(shows(page(2).getView(), "滨江花园"));
    }

    @Test
    public void showsATemporaryPassword() {
        houseTab().getView().findViewById(R.id.teJjks).performClick();
        // The dialog appears only after a reply, hence the wait for tePws.
        waitFor(() -> dialog() != null && dialog().findViewById(R.id.tePws) != null);
        Dialog dialog = dialog();
        // The failure message lists every text in the dialog, so a failed match shows what was
        // shown instead.
        assertTrue(texts(dialog.getWindow().getDecorView()).toString(),
                texts(dialog.findViewById(R.id.tePws)).get(0).matches("\\d{6}"));
        dialog.findViewById(R.id.teDone).performClick();
        assertTrue(!dialog.isShowing());
    }

    /** AlertActivity as its caller starts it: its rows once loaded. */
    private ListView alarms(Intent started) {
        // Both callers must pass house 1 as house_id; this is checked before the activity starts.
        assertEquals(AlertActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1", started.getStringExtra("house_id"));
        ListView rows = start(AlertActivity.class, started).findViewById(R.id.listView);
        waitFor(() -> rows.getAdapter() != null);
        return rows;
    }

    @Test
    public void showsTheSmokeAlarmsOfTheHouse() {
        houseTab().getView().findViewById(R.id.teAlert).performClick();
        ListView rows = alarms(nextStarted());
        assertEquals(3, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        // Row 0 shows the estate name and the address joined into one line, followed by the alarm
        // text.
        assertTrue(shows(row, "阳光花园3栋2单元501室") && shows(row, "厨房烟感报警，请及时查看"));

        // Scrolled to the end while offline: the load-more stops and the user is told.
        RefreshLayout refresh = ((Activity) rows.getContext()).findViewById(R.id.refreshLayout);
        // Set after the first page has loaded, so only the load-more request fails.
        OkHttpClientUtil.baseUrl = "http://localhost:1/";
        try {
            // An idle scroll state is what starts a load-more here. getLoading is true at once and
            // turns false after the failure.
            refresh.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            assertTrue(refresh.getLoading());
            waitFor(() -> "网络连接失败".equals(toast()));
            assertFalse(refresh.getLoading());
        } finally {
            OkHttpClientUtil.baseUrl = null;
        }
    }

    @Test
    public void anOpenedAlarmPushShowsTheAlarmsOfItsHouse() {
        houseTab();
        // The tab registered the push alias before any push arrives.
        assertEquals("fk_1", JPushInterface.getAlias());
        // The receiver is called directly with an opened-notification intent whose extras carry
        // house 1 as JSON.
        new JPushReceiver().onReceive(context(), new Intent(JPushMessageReceiver.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushMessageReceiver.EXTRA_NOTIFICATION_EXTRAS, "{\"house_id\":\"1\"}"));
        Intent started = nextStarted();
        // The activity is started from a receiver's context, not an activity, which Android allows
        // only with FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(3, alarms(started).getAdapter().getCount());
    }

    @Test
    public void listsTheFamilyMembersButNotTheOwner() {
        houseTab().getView().findViewById(R.id.imaFamily).performClick();
        Intent started = nextStarted();
        assertEquals(AddFamilyActivity.class.getName(), started.getComponent().getClassName());
        ListView rows = start(AddFamilyActivity.class, started).findViewById(R.id.listView);
        waitFor(() -> rows.getAdapter() != null);
        // The owner is not among the two rows.
        assertEquals(2, rows.getAdapter().getCount());
        View tenant = rows.getAdapter().getView(0, null, rows), family = rows.getAdapter().getView(1, null, rows);
        // The mobile is masked: the first three and last four digits stay, and the middle four
        // become stars.
        assertTrue(shows(tenant, "张伟") && shows(tenant, "138****0001") && tenant.findViewById(R.id.teCzr).getVisibility() == View.VISIBLE);
        assertTrue(shows(family, "王芳") && family.findViewById(R.id.teJr).getVisibility() == View.VISIBLE);
    }
}
