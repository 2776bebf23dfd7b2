/*
 * Binds the four TextViews of a house-list row holder from a row view: the constructor looks each
 * id up under source and assigns it to target, failing if a view is absent or of another type, and
 * unbind clears those fields again.
 */
package com.elredex.zaez.zk.activity.mainfragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elredex.zaez.zk.R;

public class HouseManagerFragment$Adapter$ViewHolder_ViewBinding implements Unbinder {
  private HouseManagerFragment.Adapter.ViewHolder target;

  public HouseManagerFragment$Adapter$ViewHolder_ViewBinding(HouseManagerFragment.Adapter.ViewHolder target,
      View source) {
    this.target = target;

    target.teHouseName = Utils.findRequiredViewAsType(source, R.id.teHouseName, "field 'teHouseName'", TextView.class);
    target.teHouseArea = Utils.findRequiredViewAsType(source, R.id.teHouseArea, "field 'teHouseArea'", TextView.class);
    target.teSwmr = Utils.findRequiredViewAsType(source, R.id.teSwmr, "field 'teSwmr'", TextView.class);
    target.teYmr = Utils.findRequiredViewAsType(source, R.id.teYmr, "field 'teYmr'", TextView.class);
  }

  @Override
  public void unbind() {
    HouseManagerFragment.Adapter.ViewHolder target = this.target;
    // A second unbind throws here, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teHouseName = null;
    target.teHouseArea = null;
    target.teSwmr = null;
    target.teYmr = null;
  }
}
