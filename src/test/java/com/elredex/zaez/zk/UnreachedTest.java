/*
 * Starts screens directly, with the extras their callers pass, and checks what they render from
 * the backend fixture: wallet figures, withdrawal records, bank cards, bills, house detail, the
 * guarantee letter, rzview widgets and the update manager. Asynchronous replies are awaited with
 * waitFor. Where stale replies matter, a test polls the shared OkHttp client's dispatcher until no
 * call is running, then idles the main looper, so every reply is handled before the assertion. The
 * update tests change the default Locale and the filesystem and undo both in finally.
 */
package com.elredex.zaez.zk;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.elredex.zaez.zk.activity.housefragment.HouseBzsActivity;
import com.elredex.zaez.zk.activity.housefragment.HouseInfoActivity;
import com.elredex.zaez.zk.activity.mine.AboutUsActivity;
import com.elredex.zaez.zk.activity.mine.qb.QbMainActivity;
import com.elredex.zaez.zk.activity.mine.qb.TxActivity;
import com.elredex.zaez.zk.activity.mine.qb.TxjlActivity;
import com.elredex.zaez.zk.activity.mine.qb.ZdflActivity;
import com.elredex.zaez.zk.activity.mine.qb.ZdflMxActivity;
import com.elredex.zaez.zk.activity.mine.qb.yhk.MyBankCardActivity;
import com.elredex.zaez.zk.activity.mine.zd.ZdActivity;
import com.elredex.zaez.zk.http.OkHttpClientUtil;
import com.elredex.zaez.zk.http.UpdateManager;
import com.elredex.zaez.zk.view.RefreshLayout;
import com.elredex.zaez.zk.rzview.LbbhBean;
import com.elredex.zaez.zk.rzview.RzGxBzDialogView;
import com.elredex.zaez.zk.rzview.RzScysView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The parts nothing in the app reaches: the wallet and its screens, the landlord-style house detail,
 * the guarantee letter and the update check, each started as its code expects, or with its caller's extras.
 */
public class UnreachedTest extends AppTest {

    /**
     * Runs before each test, so every screen starts with a logged-in tenant.
     */
    @Before
    public void tenant() {
        loggedIn(TENANT, TENANT_UID);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * An explicit intent carrying a copy of the bundle's entries, as the callers pass them.
     */
    private static Intent extras(Class<?> cls, Bundle bundle) {
        return new Intent(context(), cls).putExtras(bundle);
    }

    /** Each row of a list as the texts its adapter shows, joined by "|". */
    private static List<String> rows(ListView list) {
        // The loop rechecks the adapter each time, so a list with no adapter yields an empty
        // result instead of throwing.
        List<String> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            out.add(String.join("|", texts(list.getAdapter().getView(i, null, list))));
        }
        return out;
    }

    /** Balance, per-category figures and totals; 电费 opens its bills with order_type 2. */
    @Test
    public void walletOverview() {
        QbMainActivity wallet = start(QbMainActivity.class, intent(QbMainActivity.class));
        waitFor(() -> !text(wallet, R.id.teJe).equals("0") && !text(wallet, R.id.tePay).equals("0")); // the layout shows "0" until each reply arrives
        assertEquals("1250.00", text(wallet, R.id.teJe));
        // The figures add up: paid 4300.00 plus unpaid 2500.00 gives 6800.00 in all, and 2 + 1
        // orders give 3.
        assertEquals("6800.00|订单数：3|4300.00|订单数：2|2500.00|订单数：1", String.join("|", text(wallet, R.id.teYsjeFz),
                text(wallet, R.id.teYsjeDdsFz), text(wallet, R.id.teYzfFz), text(wallet, R.id.teYzfDdsFz),
                text(wallet, R.id.teWzfFz), text(wallet, R.id.teWzfDdsFz)));
        assertEquals("224.70", text(wallet, R.id.teYsjeDf));
        // These two show no trailing zero, unlike the balance's two decimals.
        assertEquals("4618.5", text(wallet, R.id.tePay));
        assertEquals("2838.2", text(wallet, R.id.teUnPay));
        wallet.findViewById(R.id.llDf).performClick();
        Intent next = nextStarted();
        assertEquals(ZdflActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("电费", next.getStringExtra("title"));
        assertEquals(2, next.getIntExtra("order_type", 0));
    }

    /** 提现 opens the withdrawal screen with the balance; it has no logic of its own. */
    @Test
    public void withdraw() {
        Bundle b = new Bundle();
        b.putString("money", "1250.00");
        TxActivity tx = start(TxActivity.class, extras(TxActivity.class, b));
        assertEquals("提现", tx.getTeHead().getText().toString());
        assertTrue(shows(tx.getWindow().getDecorView(), "提现功能暂未开放"));
    }

    /** This month's withdrawals with amount, house and time; the month picker loads another month. */
    @Test
    public void withdrawalRecordsByMonth() throws InterruptedException {
        TxjlActivity txjl = start(TxjlActivity.class, intent(TxjlActivity.class));
        ListView list = txjl.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null);
        List<String> rows = rows(list);
        assertEquals(2, rows.size());
        // Address, amount and time as the row shows them. The time depends on when the fixture was
        // made, so only its yyyy-MM-dd HH:mm shape is checked.
        assertTrue(rows.get(0), rows.get(0).matches("浙江省杭州市西湖区阳光花园3栋2单元501室\\|200.00\\|\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));

        // 35 days back lies in an earlier month. Picker 1 takes the years back from this year (0
        // or 1), and picker 2 takes the 0-based Calendar month.
        Calendar last = Calendar.getInstance();
        last.add(Calendar.DAY_OF_MONTH, -35);
        txjl.findViewById(R.id.llHead).performClick();
        Dialog picker = dialog();
        ((NumberPicker) picker.findViewById(R.id.resultPicker1)).setValue(Calendar.getInstance().get(Calendar.YEAR) - last.get(Calendar.YEAR));
        ((NumberPicker) picker.findViewById(R.id.resultPicker2)).setValue(last.get(Calendar.MONTH));
        picker.findViewById(R.id.teDone).performClick();
        waitFor(() -> list.getAdapter() != null);
        // The header shows the month with two digits, so Calendar month 0 shows as 01.
        assertEquals(String.format("%d年%02d月", last.get(Calendar.YEAR), last.get(Calendar.MONTH) + 1), text(txjl, R.id.teDate));
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(rows(list).get(0).contains("|300.00|"));
        // Last month, then this month again before the replies are handled: this month's rows alone.
        for (Calendar month : List.of(last, Calendar.getInstance())) {
            txjl.findViewById(R.id.llHead).performClick();
            Dialog pick = dialog();
            ((NumberPicker) pick.findViewById(R.id.resultPicker1)).setValue(Calendar.getInstance().get(Calendar.YEAR) - month.get(Calendar.YEAR));
            ((NumberPicker) pick.findViewById(R.id.resultPicker2)).setValue(month.get(Calendar.MONTH));
            pick.findViewById(R.id.teDone).performClick();
        }
        OkHttpClient client = ReflectionHelpers.getField(OkHttpClientUtil.getInstance(), "client");
        while (client.dispatcher().runningCallsCount() > 0) Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
        // The result must equal the first snapshot: the reply to the older request is dropped
        // rather than shown last.
        assertEquals(rows, rows(list));

        // A refresh that fails stops its spinner and says so.
        RefreshLayout refresh = txjl.findViewById(R.id.refreshLayout);
        // The refresh fails and its spinner stops.
        failedRefresh(refresh);
        assertEquals("网络连接失败", toast());
    }

    /** The tenant's bank cards. */
    @Test
    public void bankCards() {
        MyBankCardActivity cards = start(MyBankCardActivity.class, intent(MyBankCardActivity.class));
        ListView list = cards.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null);
        // Bank name and card type are joined by two spaces.
        assertEquals("[中国工商银行  储蓄卡|6222021202000001234, 招商银行  信用卡|6225881200005678]", rows(list).toString());
    }

    /** 电费 bills of this month in the tabs 全部/已支付/未支付, the paid mark on the amount, and a bill's detail. */
    @Test
    public void billsByCategoryAndStatus() throws InterruptedException {
        Bundle b = new Bundle();
        b.putString("title", "电费");
        // Same keys and values the wallet's 电费 click puts in its intent.
        b.putInt("order_type", 2);
        ZdflActivity zdfl = start(ZdflActivity.class, extras(ZdflActivity.class, b));
        assertEquals("电费", zdfl.getTeHead().getText().toString());
        List<ListView> tabs = new ArrayList<>();
        // Fragments in manager order give the tabs 全部, 已支付 and 未支付 at 0, 1 and 2.
        for (Fragment f : zdfl.getSupportFragmentManager().getFragments()) tabs.add(f.getView().findViewById(R.id.listView));
        waitFor(() -> tabs.stream().allMatch(l -> l.getAdapter() != null));
        assertEquals(2, tabs.get(0).getAdapter().getCount());
        ListView paid = tabs.get(1), unpaid = tabs.get(2);
        View row = paid.getAdapter().getView(0, null, paid);
        TextView je = row.findViewById(R.id.teJe);
        // A paid amount gets a leading + and the _y colour, and an unpaid one gets no sign and the
        // _n colour.
        assertEquals("+126.50", je.getText().toString());
        assertEquals(zdfl.getResources().getColor(R.color.zdfl_item_text_y), je.getCurrentTextColor());
        // The + goes only on the amount, not on the time.
        assertFalse(((TextView) row.findViewById(R.id.teSj)).getText().toString().startsWith("+"));
        TextView unpaidJe = unpaid.getAdapter().getView(0, null, unpaid).findViewById(R.id.teJe);
        assertEquals("98.20", unpaidJe.getText().toString());
        assertEquals(zdfl.getResources().getColor(R.color.zdfl_item_text_n), unpaidJe.getCurrentTextColor());

        // Passes the real row view, unlike the null views elsewhere.
        paid.performItemClick(row, 0, 0);
        Intent next = nextStarted();
        assertEquals(ZdflMxActivity.class.getName(), next.getComponent().getClassName());
        ZdflMxActivity mx = start(ZdflMxActivity.class, next);
        assertEquals("电费账单", mx.getTeHead().getText().toString());
        assertEquals("+126.50|已支付|电费|阳光花园3栋2单元501室", String.join("|", text(mx, R.id.teJe), text(mx, R.id.teDqzt),
                text(mx, R.id.teZdsy), text(mx, R.id.teHouseArea)));

        // Each tab asks for a month, then the screen turns before the replies are handled: the replies to the old
        // tabs are dropped, and the restored tabs list 电费 again.
        ActivityController<ZdflActivity> turned = Robolectric.buildActivity(ZdflActivity.class, extras(ZdflActivity.class, b)).setup();
        for (Fragment f : turned.get().getSupportFragmentManager().getFragments()) {
            f.getView().findViewById(R.id.llHead).performClick();
            dialog().findViewById(R.id.teDone).performClick();
        }
        OkHttpClient client = ReflectionHelpers.getField(OkHttpClientUtil.getInstance(), "client");
        while (client.dispatcher().runningCallsCount() > 0) Thread.sleep(10);
        turned.recreate();
        List<Fragment> restored = turned.get().getSupportFragmentManager().getFragments();
        // Each restored tab must get an adapter, and 全部 again lists the 2 bills.
        waitFor(() -> restored.stream().allMatch(f -> ((ListView) f.getView().findViewById(R.id.listView)).getAdapter() != null));
        assertEquals(2, ((ListView) restored.get(0).getView().findViewById(R.id.listView)).getAdapter().getCount());
    }

    /** A rented house with a lock: rent and lock state, the masked password; 账单 opens its bills. */
    @Test
    public void houseDetail() {
        HouseInfoActivity house = start(HouseInfoActivity.class, intent(HouseInfoActivity.class, "house_id", "1"));
        // The house status is empty until the reply is bound.
        waitFor(() -> !text(house, R.id.teCzzt).isEmpty());
        // The lock password shows as six asterisks.
        assertEquals("3栋2单元501室|浙江省杭州市西湖区阳光花园|已出租|已安装|******", String.join("|", text(house, R.id.teHouseName),
                text(house, R.id.teDz), text(house, R.id.teCzzt), text(house, R.id.teSzt), text(house, R.id.tePassword)));
        // With the lock installed, btnZtzl is enabled and btnSqaz is not.
        assertTrue(house.findViewById(R.id.btnZtzl).isEnabled());
        assertFalse(house.findViewById(R.id.btnSqaz).isEnabled());
        house.findViewById(R.id.teZd).performClick();
        Intent next = nextStarted();
        assertEquals(ZdActivity.class.getName(), next.getComponent().getClassName());
        // 账单 passes the house_id on to the bills screen.
        assertEquals("1", next.getStringExtra("house_id"));
    }

    /** The guarantee letter's pages as images in the WebView, a rule between them. */
    @Test
    public void guaranteeLetter() {
        HouseBzsActivity bzs = start(HouseBzsActivity.class, intent(HouseBzsActivity.class));
        WebView web = bzs.findViewById(R.id.webView);
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
        // The port is matched by digits, since the backend port is set at run time. Both page
        // images are 100% wide with an HR rule between them.
        assertTrue(page, page.matches("<p><img src=\"http://localhost:\\d+/img/baozs_1.png\" width=\"100%\"  /></p><HR[^>]*>"
                + "<p><img src=\"http://localhost:\\d+/img/baozs_2.png\" width=\"100%\"  /></p>"));
    }

    /** rzview, which no screen shows yet: the three-level category picker, and the production panel made in code. */
    @Test
    public void categoryPickerAndPanel() {
        // The about screen serves only as the host the rzview dialogs and panel are made in.
        AboutUsActivity host = start(AboutUsActivity.class, intent(AboutUsActivity.class));
        // The second argument links each bean to its parent's first argument, giving 机械 > 车床 >
        // 数控车床. 空类 is a root with no children.
        LbbhBean none = new LbbhBean("1", "0", "01", "空类", 1), machine = new LbbhBean("2", "0", "02", "机械", 1),
                lathe = new LbbhBean("3", "2", "0201", "车床", 2), cnc = new LbbhBean("4", "3", "020101", "数控车床", 3);
        // A first root without children is chosen at once.
        RzGxBzDialogView picker = new RzGxBzDialogView(host, new LbbhBean[]{none, machine, lathe, cnc}, "类别", 1);
        picker.setHandler(new Handler(Looper.getMainLooper()));
        picker.show();
        // With the childless root first, its name is chosen as soon as the dialog shows.
        assertEquals("空类", picker.getLbmc());

        // A tap on row 0 of column 1 right after the preselected row 0 of column 0 is no double tap.
        RzGxBzDialogView picker2 = new RzGxBzDialogView(host, new LbbhBean[]{machine, lathe, cnc, none}, "类别", 1);
        picker2.setHandler(new Handler(Looper.getMainLooper()));
        picker2.show();
        // Column 1 is the second child of ll_lin.
        ListView second = (ListView) ((ViewGroup) picker2.findViewById(R.id.ll_lin)).getChildAt(1);
        second.performItemClick(second.getAdapter().getView(0, null, second), 0, 0);
        assertTrue(picker2.isShowing());
        // The tap neither closes the picker nor chooses a name.
        assertNull(picker2.getLbmc());

        RzScysView panel = new RzScysView(host);
        panel.clear();
        // After clear the panel's state is true and its content is visible.
        assertTrue(panel.getSTATE() && panel.llContent.getVisibility() == View.VISIBLE);
    }

    /** The update dialog asks for the storage permission before it downloads. */
    @Test
    public void updateCheck() {
        AboutUsActivity host = start(AboutUsActivity.class, intent(AboutUsActivity.class));
        // The backend port comes from the backend.port system property, with 18089 when it is
        // unset.
        new UpdateManager(host).checkUpdateInfo("http://localhost:" + Integer.getInteger("backend.port", 18089) + "/img/ZAEZ.apk");
        Dialog notice = dialog();
        assertTrue(texts(notice.getWindow().getDecorView()).containsAll(List.of("版本更新", "下载")));
        notice.findViewById(R.id.btn_do).performClick();
        // Confirming first requests read access to storage and leaves the dialog open.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(host).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(notice.isShowing());
    }

    /** UpdateManager saves to /sdcard (on a phone a link to external storage, made so here) and starts the installer. */
    @Test
    public void updateDownloadsAndStartsTheInstaller() throws Exception {
        Path sdcard = Paths.get("/sdcard");
        // A link left by an earlier run would make createSymbolicLink fail, so it is removed
        // first.
        Files.deleteIfExists(sdcard);
        Files.createSymbolicLink(sdcard, Environment.getExternalStorageDirectory().toPath());
        Locale locale = Locale.getDefault();
        try {
            AboutUsActivity host = start(AboutUsActivity.class, intent(AboutUsActivity.class));
            // Granted up front so confirming starts the download without a permission request.
            shadowOf(host.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // a download that fails closes its dialog and says so
            new UpdateManager(host).checkUpdateInfo("http://localhost:1/img/ZAEZ.apk");
            dialog().findViewById(R.id.btn_do).performClick();
            // The dialog after confirming is the download's own, which must close once the failure
            // is toasted.
            Dialog failing = dialog();
            waitFor(() -> "网络连接失败".equals(toast()));
            assertFalse(failing.isShowing());

            // The download must still reach the installer when numbers are formatted with a comma.
            Locale.setDefault(Locale.GERMANY); // a decimal comma
            new UpdateManager(host).checkUpdateInfo("http://localhost:" + Integer.getInteger("backend.port", 18089) + "/img/ZAEZ.apk");
            dialog().findViewById(R.id.btn_do).performClick();
            // A one-element array so the lambda can keep the intent it polled.
            Intent[] install = new Intent[1];
            waitFor(() -> (install[0] = nextStarted()) != null);
            assertEquals(Intent.ACTION_VIEW, install[0].getAction());
            // The installer gets a file-provider content URI, not a file path.
            assertEquals("content://com.elredex.zaez.zk.fileprovider/update/ZAEZ.apk", install[0].getData().toString());
            // The download lands in UpdateZAEZ under external storage, reached through the link.
            assertTrue(new File(Environment.getExternalStorageDirectory(), "UpdateZAEZ/ZAEZ.apk").length() > 0);
        } finally {
            // Restores the locale and removes the link even when an assertion fails.
            Locale.setDefault(locale);
            Files.delete(sdcard);
        }
    }
}
