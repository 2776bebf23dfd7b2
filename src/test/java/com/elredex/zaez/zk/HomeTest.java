/*
 * Drives the first page of MainActivity's pager as a logged-in tenant under Robolectric. It checks
 * the banner and news list that page fills from the backend, paging and refresh through
 * RefreshLayout, and the article, usage-guide and customer-service screens it opens. Each test
 * gets the tab view through homeTab and reads rows by asking the ListView's adapter for a fresh
 * view per index. Refresh and load are fired by pulling RefreshLayout's private listener fields
 * out with ReflectionHelpers, not by touch gestures, and replies are awaited through conditions on
 * the adapter, the OkHttp dispatcher and the main looper.
 */
package com.elredex.zaez.zk;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;

import com.elredex.zaez.zk.activity.LxkfActivity;
import com.elredex.zaez.zk.activity.MainActivity;
import com.elredex.zaez.zk.activity.SyglActivity;
import com.elredex.zaez.zk.activity.mainfragment.MainXcMxActivity;
import com.elredex.zaez.zk.activity.servefragment.SyglMxActivity;
import com.elredex.zaez.zk.http.OkHttpClientUtil;
import com.elredex.zaez.zk.view.RefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import cn.bingoogolapple.bgabanner.BGABanner;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home tab (MainActivity page 0): news banner and list, usage guide, customer service. */
public class HomeTest extends AppTest {

    /**
     * Logs in before MainActivity starts so the screen has a session from its first request, then
     * takes page 0's fragment from the pager's adapter and returns its view for the tests to
     * search and click.
     */
    private View homeTab() {
        loggedIn(TENANT, TENANT_UID);
        MainActivity main = start(MainActivity.class, intent(MainActivity.class));
        ViewPager pager = main.findViewById(R.id.viewPager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
    }

    /**
     * Passes a null convertView, so each call binds item i into a new row and the text read from
     * it reflects the adapter's current data rather than a recycled row.
     */
    private static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    @Test
    public void newsBannerAndListRefreshPageAndOpenAnArticle() {
        View home = homeTab();
        ListView list = home.findViewById(R.id.listView);
        BGABanner banner = home.findViewById(R.id.banner_guide_content);
        // the header, then the "active" rows of showtype 1, 2 and 3, newest first within each
        waitFor(() -> list.getAdapter().getCount() == 7 && banner.getItemCount() == 2);
        assertEquals(Arrays.asList("关于开展出租房屋消防安全检查的通知", "流动人口居住登记办理指南"), banner.getTips());
        // Index 0 is the header, so the seven-item count is one header plus six news rows: row 1
        // is the first of them and row 6 the last.
        assertEquals("社区夏季义诊活动开始报名", texts(row(list, 1)).get(0));
        assertEquals("亲子运动会精彩瞬间", texts(row(list, 6)).get(0));

        // No pull gesture is simulated; onRefresh is called on the listener SwipeRefreshLayout
        // keeps in its private mListener field.
        RefreshLayout refresh = home.findViewById(R.id.refreshLayout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        // Straight after onRefresh the adapter holds only the header, so the list is emptied
        // before the new page arrives and is back to 7 once the reply is handled.
        assertEquals(1, list.getAdapter().getCount());
        waitFor(() -> list.getAdapter().getCount() == 7);
        // Selecting the last row and idling the looper puts the list at its end, so the idle
        // scroll callback below starts a load of the next page.
        list.setSelection(6);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        refresh.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(refresh.getLoading());
        waitFor(() -> !refresh.getLoading());
        // Still 7 after the load finishes: the load adds no rows here.
        assertEquals(7, list.getAdapter().getCount());
        // A refresh while a load runs starts the list again; the load's replies add nothing
        OkHttpClient client = ReflectionHelpers.getField(OkHttpClientUtil.getInstance(), "client");
        // Marks a load as running before calling onLoad directly, the state the scroll path would
        // leave it in.
        refresh.setLoading(true);
        ((RefreshLayout.OnLoadListener) ReflectionHelpers.getField(refresh, "onLoadListener")).onLoad();
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        // Both conditions are needed: no running call means both replies have arrived, and an idle
        // main looper means both have been handled before the count is checked.
        waitFor(() -> client.dispatcher().runningCallsCount() == 0 && shadowOf(android.os.Looper.getMainLooper()).isIdle());
        assertEquals(7, list.getAdapter().getCount());

        // Position 1 is the first news row because of the header; its click must start the article
        // screen with id "3".
        list.performItemClick(null, 1, 1);
        Intent next = nextStarted();
        assertEquals("3", next.getStringExtra("id"));
        MainXcMxActivity article = start(MainXcMxActivity.class, next);
        waitFor(() -> shows(article.getWindow().getDecorView(), "社区夏季义诊活动开始报名"));
        assertTrue(shows(article.getWindow().getDecorView(), "资讯详情"));
        WebView web = article.findViewById(R.id.webView);
        // The article body goes through loadDataWithBaseURL, so the shadow's last call holds the
        // HTML text that must contain the article's keyword.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("义诊"));

        // The banner item 1 is the second tip, and clicking its image must start a screen with id
        // "2".
        banner.setCurrentItem(1);
        banner.getItemImageView(1).performClick();
        assertEquals("2", nextStarted().getStringExtra("id"));

        // The tab's view made again loads its list again; a failed refresh there stops and says so
        Fragment tab = ((FragmentPagerAdapter) ((ViewPager) home.getRootView().findViewById(R.id.viewPager)).getAdapter()).getItem(0);
        // Detach then attach with commitNow tears down and rebuilds the fragment's view
        // synchronously, so tab.getView() below is the new view whose list has to load again.
        tab.getFragmentManager().beginTransaction().detach(tab).commitNow();
        tab.getFragmentManager().beginTransaction().attach(tab).commitNow();
        ListView again = tab.getView().findViewById(R.id.listView);
        RefreshLayout pull = tab.getView().findViewById(R.id.refreshLayout);
        waitFor(() -> again.getAdapter().getCount() == 7);
        failedRefresh(pull);
        assertEquals("网络连接失败", toast());

        // Replies that arrive after the screen is gone are dropped: an article, and each tab refreshing
        Robolectric.buildActivity(MainXcMxActivity.class, next).create().destroy();
        // A separate MainActivity is built so that destroying it leaves the one homeTab started
        // untouched.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent(MainActivity.class)).setup();
        ViewPager pages = main.get().findViewById(R.id.viewPager);
        // Pages 0 to 4 each get a refresh, so every page's view must exist after setup or
        // getView() returns null here.
        for (int i = 0; i < 5; i++) {
            RefreshLayout each = ((FragmentPagerAdapter) pages.getAdapter()).getItem(i).getView().findViewById(R.id.refreshLayout);
            ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(each, "mListener")).onRefresh();
        }
        main.destroy();
        // Waits for the five refresh calls and the article call to finish, then idles the looper
        // so their replies are delivered after destroy; the test fails if handling any of them
        // throws.
        waitFor(() -> client.dispatcher().runningCallsCount() == 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void usageGuideListsArticlesAndOpensOne() {
        homeTab().findViewById(R.id.imaSygl).performClick();
        Intent next = nextStarted();
        assertEquals(SyglActivity.class.getName(), next.getComponent().getClassName());
        SyglActivity guide = start(SyglActivity.class, next);
        ListView list = guide.findViewById(R.id.listView);
        // The list only gets an adapter once its reply is handled, so the test waits for one
        // before counting.
        waitFor(() -> list.getAdapter() != null);
        // No header on this list: three articles, row 0 being the first.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("1、如何用手机开门", texts(row(list, 0)).get(0));

        // Position 1 is the second article, whose detail page must show its own title and body.
        list.performItemClick(null, 1, 1);
        SyglMxActivity detail = start(SyglMxActivity.class, nextStarted());
        waitFor(() -> shows(detail.getWindow().getDecorView(), "如何添加家庭成员"));
        WebView web = detail.findViewById(R.id.webView);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("扫码添加"));

        // a refresh that fails stops the spinner and says so
        RefreshLayout refresh = guide.findViewById(R.id.refreshLayout);
        failedRefresh(refresh);
        assertEquals("网络连接失败", toast());
    }

    @Test
    public void customerServiceShowsTheLineAndDialsIt() throws Exception {
        homeTab().findViewById(R.id.imaLxkf).performClick();
        Intent next = nextStarted();
        assertEquals(LxkfActivity.class.getName(), next.getComponent().getClassName());
        LxkfActivity kf = start(LxkfActivity.class, next);
        waitFor(() -> shows(kf.getWindow().getDecorView(), "400-800-1234"));
        assertTrue(shows(kf.getWindow().getDecorView(), "微信号：zuke_kefu"));

        // Clicking the phone number must start a dial intent carrying the same number as a tel:
        // URI.
        kf.findViewById(R.id.tePhoneNum).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());

        // left before the reply arrives: the reply is dropped, not loaded into the destroyed screen
        Handler replies;
        synchronized (server) { // the backend answers only after the screen is gone
            // Setup and destroy both run while the lock is held, so the activity is gone before
            // the reply comes back; its handler field is kept to see whether the reply still
            // reaches it.
            replies = ReflectionHelpers.getField(Robolectric.buildActivity(LxkfActivity.class, next).setup().destroy().get(), "handler");
        }
        // Polls every 10 ms for up to ten seconds until message 100 is queued on that handler; it
        // stays visible to hasMessages because the main looper is not idled until afterwards.
        for (long end = System.currentTimeMillis() + 10000; !replies.hasMessages(100 /* GetKF */) && System.currentTimeMillis() < end; ) Thread.sleep(10);
        assertTrue("the reply arrived", replies.hasMessages(100));
        // Idling now delivers the queued reply to the destroyed activity; the test fails if
        // handling it throws.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
