/*
 * Binds the fragment's listView and refreshLayout to views found by id in its inflated layout. The
 * fragment keeps the returned Unbinder and calls unbind in onDestroyView, which nulls both fields.
 */
package com.elredex.zaez.zk.activity.mine.zd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.view.RefreshLayout;

public class ZdYzfFragment_ViewBinding implements Unbinder {
  private ZdYzfFragment target;

  @UiThread
  public ZdYzfFragment_ViewBinding(ZdYzfFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZdYzfFragment target = this.target;
    // A second unbind throws rather than passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.refreshLayout = null;
  }
}
