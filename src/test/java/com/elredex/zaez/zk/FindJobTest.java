/*
 * Robolectric tests of the jobs tab of MainActivity and of a job's detail screen against the
 * seeded backend. jobsTab() logs the tenant in, opens page 3 of the main screen and waits until
 * the list gets its first adapter. The browse test then searches, filters, picks a region,
 * recreates the tab's view and forces a failed refresh, reading the rows through names() at each
 * step. The detail test opens the first job, grants location, checks the map marker and taps the
 * map to choose a navigation app. Replies arrive asynchronously, so each step waits on a condition
 * rather than a fixed time.
 */
package com.elredex.zaez.zk;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.elredex.zaez.zk.activity.MainActivity;
import com.elredex.zaez.zk.activity.servefragment.FindJobFragment;
import com.elredex.zaez.zk.activity.servefragment.JobMxActivity;
import com.elredex.zaez.zk.http.OkHttpClientUtil;
import com.elredex.zaez.zk.view.RefreshLayout;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs tab of MainActivity and a job's detail with its AMap 2D map. */
public class FindJobTest extends AppTest {

    /** The jobs tab's view, MainActivity started for a logged-in tenant, once its first page is shown. */
    private View jobsTab() {
        loggedIn(TENANT, TENANT_UID);
        MainActivity main = start(MainActivity.class, intent(MainActivity.class));
        // Page 3 is the jobs page; the same index is used later with getItem(3).
        main.SetCurrentItem(3);
        View tab = null;
        // The fragment is searched by type among those the fragment manager holds; its view is
        // what the tests use.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FindJobFragment) tab = f.getView();
        }
        ListView list = tab.findViewById(R.id.listView);
        // The list gets an adapter only once the first page's reply has been handled.
        waitFor(() -> list.getAdapter() != null);
        return tab;
    }

    /** The job names shown, or the empty picture's text when there are none. */
    private static List<String> names(View tab) {
        ListView list = tab.findViewById(R.id.listView);
        List<String> out = new ArrayList<>();
        // A search with no results leaves the adapter null, and the tab shows its empty view
        // instead.
        if (list.getAdapter() == null) return texts(list.getEmptyView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The first visible text of each row view is taken as the job's name.
            out.add(texts(list.getAdapter().getView(i, null, list)).get(0));
        }
        return out;
    }

    @Test
    public void browseSearchAndFilter() {
        View tab = jobsTab();
        ListView list = tab.findViewById(R.id.listView);
        assertEquals(List.of("前台接待", "Java开发工程师", "快递配送员", "店长助理"), names(tab));
        List<String> row = texts(list.getAdapter().getView(0, null, list));
        assertTrue(row.toString(), row.containsAll(List.of("3-5K", "杭州星辰酒店", "浙江省杭州市西湖区", "1年以内", "大专", "陈女士·人事主管")));

        EditText search = tab.findViewById(R.id.edSearch);
        search.setText("北京");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // "北京" matches no job in the seed, so the reply removes the adapter and the empty view
        // appears.
        waitFor(() -> list.getAdapter() == null);
        assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
        search.setText("南京");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(List.of("快递配送员"), names(tab));

        // Filter: salary "10K以上" is sent as its row (4), education "本科" as row + 1 (4).
        tab.findViewById(R.id.imaSelect).performClick();
        Dialog filter = dialog();
        pick(filter, R.id.gridView1, 4);
        pick(filter, R.id.gridView2, 3);
        filter.findViewById(R.id.btnConfirm).performClick();
        // The filtered reply comes back asynchronously, so the test waits for the exact list
        // instead of asserting once.
        waitFor(() -> names(tab).equals(List.of("Java开发工程师")));

        // Region: cleared filters, then 浙江省 › 杭州市 › 西湖区 becomes the search text.
        tab.findViewById(R.id.imaSelect).performClick();
        Dialog again = dialog();
        again.findViewById(R.id.btnClear).performClick();
        again.findViewById(R.id.llQy).performClick();
        // The region dialog is a new one, and it is usable only once its left column has data, so
        // the wait checks both.
        waitFor(() -> dialog() != again && dialog().findViewById(R.id.listViewLeft) != null
                && ((ListView) dialog().findViewById(R.id.listViewLeft)).getAdapter() != null);
        Dialog region = dialog();
        // Each column takes its first item; picking it loads the next column, hence the wait for
        // each column's adapter.
        for (int id : new int[]{R.id.listViewLeft, R.id.listViewMiddle, R.id.listViewRight}) {
            ListView column = region.findViewById(id);
            waitFor(() -> column.getAdapter() != null);
            column.performItemClick(null, 0, 0);
        }
        assertEquals("浙江省杭州市西湖区", ((TextView) region.findViewById(R.id.teSelectedQy)).getText().toString());
        region.findViewById(R.id.teDo).performClick();
        // The region is confirmed first, then the filter dialog that opened it, which runs the
        // search.
        again.findViewById(R.id.btnConfirm).performClick();
        waitFor(() -> names(tab).equals(List.of("前台接待", "店长助理")));
        assertEquals("浙江省杭州市西湖区", search.getText().toString());

        // The tab's view made again keeps its rows and filter options; a failed refresh stops and says so
        Fragment job = ((FragmentPagerAdapter) ((ViewPager) tab.getRootView().findViewById(R.id.viewPager)).getAdapter()).getItem(3);
        // Detaching and attaching the fragment makes it build its view again from the state it
        // kept.
        job.getFragmentManager().beginTransaction().detach(job).commitNow();
        job.getFragmentManager().beginTransaction().attach(job).commitNow();
        // The private OkHttp client is read by reflection so the wait can also cover calls that
        // the new view started.
        OkHttpClient client = ReflectionHelpers.getField(OkHttpClientUtil.getInstance(), "client");
        waitFor(() -> client.dispatcher().runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
        assertEquals(List.of("前台接待", "店长助理"), names(job.getView()));
        job.getView().findViewById(R.id.imaSelect).performClick();
        // The salary grid still holds its six options in the rebuilt view.
        assertEquals(6, ((GridView) dialog().findViewById(R.id.gridView1)).getAdapter().getCount());
        RefreshLayout pull = job.getView().findViewById(R.id.refreshLayout);
        // The refresh goes to a closed port, and the tab stops its spinner and reports the network
        // failure.
        failedRefresh(pull);
        assertEquals("网络连接失败", toast());
    }

    private static void pick(Dialog dialog, int grid, int row) {
        GridView g = dialog.findViewById(grid);
        // Clicks the item at position row, using row as the id too.
        g.performItemClick(null, row, row);
    }

    @Test
    public void jobDetailAndNavigation() {
        View tab = jobsTab();
        ((ListView) tab.findViewById(R.id.listView)).performItemClick(null, 0, 0);
        Intent next = nextStarted();
        assertEquals(JobMxActivity.class.getName(), next.getComponent().getClassName());
        JobMxActivity job = start(JobMxActivity.class, next);
        // The detail screen asks for location permission; waiting for that request marks the
        // screen as set up.
        waitFor(() -> shadowOf(job).getLastRequestedPermission() != null);
        assertTrue(texts(job).containsAll(List.of("前台接待", "3-5K", "陈女士", "13700000001", "杭州星辰酒店", "民营企业·100-499人")));

        // The user allows coarse location: the marker stands at company_point "lon,lat".
        shadowOf(job.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // The grant result is delivered by hand with request code 100.
        job.onRequestPermissionsResult(100, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        MapView map = job.findViewById(R.id.mapView);
        List<Marker> markers = map.getMap().getMapScreenMarkers();
        assertEquals(1, markers.size());
        LatLng at = markers.get(0).getPosition();
        assertEquals(30.259244, at.latitude, 1e-5);
        assertEquals(120.130663, at.longitude, 1e-5);

        // A tap on the map offers the navigation apps; Baidu is not installed, AMap is.
        Dialog choice = tapMap(map);
        // With no Baidu package installed, that choice only gives a toast.
        choice.findViewById(R.id.baiduMap).performClick();
        assertEquals("百度地图未安装", toast());
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // Installing a package named like AMap's makes the screen treat it as present.
        shadowOf(job.getPackageManager()).installPackage(amap);
        tapMap(map).findViewById(R.id.gaodeMap).performClick();
        Intent route = nextStarted();
        // The route intent targets that package and carries the destination coordinates and the
        // URI-encoded company name.
        assertEquals("com.autonavi.minimap", route.getPackage());
        assertTrue(route.getDataString(), route.getDataString().startsWith("androidamap://route?")
                && route.getDataString().contains("&dlat=30.259244&dlon=120.130663&dname=" + android.net.Uri.encode("杭州星辰酒店")));
    }

    private static Dialog tapMap(MapView map) {
        long t = SystemClock.uptimeMillis();
        float x = map.getWidth() / 2f, y = map.getHeight() / 2f;
        // A down and an up 50 ms apart at the map's centre make one tap.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A second of looper time lets the choice dialog show, which is then returned as the
        // latest dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return dialog();
    }
}
