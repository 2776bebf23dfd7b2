/*
 * Binds HouseManagerFragment's tab layout, pager and refresh layout from its root view, looking
 * each up by id and casting it, and fails if any is missing or of the wrong type. unbind nulls
 * those fields and the held target, so it may be called only once.
 */
package com.elredex.zaez.zk.activity.mainfragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.view.RefreshLayout;

public class HouseManagerFragment_ViewBinding implements Unbinder {
  private HouseManagerFragment target;

  public HouseManagerFragment_ViewBinding(HouseManagerFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.ViewPager = Utils.findRequiredViewAsType(source, R.id.ViewPager, "field 'ViewPager'", ViewPager.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    HouseManagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw the exception above.
    this.target = null;

    target.tabLayout = null;
    target.ViewPager = null;
    target.refreshLayout = null;
  }
}
