package com.elredex.zaez.zk.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.elredex.zaez.zk.MyApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MyUtils {

    //null转为空字符串
    public static String StringUtil(String str) {
        return str == null ? "" : str;
    }

    //不需要Context的Toast
    public static void ShowToast(String msg) {
        // Uses the application context, so no Activity is needed, but it must be called on a
        // thread with a Looper, such as the main thread.
        Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    //把\\uXXXX转义还原成文字 (TextJava.conver的逆操作)
    public static String decodeUnicode(String str) {
        if (str == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < str.length()) {
            if (str.startsWith("\\u", i) && i + 6 <= str.length()
                    && str.substring(i + 2, i + 6).matches("[0-9a-fA-F]{4}")) {
                // Each escape gives one UTF-16 char, so a character outside the BMP needs two
                // consecutive escapes.
                sb.append((char) Integer.parseInt(str.substring(i + 2, i + 6), 16));
                i += 6;
            } else {
                sb.append(str.charAt(i));
                i++;
            }
        }
        return sb.toString();
    }

    //是否为纯数字
    public static boolean isNum(String str) {
        // The + requires at least one digit, so an empty string is false; signs, points and spaces
        // also fail.
        return str != null && str.matches("[0-9]+");
    }

    //毫秒转日期 如 2020-01-02 03:04
    public static String LongToDate(long time) {
        return LongToDate(time, "yyyy-MM-dd HH:mm");
    }

    //毫秒按指定格式转日期
    public static String LongToDate(long time, String pattern) {
        // A new formatter is built for each call and uses the device's default time zone; an
        // invalid pattern throws IllegalArgumentException.
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    //冒泡排序 按key的数值从小到大 缺少或非数字的按0
    public static ArrayList<MyHashMap<String, String>> MaoPaoPX(ArrayList<MyHashMap<String, String>> data, String key) {
        // Sorts a copy, so the caller's list keeps its order, though both lists hold the same map
        // objects.
        ArrayList<MyHashMap<String, String>> list = new ArrayList<>(data);
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = 0; j < list.size() - 1 - i; j++) {
                // Swaps only on strictly greater, so rows with equal keys keep their order. For
                // example, keys "3", "x" and "1" compare as 3, 0 and 1, which gives the order "x",
                // "1", "3".
                if (toDouble(list.get(j).get(key, "0")) > toDouble(list.get(j + 1).get(key, "0"))) {
                    MyHashMap<String, String> temp = list.get(j);
                    list.set(j, list.get(j + 1));
                    list.set(j + 1, temp);
                }
            }
        }
        return list;
    }

    private static double toDouble(String str) {
        try {
            // str is never null here, because missing keys already default to "0".
            return Double.parseDouble(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    //去掉整数后面的".0" 如 "198.0" -> "198", "12.5"不变
    public static String doubleTrans(String num) {
        // A null or non-numeric string throws here. For example, "198.0" parses to 198.0, which
        // equals its rint, so it becomes "198", while 12.5 fails the test and stays "12.5".
        double d = Double.parseDouble(num);
        if (d == Math.rint(d) && !Double.isInfinite(d)) {
            return String.valueOf((long) d);
        }
        return String.valueOf(d);
    }

    //GridView嵌套在ScrollView中时 按全部行的高度展开
    public static void setGridViewHeightBasedOnChildren(GridView gridView) {
        if (gridView.getAdapter() == null) {
            return;
        }
        // Before layout the width is 0, so the screen width is used instead.
        int width = gridView.getWidth() > 0 ? gridView.getWidth() : gridView.getResources().getDisplayMetrics().widthPixels;
        // An AT_MOST height makes GridView sum its rows and spacing instead of showing one row.
        gridView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = gridView.getMeasuredHeight();
        gridView.setLayoutParams(params);
    }

    //ListView嵌套在ScrollView中时 按全部条目的高度展开
    public static void setListViewHeightBaseOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int width = listView.getWidth() > 0 ? listView.getWidth() : listView.getResources().getDisplayMetrics().widthPixels;
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // A fresh view is inflated for every row with no recycling, so the adapter must accept
            // a null convertView.
            View item = adapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers only sit between items: 3 rows of 100 px with a 2 px divider give 300 + 2 × 2 =
        // 304 px, plus padding; an empty adapter gives just the padding.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0)
                + listView.getPaddingTop() + listView.getPaddingBottom();
        listView.setLayoutParams(params);
    }
}
