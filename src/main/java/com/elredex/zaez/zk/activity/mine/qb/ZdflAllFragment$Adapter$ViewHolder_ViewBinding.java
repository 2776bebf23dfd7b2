/*
 * Looks up the three text views of one bill row by resource id and stores them in the row holder's
 * fields. unbind later sets those fields back to null. The constructor must run before unbind, and
 * each binding object can be unbound only once.
 */
package com.elredex.zaez.zk.activity.mine.qb;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elredex.zaez.zk.R;

public class ZdflAllFragment$Adapter$ViewHolder_ViewBinding implements Unbinder {
  private ZdflAllFragment.Adapter.ViewHolder target;

  @UiThread
  public ZdflAllFragment$Adapter$ViewHolder_ViewBinding(ZdflAllFragment.Adapter.ViewHolder target,
      View source) {
    this.target = target;

    target.teHouseArea = Utils.findRequiredViewAsType(source, R.id.teHouseArea, "field 'teHouseArea'", TextView.class);
    target.teJe = Utils.findRequiredViewAsType(source, R.id.teJe, "field 'teJe'", TextView.class);
    target.teSj = Utils.findRequiredViewAsType(source, R.id.teSj, "field 'teSj'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZdflAllFragment.Adapter.ViewHolder target = this.target;
    // Once target has been set to null, a second unbind call throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teHouseArea = null;
    target.teJe = null;
    target.teSj = null;
  }
}
