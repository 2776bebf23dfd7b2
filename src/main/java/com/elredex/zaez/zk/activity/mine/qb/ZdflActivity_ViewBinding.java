/*
 * Binds the tab layout and view pager of the three-tab screen by id and clears them on unbind. The
 * one-argument constructor searches the window decor view, a missing id throws, and a second
 * unbind throws.
 */
package com.elredex.zaez.zk.activity.mine.qb;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elredex.zaez.zk.R;

public class ZdflActivity_ViewBinding implements Unbinder {
  private ZdflActivity target;

  public ZdflActivity_ViewBinding(ZdflActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ZdflActivity_ViewBinding(ZdflActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ZdflActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
