/*
 * Exercises the fifth page of MainActivity and the screens it leads to, as a logged-in tenant
 * against the test backend: profile counters, messages, bills, leases, the signing pad, phone
 * change, sharing and about. mineTab selects page 4 through MainActivity's TabLayout and stores
 * the pager in a field, so a later check can see which page a counter switched to. Screens are
 * started through the shared helpers, or built with ActivityController when a test must pause,
 * resume or destroy them around a pending reply. Replies are awaited by polling a condition, or by
 * draining OkHttp's dispatcher and then idling the main looper.
 */
package com.elredex.zaez.zk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elredex.zaez.zk.activity.MainActivity;
import com.elredex.zaez.zk.activity.mine.AboutUsActivity;
import com.elredex.zaez.zk.activity.mine.ChangePhoneActivity;
import com.elredex.zaez.zk.activity.mine.MessageActivity;
import com.elredex.zaez.zk.activity.mine.MessageMxActivity;
import com.elredex.zaez.zk.activity.mine.QrCodeActivity;
import com.elredex.zaez.zk.activity.mine.ShareAppActivity;
import com.elredex.zaez.zk.activity.mine.lydd.LyddActivity;
import com.elredex.zaez.zk.activity.mine.qb.ZdflMxActivity;
import com.elredex.zaez.zk.activity.mine.zd.ZdActivity;
import com.elredex.zaez.zk.activity.mine.zlht.ElecSignActivity;
import com.elredex.zaez.zk.activity.mine.zlht.ZlhtListActivity;
import com.elredex.zaez.zk.activity.mine.zlht.ZlhtMxActivity;
import com.elredex.zaez.zk.http.OkHttpClientUtil;
import com.elredex.zaez.zk.view.RefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mine tab (MainActivity page 4) and the screens it opens. */
public class MineTest extends AppTest {

    /**
     * Set only by mineTab; read afterwards to check which page is current, so it is meaningful
     * only after mineTab has run in the same test.
     */
    private ViewPager pager;

    /** MainActivity of the logged-in tenant on its 我的 tab, once the profile has loaded. */
    private View mineTab() {
        loggedIn(TENANT, TENANT_UID);
        MainActivity main = start(MainActivity.class, intent(MainActivity.class));
        // MainActivity's own tab bar (the house tab holds another view with the same id)
        ((TabLayout) ReflectionHelpers.getField(main, "tabLayout")).getTabAt(4).select();
        pager = main.findViewById(R.id.viewPager);
        // Page 4's fragment view is returned as the tab; waiting for the tenant's name below makes
        // sure the profile reply is bound before any counter is read.
        View mine = ((FragmentPagerAdapter) pager.getAdapter()).getItem(4).getView();
        waitFor(() -> shows(mine, "张伟"));
        return mine;
    }

    /**
     * A null convertView gives a freshly bound row, so reads reflect the adapter's current data
     * rather than a recycled view.
     */
    private static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    private static View decor(Activity a) {
        return a.getWindow().getDecorView();
    }

    /**
     * The id must belong to a TextView, or the cast throws.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks a view bound by ButterKnife, then runs the looper: its listener takes no click until then. */
    private static Intent click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return nextStarted();
    }

    /**
     * Logs in before the activity is built, so it has a session from onCreate on; extras are
     * passed to intent in the order given, e.g. "house_id", "2".
     */
    private static <T extends Activity> T startLoggedIn(Class<T> cls, String... extras) {
        loggedIn(TENANT, TENANT_UID);
        return start(cls, intent(cls, extras));
    }

    private static void stroke(View pad) {
        long t = SystemClock.uptimeMillis();
        int[][] points = {{10, 10}, {40, 30}, {80, 20}, {120, 60}};
        for (int i = 0; i < points.length; i++) {
            // The first point is DOWN, the last UP, the middle two MOVE, each 20 ms after the
            // previous: i=0 gives DOWN at (10,10) at time t, i=3 gives UP at (120,60) at t+60.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, points[i][0], points[i][1], 0));
        }
    }

    @Test
    public void mineTabShowsTheProfileAndOpensItsScreens() {
        View mine = mineTab();
        assertTrue(shows(mine, "已实名"));
        assertTrue(shows(mine, "手机号：138****0001"));
        // The three counters come from the profile reply: 3, 1 and 120.
        assertEquals("3", ((TextView) mine.findViewById(R.id.teFwSum)).getText().toString());
        assertEquals("1", ((TextView) mine.findViewById(R.id.teCzrSum)).getText().toString());
        assertEquals("120", ((TextView) mine.findViewById(R.id.teJfSum)).getText().toString());

        // Each pair is a clickable view id and the activity class its click must start; all seven
        // are checked against one MainActivity.
        Object[][] rows = {{R.id.imaMessage, MessageActivity.class}, {R.id.llLydd, LyddActivity.class},
                {R.id.llAbout, AboutUsActivity.class}, {R.id.llGhsjh, ChangePhoneActivity.class},
                {R.id.llShare, ShareAppActivity.class}, {R.id.llWdzd, ZdActivity.class}, {R.id.llZlxy, ZlhtListActivity.class}};
        for (Object[] r : rows) {
            Intent next = click(mine.findViewById((Integer) r[0]));
            assertEquals(((Class<?>) r[1]).getName(), next.getComponent().getClassName());
        }
        // A failed refresh stops and says so
        RefreshLayout pull = mine.findViewById(R.id.refreshLayout);
        failedRefresh(pull);
        assertEquals("网络连接失败", toast());
    }

    @Test
    public void houseAndFamilyCountersShowTheHouseTab() {
        View mine = mineTab();
        click(mine.findViewById(R.id.llHouse));
        // Neither counter starts an activity; both switch the pager to page 2, so the pager is set
        // back to 4 in between to prove the second click moved it too.
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(4);
        click(mine.findViewById(R.id.llPerson));
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void qrCardShowsNameAndPhone() {
        Intent next = click(mineTab().findViewById(R.id.imaQrCode));
        QrCodeActivity card = start(QrCodeActivity.class, next);
        assertTrue(shows(decor(card), "二维码名片"));
        assertEquals("张伟", text(card, R.id.name));
        // The card shows the full number, while the tab shows it masked.
        assertEquals("手机号：13800000001", text(card, R.id.phoneNum));
    }

    @Test
    public void messagesOpenMarkReadAndDelete() {
        // Built before the login but set up after it, so onCreate runs with the session; the
        // controller lets the test pause and resume this same screen later.
        ActivityController<MessageActivity> ctl = Robolectric.buildActivity(MessageActivity.class,
                intent(MessageActivity.class));
        loggedIn(TENANT, TENANT_UID);
        ListView list = ctl.setup().get().findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(shows(row(list, 0), "本月房租账单已生成"));
        // tePoint is visible on an unread message and gone on a read one: row 0 is unread and row
        // 2 is read.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tePoint).getVisibility());
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.tePoint).getVisibility());

        Intent next = click(row(list, 0).findViewById(R.id.ReContent));
        MessageMxActivity detail = start(MessageMxActivity.class, next);
        waitFor(() -> shows(decor(detail), "您本月的房租账单已生成，请及时缴纳。"));
        // back on the list, which reloads on resume, until the read mark has reached the backend
        waitFor(() -> {
            // Each pass pauses and resumes to trigger the reload, waits for the new adapter, and
            // reports whether row 0's unread mark is gone; the outer wait repeats passes until it
            // is.
            ctl.pause().resume();
            waitFor(() -> list.getAdapter() != null);
            return row(list, 0).findViewById(R.id.tePoint).getVisibility() == View.GONE;
        });

        row(list, 0).findViewById(R.id.teDelete).performClick();
        // Deleting row 0 takes the count from 3 to 2, and the next message becomes row 0.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertTrue(shows(row(list, 0), "烟感报警提醒"));
    }

    @Test
    public void shareSavesTheQrPicture() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        File saved = new File(Environment.getExternalStorageDirectory(), "ZAEZ_SHARE_APP.png");
        // Removed first, so a non-empty file afterwards proves this run wrote it.
        saved.delete();
        ShareAppActivity share = startLoggedIn(ShareAppActivity.class);
        // Waits until the activity has its share data in the private shareInfo field before the
        // tap that saves the picture.
        waitFor(() -> ReflectionHelpers.getField(share, "shareInfo") != null);
        share.findViewById(R.id.llContent).performClick();
        waitFor(() -> "图片已保存".equals(toast()));
        assertTrue(saved.length() > 0);
    }

    @Test
    public void aboutShowsNameAndVersion() {
        AboutUsActivity about = startLoggedIn(AboutUsActivity.class);
        assertTrue(shows(decor(about), "关于我们"));
        assertTrue(shows(decor(about), "租客"));
        assertEquals("版本号：1.0", text(about, R.id.teVersion));
    }

    @Test
    public void changePhoneStoresTheNewNumber() {
        ChangePhoneActivity change = startLoggedIn(ChangePhoneActivity.class);
        ((EditText) change.findViewById(R.id.edPhoneNum)).setText("13800000009");
        change.findViewById(R.id.teGetCode).performClick();
        waitFor(() -> text(change, R.id.teGetCode).equals("60 s"));
        // Advancing the main looper by one second takes the countdown from 60 s to 59 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59 s", text(change, R.id.teGetCode));
        ((EditText) change.findViewById(R.id.edCode)).setText(server.lastCode("13800000009"));
        change.findViewById(R.id.btnConfirm).performClick();
        waitFor(change::isFinishing);
        assertEquals("更换成功", toast());
        // The new number must land both in stored preferences and in ConfigAll.
        assertEquals("13800000009", sp("mobile"));
        assertEquals("13800000009", ConfigAll.getInstance().mobile);
    }

    @Test
    public void changePhoneRefusals() {
        ChangePhoneActivity change = startLoggedIn(ChangePhoneActivity.class);
        EditText phone = change.findViewById(R.id.edPhoneNum), code = change.findViewById(R.id.edCode);
        View send = change.findViewById(R.id.teGetCode), confirm = change.findViewById(R.id.btnConfirm);
        // Checks asserted straight after a click are decided without waiting; those behind waitFor
        // only show their toast later.
        confirm.performClick();
        assertEquals("请输入新手机号", toast());
        phone.setText("12345");
        send.performClick();
        waitFor(() -> "请输入正确的手机号".equals(toast()));
        // The button text stays unchanged, so the short number started no countdown.
        assertEquals("获取验证码", text(change, R.id.teGetCode));
        phone.setText("13800000009");
        confirm.performClick();
        assertEquals("请输入验证码", toast());
        code.setText("000000");
        confirm.performClick();
        waitFor(() -> "验证码错误".equals(toast()));
        phone.setText("13800000003");
        confirm.performClick();
        waitFor(() -> "该手机号已被其他账号使用".equals(toast()));
        // Every refusal leaves the screen open and the stored mobile still equal to TENANT.
        assertFalse(change.isFinishing());
        assertEquals(TENANT, sp("mobile"));
    }

    @Test
    public void billsListPaidBillsAndOpenOne() throws InterruptedException {
        ZdActivity bills = startLoggedIn(ZdActivity.class);
        ListView list = bills.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null);
        // Six rows with no header, so position 0 below is the first bill.
        assertEquals(6, list.getAdapter().getCount());
        View first = row(list, 0);
        assertTrue(shows(first, "电费"));
        assertTrue(shows(first, "￥126.50"));
        assertTrue(shows(first, "阳光花园3栋2单元501室"));
        // A paid bill shows no pay action.
        assertFalse(shows(first, "去支付"));

        list.performItemClick(null, 0, 0);
        ZdflMxActivity bill = start(ZdflMxActivity.class, nextStarted());
        // The detail page shows the amount with a leading + and the paid state.
        assertEquals("+126.50", text(bill, R.id.teJe));
        assertEquals("已支付", text(bill, R.id.teDqzt));
        assertEquals("电费", text(bill, R.id.teZdsy));
        assertTrue(shows(decor(bill), "账单"));

        // Scrolled to the end and pulled to refresh before the replies are handled: the page is listed once.
        ActivityController<ZdActivity> shown = Robolectric.buildActivity(ZdActivity.class, intent(ZdActivity.class)).setup();
        ListView rows = shown.get().findViewById(R.id.listView);
        RefreshLayout refresh = shown.get().findViewById(R.id.refreshLayout);
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(refresh, "mListener");
        OkHttpClient client = ReflectionHelpers.getField(OkHttpClientUtil.getInstance(), "client");
        waitFor(() -> rows.getAdapter() != null);
        // Selecting the last of the six rows, then the idle scroll callback, starts a page load; a
        // refresh is then fired before either reply is handled.
        rows.setSelection(5);
        shadowOf(Looper.getMainLooper()).idle();
        refresh.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        refresh.setRefreshing(true);
        pull.onRefresh();
        while (client.dispatcher().runningCallsCount() > 0) Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
        // Six, not twelve: the loaded page and the refreshed one are not both listed.
        assertEquals(6, rows.getAdapter().getCount());
        // Both the load flag and the refresh spinner must be cleared once both replies are
        // handled.
        assertFalse(refresh.getLoading() || refresh.isRefreshing());
        // A refresh that fails stops its spinner and says so.
        failedRefresh(refresh);
        assertEquals("网络连接失败", toast());
        // Left before the reply to a refresh is handled: the reply is dropped.
        refresh.setRefreshing(true);
        pull.onRefresh();
        while (client.dispatcher().runningCallsCount() > 0) Thread.sleep(10);
        // The screen is destroyed before the idle, so the refresh reply is delivered only after it
        // is gone; the test fails if handling it throws.
        shown.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void leasesListAndOpenTheUnsignedOneForSigning() {
        ZlhtListActivity leases = startLoggedIn(ZlhtListActivity.class);
        ListView list = leases.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        // Row 0 is signed, row 1 unsigned; the unsigned row also shows its address.
        assertTrue(shows(row(list, 0), "已签约"));
        assertFalse(shows(row(list, 0), "未签约"));
        assertTrue(shows(row(list, 1), "未签约"));
        assertTrue(shows(row(list, 1), "浙江省杭州市西湖区翠苑新村"));

        list.performItemClick(null, 0, 0);
        ZlhtMxActivity signed = start(ZlhtMxActivity.class, nextStarted());
        // An already signed lease hides the sign button.
        assertEquals(View.GONE, signed.findViewById(R.id.teSign).getVisibility());
        list.performItemClick(null, 1, 1);
        Intent next = nextStarted();
        // Row 1 carries house_id "2", and the same id must be passed on to the signing screen.
        assertEquals("2", next.getStringExtra("house_id"));
        ZlhtMxActivity contract = start(ZlhtMxActivity.class, next);
        ListView pages = contract.findViewById(R.id.listView);
        waitFor(() -> pages.getAdapter() != null);
        // The contract detail lists three pages.
        assertEquals(3, pages.getAdapter().getCount());
        contract.findViewById(R.id.teSign).performClick();
        assertEquals("2", nextStarted().getStringExtra("house_id"));
        // Tapping sign both starts the signing screen and finishes the contract screen.
        assertTrue(contract.isFinishing());
    }

    @Test
    public void signingSendsTheSignature() {
        ElecSignActivity sign = startLoggedIn(ElecSignActivity.class, "house_id", "2");
        // A stroke must be on the pad, or saving is refused with a toast and nothing is sent.
        stroke(sign.findViewById(R.id.elecView));
        sign.findViewById(R.id.btnSave).performClick();
        waitFor(sign::isFinishing);
        assertEquals("签署成功", toast());

        ZlhtListActivity leases = start(ZlhtListActivity.class, intent(ZlhtListActivity.class));
        ListView list = leases.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null);
        // The backend keeps the signature, so a freshly started list shows row 1 as signed.
        assertTrue(shows(row(list, 1), "已签约"));
    }

    @Test
    public void signingNeedsAStrokeAndAnUnsignedContract() {
        ElecSignActivity sign = startLoggedIn(ElecSignActivity.class, "house_id", "1");
        View pad = sign.findViewById(R.id.elecView), save = sign.findViewById(R.id.btnSave);
        save.performClick();
        assertEquals("未签名", toast());
        stroke(pad);
        // Clear wipes the stroke, so the next save is refused just as with an empty pad.
        sign.findViewById(R.id.btnClear).performClick();
        save.performClick();
        assertEquals("未签名", toast());
        stroke(pad);
        save.performClick();
        // With a stroke present the request is sent and the backend refuses it for house 1.
        waitFor(() -> "该协议已签署".equals(toast()));
        assertFalse(sign.isFinishing());
    }

    /** Without the backend: lists stop their spinners and say so, signing says so, a tap on the share picture does nothing. */
    @Test
    public void failedRequestsSayNetworkFailed() throws Exception {
        loggedIn(TENANT, TENANT_UID);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        String baseUrl = OkHttpClientUtil.baseUrl;
        // Port 1 on localhost accepts no connection, so every request fails until the finally
        // block restores the saved URL.
        OkHttpClientUtil.baseUrl = "http://localhost:1/";
        Throwable[] crash = new Throwable[1];
        // Records an uncaught exception from any thread, since a crash on a background thread
        // would not otherwise fail the test.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash[0] = e);
        try {
            for (Class<? extends Activity> cls : new Class[]{MessageActivity.class, ZlhtListActivity.class}) {
                // Toasts are reset per screen, so each wait sees this screen's own toast.
                ShadowToast.reset();
                RefreshLayout refresh = start(cls, intent(cls)).findViewById(R.id.refreshLayout);
                waitFor(() -> "网络连接失败".equals(toast()));
                // The spinner is turned on by hand and must be turned off again by the failing
                // refresh.
                refresh.setRefreshing(true);
                ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
                waitFor(() -> !refresh.isRefreshing());
            }
            ElecSignActivity sign = start(ElecSignActivity.class, intent(ElecSignActivity.class, "house_id", "2"));
            stroke(sign.findViewById(R.id.elecView));
            // Cleared after the stroke, so the wait below sees the toast from the save request.
            ShadowToast.reset();
            sign.findViewById(R.id.btnSave).performClick();
            waitFor(() -> "网络连接失败".equals(toast()));
            assertFalse(sign.isFinishing());

            start(ShareAppActivity.class, intent(ShareAppActivity.class)).findViewById(R.id.llContent).performClick();
            // Leaves 300 ms for any background work the share tap starts; no exception may be
            // recorded in that time.
            Thread.sleep(300);
            assertNull(crash[0]);
        } finally {
            // Restored in finally, so later tests reach the test backend and use the default
            // handler even if an assertion fails.
            OkHttpClientUtil.baseUrl = baseUrl;
            Thread.setDefaultUncaughtExceptionHandler(null);
        }
    }
}
