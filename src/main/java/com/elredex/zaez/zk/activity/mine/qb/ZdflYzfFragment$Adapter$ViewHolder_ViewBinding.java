/*
 * Fills the teHouseArea, teJe and teSj fields of a ZdflYzfFragment.Adapter.ViewHolder from one row
 * view by id and type, and clears them again when unbind is called.
 */
package com.elredex.zaez.zk.activity.mine.qb;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elredex.zaez.zk.R;

public class ZdflYzfFragment$Adapter$ViewHolder_ViewBinding implements Unbinder {
  private ZdflYzfFragment.Adapter.ViewHolder target;

  @UiThread
  public ZdflYzfFragment$Adapter$ViewHolder_ViewBinding(ZdflYzfFragment.Adapter.ViewHolder target,
      View source) {
    this.target = target;

    target.teHouseArea = Utils.findRequiredViewAsType(source, R.id.teHouseArea, "field 'teHouseArea'", TextView.class);
    target.teJe = Utils.findRequiredViewAsType(source, R.id.teJe, "field 'teJe'", TextView.class);
    target.teSj = Utils.findRequiredViewAsType(source, R.id.teSj, "field 'teSj'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZdflYzfFragment.Adapter.ViewHolder target = this.target;
    // target is nulled on the first unbind, so calling unbind a second time throws instead of
    // clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teHouseArea = null;
    target.teJe = null;
    target.teSj = null;
  }
}
