/*
 * Looks up the fragment's list view and refresh layout by id in its inflated layout and assigns
 * them to the fragment's fields; unbind clears both fields and marks the binding as spent.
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

public class LyddYzfFragment_ViewBinding implements Unbinder {
  private LyddYzfFragment target;

  @UiThread
  public LyddYzfFragment_ViewBinding(LyddYzfFragment target, View source) {
    this.target = target;

    // Both lookups throw if the id is absent or the view has another class, so onCreateView fails
    // early on a layout that does not match.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LyddYzfFragment target = this.target;
    // Unbinding a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.refreshLayout = null;
  }
}
