package com.elredex.zaez.zk.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * SwipeRefreshLayout with 上拉加载 (load more) for the first ListView inside it. When the list comes
 * to rest on its last row and no load or refresh is running, a "加载中..." footer is shown and the
 * OnLoadListener is called; the caller ends the load with setLoading(false). The content may also
 * be something other than a list, in which case only pull-to-refresh works.
 */
public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    /**
     * Called on the UI thread when the list has been scrolled to its last row.
     */
    public interface OnLoadListener {
        void onLoad();
    }

    private ListView listView;
    private OnLoadListener onLoadListener;
    private boolean loading = false;
    private TextView footerView;

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        footerView = new TextView(context);
        footerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(padding, padding, padding, padding);
        footerView.setTextColor(Color.GRAY);
        footerView.setText("加载中...");
    }

    /**
     * The list is looked up here, so the listener must be set after the content is inflated.
     */
    public void setOnLoadListener(OnLoadListener loadListener) {
        onLoadListener = loadListener;
        listView = findListView(this);
        if (listView != null) {
            listView.setOnScrollListener(this);
        }
    }

    private static ListView findListView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ListView) {
                return (ListView) child;
            }
            if (child instanceof ViewGroup) {
                ListView found = findListView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public boolean getLoading() {
        return loading;
    }

    /**
     * Shows the footer while loading and removes it when the load is over.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        if (listView == null) {
            return;
        }
        listView.removeFooterView(footerView);
        if (loading) {
            listView.addFooterView(footerView, null, false);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState != SCROLL_STATE_IDLE || onLoadListener == null || loading || isRefreshing()) {
            return;
        }
        // Header and footer rows alone do not count as a list to page through.
        int rows = listView.getCount() - listView.getHeaderViewsCount() - listView.getFooterViewsCount();
        if (rows > 0 && listView.getLastVisiblePosition() == listView.getCount() - 1) {
            setLoading(true);
            onLoadListener.onLoad();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
