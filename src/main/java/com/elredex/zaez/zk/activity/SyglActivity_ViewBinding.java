/*
 * Connects SyglActivity's listView and refreshLayout fields to the views in its layout, and clears
 * them on unbind.
 */
package com.elredex.zaez.zk.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.view.RefreshLayout;

public class SyglActivity_ViewBinding implements Unbinder {
  private SyglActivity target;

  public SyglActivity_ViewBinding(SyglActivity target) {
    // With no source view given, lookups start from the window's decor view, which contains the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public SyglActivity_ViewBinding(SyglActivity target, View source) {
    this.target = target;

    // A required lookup fails when the id is missing or the view has another type.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    SyglActivity target = this.target;
    // A second unbind call throws, since the first one has already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.refreshLayout = null;
  }
}
