/*
 * Binds RmjdActivity's list and refresh layout from a root view, and unbind nulls them again; a
 * second unbind throws because the target is already null.
 */
package com.elredex.zaez.zk.activity.mainfragment.lyjd;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.view.RefreshLayout;

public class RmjdActivity_ViewBinding implements Unbinder {
  private RmjdActivity target;

  public RmjdActivity_ViewBinding(RmjdActivity target) {
    // With no root given, the activity's whole window decor view is searched, so binding must
    // follow setting a layout that holds both ids.
    this(target, target.getWindow().getDecorView());
  }

  public RmjdActivity_ViewBinding(RmjdActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another class, throws here with the field named.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    RmjdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.refreshLayout = null;
  }
}
