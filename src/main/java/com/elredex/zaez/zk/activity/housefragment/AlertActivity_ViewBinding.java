/*
 * Butter Knife binding that assigns the activity's list view and refresh layout by id under a root
 * view, and sets both fields back to null on unbind.
 */
package com.elredex.zaez.zk.activity.housefragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.view.RefreshLayout;

public class AlertActivity_ViewBinding implements Unbinder {
  private AlertActivity target;

  /**
   * Without an explicit root, the window's decor view is searched.
   */
  public AlertActivity_ViewBinding(AlertActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlertActivity_ViewBinding(AlertActivity target, View source) {
    this.target = target;

    // Throws if either id is missing or has the wrong view type.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    AlertActivity target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.refreshLayout = null;
  }
}
