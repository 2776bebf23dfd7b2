/*
 * Fills the fragment's refreshLayout and listView fields from its root view, and clears them on
 * unbind. LifeFragment creates it through ButterKnife.bind in onCreateView and releases it in
 * onDestroyView through the stored Unbinder.
 */
package com.elredex.zaez.zk.activity.mainfragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.view.RefreshLayout;

public class LifeFragment_ViewBinding implements Unbinder {
    private LifeFragment target;

    @UiThread
    public LifeFragment_ViewBinding(LifeFragment target, View source) {
        this.target = target;

        // A missing id or wrong view type throws here, so the fragment never runs with these
        // fields unset.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    }

    @Override
    public void unbind() {
        LifeFragment target = this.target;
        // Unbinding twice throws, because the target is dropped on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.listView = null;
    }
}
