package com.elredex.zaez.zk;

import com.elredex.zaez.zk.activity.mine.AboutUsActivity;
import com.elredex.zaez.zk.http.JsonManage;
import com.elredex.zaez.zk.utils.MyHashMap;
import com.elredex.zaez.zk.utils.MyMath;
import com.elredex.zaez.zk.utils.MyUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The parsing and formatting rules every screen rests on. */
public class RulesTest extends AppTest {

    /** Rows come from a bare array or from a "record" array; a quote inside a value turns into ”. */
    @Test
    public void jsonRows() {
        List<MyHashMap<String, String>> rows = JsonManage.GetMyArrayMap("[{\"id\":\"1\",\"title\":\"say \\\"hi\\\" now\"},{\"id\":\"2\",\"title\":\"\"}]");
        assertEquals(2, rows.size());
        assertEquals("say ”hi” now", rows.get(0).get("title"));
        assertEquals("", rows.get(1).get("title"));
        assertEquals("3", JsonManage.GetMyArrayMap("{\"record\":[{\"id\":\"3\"}]}").get(0).get("id"));
    }

    /** An object's array field is kept as JSON text that GetArray reads back; empty or non-JSON input gives no data. */
    @Test
    public void jsonObjectsArraysAndEmptyInput() {
        MyHashMap<String, String> trip = JsonManage.GetMyMap("{\"id\":\"1\",\"stock\":5,\"pics\":[\"http://h/a.png\",\"http://h/b.png\"]}");
        assertEquals("5", trip.get("stock"));
        assertArrayEquals(new String[]{"http://h/a.png", "http://h/b.png"}, JsonManage.GetArray(trip.get("pics")));
        assertEquals("1", JsonManage.GetString("{\"status\":1,\"msg\":\"\"}", "status"));

        assertTrue(JsonManage.GetMyArrayMap("").isEmpty());
        assertNull(JsonManage.GetMyMap(""));
        assertNull(JsonManage.GetArray(""));
        assertEquals("", JsonManage.GetString("", "status"));
        assertEquals("", JsonManage.GetString("<html>status 502</html>", "status"));
    }

    /** get(key, default) covers a missing key and a null value; toString is JSON that JsonManage reads back. */
    @Test
    public void myHashMap() {
        MyHashMap<String, String> map = new MyHashMap<>();
        map.put("id", "7");
        map.put("name", "阳光花园");
        map.put("none", null);
        assertEquals("d", map.get("missing", "d"));
        assertEquals("d", map.get("none", "d"));
        map.remove("none");
        assertEquals(map, JsonManage.GetMyMap(map.toString()));
    }

    /** Dates from server text and from seconds, money without a trailing ".0", exact sums, numeric sorting. */
    @Test
    public void datesAndNumbers() {
        BaseActivity activity = Robolectric.buildActivity(AboutUsActivity.class).get();
        assertEquals("01-02", activity.DateStringformat("2020-01-02T03:04:05", "MM-dd"));
        assertEquals("2020年01月02日 03:04", activity.DateStringformat("2020-01-02 03:04:05", "yyyy年MM月dd日 HH:mm"));
        assertEquals("", activity.DateStringformat("null", "MM-dd"));
        assertEquals("", activity.DateStringformat("2020-01-02", "MM-dd"));

        long time = new GregorianCalendar(2020, 0, 2, 3, 4, 5).getTimeInMillis();
        assertEquals("2020-01-02 03:04", MyUtils.LongToDate(time));
        assertEquals("2020-01-02 03:04:05", MyUtils.LongToDate(time, "yyyy-MM-dd HH:mm:ss"));

        assertEquals("798", MyUtils.doubleTrans("" + MyMath.mul(399, 2)));
        assertEquals("59.7", MyUtils.doubleTrans("" + MyMath.mul(19.9, 3)));
        assertEquals(0.3, MyMath.addDouble(0.1, 0.2), 0);

        ArrayList<MyHashMap<String, String>> params = new ArrayList<>();
        for (String n : new String[]{"10", "9", ""}) {
            MyHashMap<String, String> p = new MyHashMap<>();
            p.put("sxbh", n);
            params.add(p);
        }
        List<String> order = new ArrayList<>();
        for (MyHashMap<String, String> p : MyUtils.MaoPaoPX(params, "sxbh")) order.add(p.get("sxbh"));
        assertEquals(List.of("", "9", "10"), order);
    }
}
