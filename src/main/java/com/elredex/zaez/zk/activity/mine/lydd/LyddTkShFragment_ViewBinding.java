/*
 * Assigns the fragment's listView and refreshLayout from the inflated root view and sets them to
 * null on unbind. onCreateView creates this binding through ButterKnife.bind and keeps it in
 * unbinder.
 */
package com.elredex.zaez.zk.activity.mine.lydd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.view.RefreshLayout;

public class LyddTkShFragment_ViewBinding implements Unbinder {
  private LyddTkShFragment target;

  @UiThread
  public LyddTkShFragment_ViewBinding(LyddTkShFragment target, View source) {
    this.target = target;

    // If either view is missing from the layout, the lookup throws.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LyddTkShFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.refreshLayout = null;
  }
}
