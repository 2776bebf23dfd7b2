/*
 * Exercises the travel tab of the main screen, trip detail, the booking dialog and confirmation,
 * and the trip-order screen with its three status pages, under Robolectric against a backend whose
 * fixture data the assertions name. Each test logs the tenant in and starts a screen through the
 * inherited helpers. It waits for replies with waitFor, then clicks views and checks the next
 * started intent, toasts, dialogs and adapter row counts. Failure cases point the static
 * OkHttpClientUtil.baseUrl at an address where requests fail and restore it in a finally block,
 * because every later test shares that field.
 */
package com.elredex.zaez.zk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.elredex.zaez.zk.activity.MainActivity;
import com.elredex.zaez.zk.activity.mainfragment.lyjd.RmjdActivity;
import com.elredex.zaez.zk.activity.mainfragment.lyjd.RmjdDdActivity;
import com.elredex.zaez.zk.activity.mainfragment.lyjd.RmjdDdEditActivity;
import com.elredex.zaez.zk.activity.mainfragment.lyjd.RmjdMxActivity;
import com.elredex.zaez.zk.activity.mine.lydd.LyddActivity;
import com.elredex.zaez.zk.activity.mine.lydd.LyddMxActivity;
import com.elredex.zaez.zk.activity.mine.lydd.LyddSqtkActivity;
import com.elredex.zaez.zk.activity.mine.lydd.LyddTkShActivity;
import com.elredex.zaez.zk.http.OkHttpClientUtil;
import com.elredex.zaez.zk.rzview.MyCountView;
import com.elredex.zaez.zk.view.RefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Travel tab and the trip orders under Mine › 旅游订单. */
public class TravelTest extends AppTest {

    /**
     * Builds a fresh row from the adapter with no recycled view, so its texts follow the adapter's
     * data even when the list has laid out no children.
     */
    private static View row(AdapterView<?> list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    /**
     * The window's root view, so a text search covers the whole screen and not only the content
     * layout.
     */
    private static View decor(Activity a) {
        return a.getWindow().getDecorView();
    }

    /**
     * Pops the next started intent and asserts its target class by name. When nothing was started
     * the result is null (see the assertNull(nextStarted()) case) and getComponent throws.
     */
    private static Intent opened(Class<?> cls) {
        Intent next = nextStarted();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Waiting for a non-empty title means the detail reply has been bound. The bookings depend on
     * that, since a 立即预订 tap before loading opens no dialog.
     */
    private static RmjdMxActivity trip(String id) {
        loggedIn(TENANT, TENANT_UID);
        RmjdMxActivity trip = start(RmjdMxActivity.class, intent(RmjdMxActivity.class, "id", id));
        waitFor(() -> ((TextView) trip.findViewById(R.id.teTitle)).length() > 0);
        return trip;
    }

    /**
     * Set lazily by orderList. JUnit makes a new test instance per method, so each test starts
     * with null and gets its own screen.
     */
    private LyddActivity orders;

    /** 旅游订单 as MainActivity's mine tab opens it; page 0 未支付, 1 已支付, 2 退款. */
    private ListView orderList(int page, int rows) {
        // Only the first call in a test logs in and starts the screen. Later calls reuse it, so
        // lists from different pages belong to one activity and selectTab acts on them.
        if (orders == null) {
            loggedIn(TENANT, TENANT_UID);
            orders = start(LyddActivity.class, intent(LyddActivity.class));
        }
        ViewPager pager = orders.findViewById(R.id.viewPager);
        // getView() is non-null only if getItem hands back the fragment the pager has already
        // attached and created.
        ListView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.listView);
        // Waits for an exact row count, not just an adapter, so the call doubles as a check. For
        // example, orderList(0, 1) after a cancel returns only once the deleted row is gone.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    /**
     * Needs orders to be set, so orderList must have run earlier in the test.
     */
    private void selectTab(int page) {
        ((TabLayout) orders.findViewById(R.id.tabLayout)).getTabAt(page).select();
    }

    @Test
    public void travelTabListsHotAndRecommendedTrips() {
        loggedIn(TENANT, TENANT_UID);
        MainActivity main = start(MainActivity.class, intent(MainActivity.class));
        ViewPager pager = main.findViewById(R.id.viewPager);
        // Pager page 1 holds both the horizontal hot strip and the recommended list.
        View life = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        AdapterView<?> hot = life.findViewById(R.id.HorizontalListView);
        ListView list = life.findViewById(R.id.listView);
        // Both replies must have arrived: the strip has an adapter and the list has its 5 rows.
        waitFor(() -> hot.getAdapter() != null && list.getAdapter().getCount() == 5);
        assertEquals(3, hot.getAdapter().getCount());
        assertTrue(shows(row(hot, 2), "乌镇水乡一日游"));
        assertTrue(shows(row(list, 3), "黄山三日游"));
        assertTrue(shows(row(list, 3), "登山 日出"));

        // Clicks pass a null view, so the item listeners must work from the position alone. Hot
        // position 1 opens trip "2", and list position 3 opens trip "3".
        hot.performItemClick(null, 1, 1);
        assertEquals("2", opened(RmjdMxActivity.class).getStringExtra("id"));
        list.performItemClick(null, 3, 3);
        assertEquals("3", opened(RmjdMxActivity.class).getStringExtra("id"));

        life.findViewById(R.id.teMore).performClick();
        // Starting with the intent the click produced gives the activity the same extras it would
        // get in the app.
        RmjdActivity more = start(RmjdActivity.class, opened(RmjdActivity.class));
        ListView hotList = more.findViewById(R.id.listView);
        waitFor(() -> hotList.getAdapter() != null);
        assertEquals(3, hotList.getAdapter().getCount());
        assertTrue(shows(row(hotList, 0), "乘船游览千岛湖，夜宿湖畔酒店"));
        hotList.performItemClick(null, 2, 2);
        assertEquals("4", opened(RmjdMxActivity.class).getStringExtra("id"));

        // A failed load-more adds no rows, here and on the tab
        String url = OkHttpClientUtil.baseUrl;
        // Requests to this address fail, which drives the failure path of load-more.
        OkHttpClientUtil.baseUrl = "http://localhost:1/";
        try {
            for (RefreshLayout r : new RefreshLayout[]{more.findViewById(R.id.refreshLayout), life.findViewById(R.id.refreshLayout)}) {
                // Sets the loading flag the scroll listener would set before calling onLoad. The
                // wait then ends when the failed reply clears it.
                r.setLoading(true);
                ((RefreshLayout.OnLoadListener) ReflectionHelpers.getField(r, "onLoadListener")).onLoad();
                waitFor(() -> !r.getLoading());
            }
        } finally {
            OkHttpClientUtil.baseUrl = url;
        }
        // The counts stay at 3 and 5, so a failed page appends nothing.
        assertEquals(3, hotList.getAdapter().getCount());
        assertEquals(5, list.getAdapter().getCount());
        // A refresh empties the hot strip with its list, so no stale row is left to tap
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(life.findViewById(R.id.refreshLayout), "mListener")).onRefresh();
        // Checked right after onRefresh and before any reply: the strip is cleared at once, while
        // the list is refilled to 5 only when the reply comes.
        assertEquals(0, hot.getChildCount());
        waitFor(() -> list.getAdapter().getCount() == 5);
        // The tab's view made again shows the rows it has
        Fragment tab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        // Detach then attach with commitNow destroys and rebuilds the fragment's view
        // synchronously. The count is asserted without waiting, so the new ListView must get the
        // rows the fragment already holds.
        main.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        assertEquals(5, ((ListView) tab.getView().findViewById(R.id.listView)).getAdapter().getCount());
    }

    @Test
    public void tripDetailShowsStockPicturesAndCallsTheLine() {
        RmjdMxActivity trip = trip("1");
        assertTrue(shows(decor(trip), "千岛湖两日游"));
        assertTrue(shows(decor(trip), "湖光山色 亲子"));
        assertEquals("20", ((TextView) trip.findViewById(R.id.teSyxw)).getText().toString());
        // The picture indicator starts at the first of two.
        assertEquals("1/2", ((TextView) trip.findViewById(R.id.tePageNum)).getText().toString());
        // The shadow WebView records the last loadDataWithBaseURL. The description must keep its
        // line breaks as <br> and have images widened to 100%.
        String desc = shadowOf((WebView) trip.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(desc, desc.contains("梅峰岛。<br>第二天") && desc.contains("<img width=\"100%\""));

        trip.findViewById(R.id.llLxkf).performClick();
        // The contact button starts an intent with a tel: URI.
        assertEquals("tel:4000000000", nextStarted().getDataString());
    }

    @Test
    public void bookingCreatesAnUnpaidOrder() {
        RmjdMxActivity trip = trip("1");
        trip.findViewById(R.id.llLjyd).performClick();
        Dialog d = dialog();
        ((GridView) d.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
        // Two adds and one subtract leave 1 adult; one add gives 1 child.
        MyCountView adults = d.findViewById(R.id.countCr), children = d.findViewById(R.id.countEt);
        adults.imaAdd.performClick();
        adults.imaAdd.performClick();
        adults.imaSub.performClick();
        children.imaAdd.performClick();
        // Both prices for the date picked at grid position 0 show in the dialog.
        assertTrue(shows(d.getWindow().getDecorView(), "￥399"));
        assertTrue(shows(d.getWindow().getDecorView(), "￥199"));
        d.findViewById(R.id.llLjyd_dialog).performClick();

        RmjdDdActivity confirm = start(RmjdDdActivity.class, opened(RmjdDdActivity.class));
        assertTrue(shows(decor(confirm), "1成人1儿童"));
        // The total is 399 + 199 = 598 for 1 adult and 1 child.
        assertTrue(shows(decor(confirm), "￥598"));
        ListView people = confirm.findViewById(R.id.listView);
        String[][] who = {{"张伟", "33010619900101123X"}, {"张小雨", "330106201805050023"}};
        // One traveller row per person: each click opens the edit screen, which finishes with a
        // result. Robolectric does not pass results between separately started activities, so
        // receiveResult hands the edit screen's result to the confirmation under the original
        // request.
        for (int i = 0; i < 2; i++) {
            people.performItemClick(null, i, i);
            Intent request = opened(RmjdDdEditActivity.class);
            RmjdDdEditActivity edit = start(RmjdDdEditActivity.class, request);
            ((EditText) edit.findViewById(R.id.edZsxm)).setText(who[i][0]);
            ((EditText) edit.findViewById(R.id.edZssfz)).setText(who[i][1]);
            edit.getTe_function().performClick();
            assertTrue(edit.isFinishing());
            shadowOf(confirm).receiveResult(request, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        }
        // Name and ID number are separated by two spaces.
        assertTrue(shows(row(people, 1), "儿童1：张小雨  330106201805050023"));
        confirm.findViewById(R.id.btnConfirm).performClick();
        // The confirmation finishes only after the order reply, then toasts and opens the order
        // list.
        waitFor(confirm::isFinishing);
        assertEquals("下单成功", toast());
        opened(LyddActivity.class);

        // The new order is row 0 of the unpaid page, with the same people and total.
        ListView unpaid = orderList(0, 3);
        View newest = row(unpaid, 0);
        assertTrue(shows(newest, "千岛湖两日游"));
        assertTrue(shows(newest, "1成人1儿童"));
        assertTrue(shows(newest, "￥598.00"));
    }

    @Test
    public void bookingDialogAsksForADateAndAnAdult() {
        loggedIn(TENANT, TENANT_UID);
        // Built with create() only and clicked before any reply, so the trip has not loaded and no
        // dialog may open.
        Robolectric.buildActivity(RmjdMxActivity.class, intent(RmjdMxActivity.class, "id", "1")).create().get()
                .findViewById(R.id.llLjyd).performClick(); // before the trip has loaded
        assertNull(dialog());
        RmjdMxActivity trip = trip("1");
        trip.findViewById(R.id.llLjyd).performClick();
        Dialog d = dialog();
        ((MyCountView) d.findViewById(R.id.countCr)).imaAdd.performClick();
        assertEquals("请选择日期", toast());
        d.findViewById(R.id.llLjyd_dialog).performClick();
        assertEquals("请选择活动日期", toast());
        ((GridView) d.findViewById(R.id.gridView)).performItemClick(null, 1, 1);
        ((MyCountView) d.findViewById(R.id.countEt)).imaAdd.performClick();
        // A date and a child alone are not enough: at least one adult is required, and nothing is
        // started.
        d.findViewById(R.id.llLjyd_dialog).performClick();
        assertEquals("请添加成人", toast());
        assertNull(nextStarted());
    }

    @Test
    public void soldOutTripCannotBeBooked() {
        RmjdMxActivity trip = trip("3");
        // This fixture trip shows 0, and its booking tap opens no dialog.
        assertEquals("0", ((TextView) trip.findViewById(R.id.teSyxw)).getText().toString());
        trip.findViewById(R.id.llLjyd).performClick();
        assertNull(dialog());
    }

    @Test
    public void confirmationNeedsEveryTravellerWithAValidIdCard() {
        loggedIn(TENANT, TENANT_UID);
        // Starts the confirmation directly with the extras a booking carries: trip_id, date, the
        // counts cr and et as ints and the prices as doubles. That is 1 adult at 168.0 and no
        // child.
        Intent booking = intent(RmjdDdActivity.class, "trip_id", "2", "date", "2030-01-01");
        booking.putExtra("cr", 1).putExtra("et", 0).putExtra("crMoney", 168.0).putExtra("etMoney", 0.0);
        RmjdDdActivity confirm = start(RmjdDdActivity.class, booking);
        // With no traveller entered, confirming is refused.
        confirm.findViewById(R.id.btnConfirm).performClick();
        assertEquals("请添加出游人", toast());

        ((ListView) confirm.findViewById(R.id.listView)).performItemClick(null, 0, 0);
        RmjdDdEditActivity edit = start(RmjdDdEditActivity.class, opened(RmjdDdEditActivity.class));
        edit.getTe_function().performClick();
        assertEquals("请输入真实姓名和身份证号", toast());
        ((EditText) edit.findViewById(R.id.edZsxm)).setText("张伟");
        ((EditText) edit.findViewById(R.id.edZssfz)).setText("330106199001011234");
        // This ID differs from the accepted 33010619900101123X only in its last character, so the
        // check covers more than length and format. The screen stays open.
        edit.getTe_function().performClick();
        assertEquals("请输入正确的身份证号", toast());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void ordersShowByStatusAndOpenTheirDetail() {
        // Each status page loads 2 fixture orders.
        ListView unpaid = orderList(0, 2), paid = orderList(1, 2), refund = orderList(2, 2);
        assertTrue(shows(row(unpaid, 0), "2成人1儿童"));
        assertTrue(shows(row(unpaid, 0), "取消订单"));
        assertTrue(shows(row(paid, 0), "申请退款"));
        // The refund page tells pending from done. Only the refunded row shows 已退款 and offers
        // 删除记录.
        assertTrue(shows(row(refund, 0), "申请退款中"));
        assertFalse(shows(row(refund, 0), "已退款"));
        assertTrue(shows(row(refund, 1), "已退款"));
        assertTrue(shows(row(refund, 1), "删除记录"));

        unpaid.performItemClick(null, 0, 0);
        LyddMxActivity detail = start(LyddMxActivity.class, opened(LyddMxActivity.class));
        waitFor(() -> shows(decor(detail), "TR202401010001"));
        assertTrue(shows(decor(detail), "未支付"));
        assertTrue(shows(decor(detail), "千岛湖两日游"));
        // The detail formats the amount with a space after the currency sign.
        assertTrue(shows(decor(detail), "￥ 997.00"));
        paid.performItemClick(null, 1, 1);
        LyddMxActivity paidDetail = start(LyddMxActivity.class, opened(LyddMxActivity.class));
        waitFor(() -> shows(decor(paidDetail), "1成人1儿童"));
        assertTrue(shows(decor(paidDetail), "已支付"));
    }

    @Test
    public void cancellingAnUnpaidOrderRemovesIt() {
        // 取消订单 on row 0 asks for confirmation in a dialog; btn_do confirms.
        ListView unpaid = orderList(0, 2);
        row(unpaid, 0).findViewById(R.id.teQxdd).performClick();
        Dialog d = dialog();
        assertTrue(shows(d.getWindow().getDecorView(), "确定删除订单"));
        d.findViewById(R.id.btn_do).performClick();
        // The page reloads to 1 row, leaving the other unpaid order.
        orderList(0, 1);
        assertTrue(shows(row(unpaid, 0), "西塘古镇一日游"));
    }

    @Test
    public void refundApplicationMovesThePaidOrderToRefunds() {
        ListView paid = orderList(1, 2);
        // Loads the refund page first so its later count of 3 shows the change.
        orderList(2, 2);
        row(paid, 0).findViewById(R.id.teSqtk).performClick();
        LyddSqtkActivity apply = start(LyddSqtkActivity.class, opened(LyddSqtkActivity.class));
        waitFor(() -> shows(decor(apply), "乌镇水乡一日游"));
        assertTrue(shows(decor(apply), "TR202401010003"));
        ((EditText) apply.findViewById(R.id.edTkly)).setText("行程取消");
        apply.findViewById(R.id.btnConfirm).performClick();
        // The screen finishes once the application reply arrives.
        waitFor(apply::isFinishing);

        // Selecting a tab makes its page reload: refunds grow to 3 with the order first, and paid
        // drops to 1.
        selectTab(2);
        ListView refund = orderList(2, 3);
        assertTrue(shows(row(refund, 0), "乌镇水乡一日游"));
        selectTab(1);
        orderList(1, 1);
    }

    @Test
    public void refundNeedsAReasonAndAStillPaidOrder() {
        loggedIn(TENANT, TENANT_UID);
        // Two screens for the same paid order: the first applies, and the second then tries after
        // the order has left the paid state.
        LyddSqtkActivity first = start(LyddSqtkActivity.class, intent(LyddSqtkActivity.class, "id", "4"));
        LyddSqtkActivity second = start(LyddSqtkActivity.class, intent(LyddSqtkActivity.class, "id", "4"));
        waitFor(() -> shows(decor(first), "TR202401010004") && shows(decor(second), "TR202401010004"));
        Button confirm = first.findViewById(R.id.btnConfirm);
        EditText reason = first.findViewById(R.id.edTkly);
        // The confirm button follows the reason field and is enabled only while it has text.
        assertFalse(confirm.isEnabled());
        reason.setText("临时有事");
        assertTrue(confirm.isEnabled());
        reason.setText("");
        assertFalse(confirm.isEnabled());
        reason.setText("临时有事");
        confirm.performClick();
        waitFor(first::isFinishing);

        ((EditText) second.findViewById(R.id.edTkly)).setText("再次申请");
        second.findViewById(R.id.btnConfirm).performClick();
        // The server's refusal arrives as a toast, and the second screen stays open.
        waitFor(() -> "只有已支付的订单可以申请退款".equals(toast()));
        assertFalse(second.isFinishing());
    }

    @Test
    public void refundProgressShowsTheRefundState() {
        ListView refund = orderList(2, 2);
        refund.performItemClick(null, 0, 0);
        // Refund rows open the progress screen with zt "tksh".
        Intent next = opened(LyddTkShActivity.class);
        assertEquals("tksh", next.getStringExtra("zt"));
        LyddTkShActivity pending = start(LyddTkShActivity.class, next);
        waitFor(() -> shows(decor(pending), "TR202401010005"));
        assertTrue(shows(decor(pending), "退款审核中"));
        // A pending refund shows only the review state; the finished one at row 1 shows only
        // success.
        assertFalse(shows(decor(pending), "退款成功"));
        refund.performItemClick(null, 1, 1);
        LyddTkShActivity done = start(LyddTkShActivity.class, opened(LyddTkShActivity.class));
        waitFor(() -> shows(decor(done), "TR202401010006"));
        assertTrue(shows(decor(done), "退款成功"));
        assertFalse(shows(decor(done), "退款审核中"));
    }

    @Test
    public void deletingARefundedRecordRemovesIt() {
        ListView refund = orderList(2, 2);
        // 删除记录 on the refunded row, confirmed, leaves only the pending order 0005.
        row(refund, 1).findViewById(R.id.teScjl).performClick();
        dialog().findViewById(R.id.btn_do).performClick();
        orderList(2, 1);
        assertTrue(shows(row(refund, 0), "TR202401010005"));
    }

    /** A request that fails appends no old page, deletes nothing, says so, and may end after its screen is gone. */
    @Test
    public void failedRequestsChangeNoListAndSayNetworkFailed() {
        // All three pages start with 2 rows and are reused below.
        ListView[] lists = {orderList(0, 2), orderList(1, 2), orderList(2, 2)};
        // Order 5 is pending refund, so the live server refuses a new application before the
        // network is cut.
        LyddSqtkActivity refused = start(LyddSqtkActivity.class, intent(LyddSqtkActivity.class, "id", "5"));
        waitFor(() -> shows(decor(refused), "TR202401010005"));
        ((EditText) refused.findViewById(R.id.edTkly)).setText("临时有事");
        refused.findViewById(R.id.btnConfirm).performClick();
        waitFor(() -> "只有已支付的订单可以申请退款".equals(toast()));
        String baseUrl = OkHttpClientUtil.baseUrl;
        OkHttpClientUtil.baseUrl = "http://localhost:1/";
        try {
            // The same click with the network cut must toast a network failure instead.
            refused.findViewById(R.id.btnConfirm).performClick();
            waitFor(() -> "网络连接失败".equals(toast()));
            LyddSqtkActivity apply = start(LyddSqtkActivity.class, intent(LyddSqtkActivity.class, "id", "4"));
            ((EditText) apply.findViewById(R.id.edTkly)).setText("临时有事");
            apply.findViewById(R.id.btnConfirm).performClick();
            // A failed application leaves its screen open.
            assertFalse(apply.isFinishing());

            for (ListView list : lists) {
                // Each list sits directly inside its RefreshLayout.
                RefreshLayout refresh = (RefreshLayout) list.getParent();
                // Selecting row 1 and idling lays out the last row, so an idle scroll state starts
                // load-more.
                list.setSelection(1);
                shadowOf(Looper.getMainLooper()).idle();
                refresh.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
                assertTrue(refresh.getLoading());
                waitFor(() -> !refresh.getLoading());
                // After the failed load the list still has 2 rows.
                assertEquals(2, list.getAdapter().getCount());
            }
            // the refund tab reloads, then deleting a record fails
            OkHttpClientUtil.baseUrl = baseUrl;
            // With the network back, the refund tab reloads to 2 rows before the delete is made to
            // fail.
            selectTab(2);
            orderList(2, 2);
            OkHttpClientUtil.baseUrl = "http://localhost:1/";
            // Clears the earlier failure toast so the wait below sees only the delete's own toast.
            ShadowToast.reset();
            row(lists[2], 1).findViewById(R.id.teScjl).performClick();
            dialog().findViewById(R.id.btn_do).performClick();
            waitFor(() -> "网络连接失败".equals(toast()));
            // The failed delete leaves both rows.
            assertEquals(2, lists[2].getAdapter().getCount());
        } finally {
            OkHttpClientUtil.baseUrl = baseUrl;
        }
        // the unpaid list answers a refresh after its screen has been closed
        ActivityController<LyddActivity> closed = Robolectric.buildActivity(LyddActivity.class, intent(LyddActivity.class)).setup();
        View unpaid = ((FragmentPagerAdapter) ((ViewPager) closed.get().findViewById(R.id.viewPager)).getAdapter()).getItem(0).getView();
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(unpaid.findViewById(R.id.refreshLayout), "mListener")).onRefresh();
        // Destroyed before the reply is handled. The one-second wait lets the reply arrive
        // afterwards, and the test passes only if handling it throws nothing.
        closed.destroy();
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }
}
