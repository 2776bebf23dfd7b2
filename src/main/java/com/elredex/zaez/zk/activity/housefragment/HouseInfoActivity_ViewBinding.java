/*
 * Binds the twelve views of HouseInfoActivity to their fields by id and clears them on unbind. The
 * one-argument constructor uses the activity's decor view as the search root, and the two-argument
 * one takes any given view. Both are marked to run on the UI thread. Each lookup throws if its
 * view is missing or of another type, so every id must exist in the layout.
 */
package com.elredex.zaez.zk.activity.housefragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elredex.zaez.zk.R;

public class HouseInfoActivity_ViewBinding implements Unbinder {
  private HouseInfoActivity target;

  @UiThread
  public HouseInfoActivity_ViewBinding(HouseInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HouseInfoActivity_ViewBinding(HouseInfoActivity target, View source) {
    // target is kept so that unbind can later null the same fields.
    this.target = target;

    target.teHouseName = Utils.findRequiredViewAsType(source, R.id.teHouseName, "field 'teHouseName'", TextView.class);
    target.teDz = Utils.findRequiredViewAsType(source, R.id.teDz, "field 'teDz'", TextView.class);
    target.teZd = Utils.findRequiredViewAsType(source, R.id.teZd, "field 'teZd'", TextView.class);
    target.teCzzt = Utils.findRequiredViewAsType(source, R.id.teCzzt, "field 'teCzzt'", TextView.class);
    target.btnZtzl = Utils.findRequiredViewAsType(source, R.id.btnZtzl, "field 'btnZtzl'", Button.class);
    target.teSysj = Utils.findRequiredViewAsType(source, R.id.teSysj, "field 'teSysj'", TextView.class);
    target.btnTzzl = Utils.findRequiredViewAsType(source, R.id.btnTzzl, "field 'btnTzzl'", Button.class);
    target.tePassword = Utils.findRequiredViewAsType(source, R.id.tePassword, "field 'tePassword'", TextView.class);
    target.btnXgmm = Utils.findRequiredViewAsType(source, R.id.btnXgmm, "field 'btnXgmm'", Button.class);
    target.teSzt = Utils.findRequiredViewAsType(source, R.id.teSzt, "field 'teSzt'", TextView.class);
    target.btnSqaz = Utils.findRequiredViewAsType(source, R.id.btnSqaz, "field 'btnSqaz'", Button.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HouseInfoActivity target = this.target;
    // Nulling target before the fields makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the activity's references to the views, so none of them may be
    // used after unbind.
    target.teHouseName = null;
    target.teDz = null;
    target.teZd = null;
    target.teCzzt = null;
    target.btnZtzl = null;
    target.teSysj = null;
    target.btnTzzl = null;
    target.tePassword = null;
    target.btnXgmm = null;
    target.teSzt = null;
    target.btnSqaz = null;
    target.listView = null;
  }
}
