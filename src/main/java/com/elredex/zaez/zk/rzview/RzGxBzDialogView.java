/*
 * Shows a bottom-sheet dialog that walks a tree of LbbhBean items column by column. init builds
 * one ListView per level and fills column 0 with level-1 items. Tapping an item fills the next
 * column with that item's children. Three parallel lists indexed by column hold each column's
 * view, adapter and data, and every tap path reads and writes them. When a tapped item has no
 * children, sits in the last column, or is tapped twice quickly in double-tap mode, its lbid,
 * lbbh, lbmc and pid are stored, SELECT_RESULT goes to the handler given to setHandler, and the
 * dialog closes.
 */
package com.elredex.zaez.zk.rzview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elredex.zaez.zk.R;

import java.util.ArrayList;

public class RzGxBzDialogView extends Dialog implements View.OnClickListener {
    /**
     * Message what value sent once a selection is stored; the receiver then reads it through
     * getLbid, getLbbh, getLbmc and getPid.
     */
    public static final int SELECT_RESULT = 10010;
    private Context context;
    private LbbhBean[] zjlbs;
    private TextView te_tital, te_cancel;
    private LinearLayout ll_lin;
    /**
     * Dt_list, Dt_listAdapter and Dt_data are parallel: index i is column i's ListView, its
     * adapter and the beans that adapter shows, so a row position in column i maps to
     * Dt_data.get(i).get(position).
     */
    private ArrayList<GxBzListViewAdapter> Dt_listAdapter;
    private ArrayList<ListView> Dt_list;
    private ArrayList<ArrayList<LbbhBean>> Dt_data;
    /**
     * Only the value 1 turns on the timing check; any other value skips it.
     */
    private int ItemdoubleClick;//是否需要item双点事件响应
    private int ls_position;//记录上次item选中索引
    private int ls_currentID;//column of the last tapped item
    private long lastClickTime = 0; // 上次点击的时间
    private String title;
    private static final int DELAY = 1000;
    /**
     * Must be set through setHandler before the dialog is shown, because the preselection in
     * onCreate may already send SELECT_RESULT.
     */
    private Handler handler;
    /**
     * Screen width in pixels; each column is half of it wide, and scroll offsets are counted in
     * half-widths.
     */
    private int screen_x;
    private HorizontalScrollView scrollView;
    /**
     * Posts the scroll so it runs after the current tap handling returns, instead of inside it.
     */
    private Handler scrollHandler = new Handler();
    /**
     * These four hold the last stored selection and are written just before SELECT_RESULT is sent.
     */
    private String lbid;
    private String lbbh;
    private String lbmc;
    private String pid;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getLbbh() {
        return lbbh;
    }

    public void setLbbh(String lbbh) {
        this.lbbh = lbbh;
    }

    public String getLbid() {
        return lbid;
    }

    public void setLbid(String lbid) {
        this.lbid = lbid;
    }

    public String getLbmc() {
        return lbmc;
    }

    public void setLbmc(String lbmc) {
        this.lbmc = lbmc;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public RzGxBzDialogView(Context context) {
        super(context);
    }

    /**
     * onCreate depends on context and zjlbs set here, and zjlbs must hold at least one item
     * because init reads zjlbs[0].
     */
    public RzGxBzDialogView(Context context, LbbhBean[] zjlbs, String title, int ItemdoubleClick) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.zjlbs = zjlbs;
        this.title = title;
        this.ItemdoubleClick = ItemdoubleClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialoglayout);
        this.getWindow().setWindowAnimations(R.style.MyAnination);
        Window window = getWindow();
        // Anchors the dialog at the bottom at full screen width, with its height following the
        // content.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);

        Dt_list = new ArrayList<>();
        Dt_listAdapter = new ArrayList<>();
        Dt_data = new ArrayList<>();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screen_x = wm.getDefaultDisplay().getWidth();
        ll_lin = findViewById(R.id.ll_lin);
        te_tital = findViewById(R.id.te_tital);
        te_cancel = findViewById(R.id.te_cancel);
        te_cancel.setOnClickListener(this);
        te_tital.setText(title);
        scrollView = findViewById(R.id.scrollView);
        // init must run first, since ClickOne reads Dt_listAdapter and Dt_data, which init fills.
        init();
        // Preselects row 0 of column 0 as if tapped, so column 1 opens with that item's children.
        // If that item has no children, or there is only one column, it is stored, SELECT_RESULT
        // is sent and the dialog dismisses at once. Column 0 must not be empty.
        ClickOne(0, 0);

    }

    /**
     * The column count is the largest lbjc found, and column 0 takes only lbjc 1 items. For
     * example, items with lbjc 1, 2, 2 and 3 give three columns.
     */
    private void init() {//初始化控件
        int max_lbjc = 0;
        int min_lbjc = zjlbs[0].getLbjc();
        for (int i = 0; i < zjlbs.length; i++) {
            if (zjlbs[i].getLbjc() > max_lbjc) {
                max_lbjc = zjlbs[i].getLbjc();
            }
            if (zjlbs[i].getLbjc() < min_lbjc) {
                min_lbjc = zjlbs[i].getLbjc();
            }
        }
        Log.e("max_lbjc", max_lbjc + "");
        for (int i = 0; i < max_lbjc; i++) {
            //动态生成listView
            ListView listView = new ListView(context);
            // Half the screen width per column, e.g. 540 px on a 1080 px screen, so two columns
            // fit side by side in the HorizontalScrollView.
            listView.setLayoutParams(new LinearLayout.LayoutParams(screen_x / 2, ViewGroup.LayoutParams.MATCH_PARENT));
            listView.setPadding(0, 0, 5, 0);
            //动态加载返回数据
            ArrayList<LbbhBean> beans = new ArrayList<LbbhBean>();
            for (int j = 0; j < zjlbs.length; j++) {
                // Column 0 takes every level-1 item. Column i takes items of level i+1 whose pid
                // equals the id of the first item in column i-1, and stays GONE until a selection
                // in the column before reveals it. If column i-1 is empty, so is column i.
                if (i == 0) {
                    if (zjlbs[j].getLbjc() == 1) {
                        beans.add(zjlbs[j]);
                    }
                } else {
                    if (zjlbs[j].getLbjc() == i + 1) {
                        if (!Dt_data.get(i - 1).isEmpty() && zjlbs[j].getPid().equals(Dt_data.get(i - 1).get(0).getId())) {
                            beans.add(zjlbs[j]);
                        }
                    }
                    listView.setVisibility(View.GONE);
                }
            }
            GxBzListViewAdapter gxBzListViewAdapter = new GxBzListViewAdapter(context, beans);
            listView.setAdapter(gxBzListViewAdapter);
            ll_lin.addView(listView);
            // The tag stores the column index, which the click listener reads back to learn which
            // column was tapped.
            listView.setTag(i);
            Dt_list.add(listView);
            Dt_listAdapter.add(gxBzListViewAdapter);
            Dt_data.add(beans);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    final int currentID = (int) listView.getTag();
                    // Tells this column's adapter which row was tapped, before any branch below
                    // runs.
                    Dt_listAdapter.get(currentID).refresh(position);
                    String lbid = Dt_data.get(currentID).get(position).getId();
                    final String lbbh = Dt_data.get(currentID).get(position).getLbbh();
                    final String lbmc = Dt_data.get(currentID).get(position).getLbmc();
                    final String pid = Dt_data.get(currentID).get(position).getPid();
                    // Index of the column that will receive the tapped item's children.
                    final int nextID = currentID + 1;
                    if (ItemdoubleClick == 1) {//双击事件
                        long clickTime = System.currentTimeMillis();
                        // A second tap counts only when it is on the same row of the same column
                        // and within DELAY (1000 ms). After a confirm, the code below still runs.
                        if (clickTime - lastClickTime < DELAY && ls_position == position && ls_currentID == currentID) {
                            RzGxBzDialogView.this.lbbh = lbbh;
                            RzGxBzDialogView.this.lbmc = lbmc;
                            RzGxBzDialogView.this.lbid = lbid;
                            RzGxBzDialogView.this.pid = pid;
                            handler.sendEmptyMessage(SELECT_RESULT);
                            dismiss();
                        } else {
                            lastClickTime = clickTime;
                        }
                        // Updated after every tap in double-tap mode, so the next tap is compared
                        // with this one.
                        ls_position = position;
                        ls_currentID = currentID;
                    }
                    // There are three outcomes. If the item has children and a next column exists,
                    // that column is filled. If it has no children, it is a leaf and is selected.
                    // A tap in the last column selects the item outright.
                    if (nextID < Dt_list.size()) {
                        ArrayList<LbbhBean> beans = new ArrayList<LbbhBean>();
                        for (int j = 0; j < zjlbs.length; j++) {
                            // Children are matched only by pid equal to the tapped id, without
                            // checking lbjc.
                            if (zjlbs[j].getPid().equals(lbid)) {
                                beans.add(zjlbs[j]);
                            }
                        }
                        if (beans.size() > 0) {
                            // Replaces the stored list so later taps in that column index into the
                            // new beans.
                            Dt_data.set(nextID, beans);
                            Dt_listAdapter.get(nextID).refreshData(context, beans);
                            // Shows columns up to and including the refilled one and hides deeper
                            // columns, whose contents came from an earlier path.
                            for (int k = 0; k < Dt_list.size(); k++) {
                                if (k <= nextID) {
                                    Dt_list.get(k).setVisibility(View.VISIBLE);
                                } else {
                                    Dt_list.get(k).setVisibility(View.GONE);
                                }
                            }
                            scrollHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Scrolls so the tapped column is at the left edge, with the
                                    // refilled one beside it; e.g. currentID 2 on a 1080 px screen
                                    // scrolls to x = 1080.
                                    scrollView.smoothScrollTo(currentID * screen_x / 2, 0);
                                }
                            });
                        } else {
                            // Leaf item: it is stored as the selection, columns past nextID are
                            // hidden, then it is reported and the dialog closes.
                            RzGxBzDialogView.this.lbbh = lbbh;
                            RzGxBzDialogView.this.lbmc = lbmc;
                            RzGxBzDialogView.this.lbid = lbid;
                            RzGxBzDialogView.this.pid = pid;
                            for (int k = 0; k < Dt_list.size(); k++) {
                                if (k <= nextID) {
                                    Dt_list.get(k).setVisibility(View.VISIBLE);
                                } else {
                                    Dt_list.get(k).setVisibility(View.GONE);
                                }
                            }
                            handler.sendEmptyMessage(SELECT_RESULT);
                            dismiss();
                        }
                    } else {
                        // Last column: any tap selects the item because no deeper column exists.
                        RzGxBzDialogView.this.lbbh = lbbh;
                        RzGxBzDialogView.this.lbmc = lbmc;
                        RzGxBzDialogView.this.lbid = lbid;
                        RzGxBzDialogView.this.pid = pid;
                        handler.sendEmptyMessage(SELECT_RESULT);
                        dismiss();
                    }

                }
            });
        }
    }

    /**
     * Runs the same steps as the item click listener for a given column and row, but is called
     * from code instead of by a tap. The ls_position parameter hides the field of the same name,
     * so the field is reached as this.ls_position.
     */
    private void ClickOne(final int currentID, final int ls_position) {
        Dt_listAdapter.get(currentID).refresh(ls_position);
        String lbid = Dt_data.get(currentID).get(ls_position).getId();
        final String lbbh = Dt_data.get(currentID).get(ls_position).getLbbh();
        final String lbmc = Dt_data.get(currentID).get(ls_position).getLbmc();
        final String pid = Dt_data.get(currentID).get(ls_position).getPid();
        final int nextID = currentID + 1;
        if (ItemdoubleClick == 1) {//双击事件
            // On the first call lastClickTime is 0, so the difference is far above DELAY and the
            // else branch records the time. A real tap on the same row and column within 1000 ms
            // afterwards then counts as the second tap.
            long clickTime = System.currentTimeMillis();
            if (clickTime - lastClickTime < DELAY && this.ls_position == ls_position && ls_currentID == currentID) {
                RzGxBzDialogView.this.lbbh = lbbh;
                RzGxBzDialogView.this.lbmc = lbmc;
                RzGxBzDialogView.this.lbid = lbid;
                RzGxBzDialogView.this.pid = pid;
                handler.sendEmptyMessage(SELECT_RESULT);
                dismiss();
            } else {
                lastClickTime = clickTime;
            }
            this.ls_position = ls_position;
            ls_currentID = currentID;
        }
        if (nextID < Dt_list.size()) {
            ArrayList<LbbhBean> beans = new ArrayList<LbbhBean>();
            for (int j = 0; j < zjlbs.length; j++) {
                if (zjlbs[j].getPid().equals(lbid)) {
                    beans.add(zjlbs[j]);
                }
            }
            if (beans.size() > 0) {
                Dt_data.set(nextID, beans);
                Dt_listAdapter.get(nextID).refreshData(context, beans);
                for (int k = 0; k < Dt_list.size(); k++) {
                    if (k <= nextID) {
                        Dt_list.get(k).setVisibility(View.VISIBLE);
                    } else {
                        Dt_list.get(k).setVisibility(View.GONE);
                    }
                }
                scrollHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Same scroll as in the click listener; with currentID 0 from onCreate it
                        // scrolls to x = 0.
                        scrollView.smoothScrollTo(currentID * screen_x / 2, 0);
                    }
                });
            } else {
                RzGxBzDialogView.this.lbbh = lbbh;
                RzGxBzDialogView.this.lbmc = lbmc;
                RzGxBzDialogView.this.lbid = lbid;
                RzGxBzDialogView.this.pid = pid;
                for (int k = 0; k < Dt_list.size(); k++) {
                    if (k <= nextID) {
                        Dt_list.get(k).setVisibility(View.VISIBLE);
                    } else {
                        Dt_list.get(k).setVisibility(View.GONE);
                    }
                }
                handler.sendEmptyMessage(SELECT_RESULT);
                dismiss();
            }
        } else {
            RzGxBzDialogView.this.lbbh = lbbh;
            RzGxBzDialogView.this.lbmc = lbmc;
            RzGxBzDialogView.this.lbid = lbid;
            RzGxBzDialogView.this.pid = pid;
            handler.sendEmptyMessage(SELECT_RESULT);
            dismiss();
        }

    }

    @Override
    public void onClick(View v) {
        // Cancel closes the dialog without sending SELECT_RESULT, leaving the stored selection
        // fields as they were.
        if (v.getId() == R.id.te_cancel) {
            dismiss();
        }
    }
}
