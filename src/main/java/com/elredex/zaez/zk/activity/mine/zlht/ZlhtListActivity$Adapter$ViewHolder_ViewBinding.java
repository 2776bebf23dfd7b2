/*
 * Fills the list row holder's five text fields from a row view by resource id, and clears them
 * again on unbind. The constructor must run with the inflated row before any field is read, and
 * each lookup throws if its id is missing or the view found is of another type.
 */
package com.elredex.zaez.zk.activity.mine.zlht;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elredex.zaez.zk.R;

public class ZlhtListActivity$Adapter$ViewHolder_ViewBinding implements Unbinder {
  private ZlhtListActivity.Adapter.ViewHolder target;

  public ZlhtListActivity$Adapter$ViewHolder_ViewBinding(ZlhtListActivity.Adapter.ViewHolder target, View source) {
    this.target = target;

    target.teHouseName = Utils.findRequiredViewAsType(source, R.id.teHouseName, "field 'teHouseName'", TextView.class);
    target.teWqy = Utils.findRequiredViewAsType(source, R.id.teWqy, "field 'teWqy'", TextView.class);
    target.teYqy = Utils.findRequiredViewAsType(source, R.id.teYqy, "field 'teYqy'", TextView.class);
    target.teHouseArea = Utils.findRequiredViewAsType(source, R.id.teHouseArea, "field 'teHouseArea'", TextView.class);
    target.teDate = Utils.findRequiredViewAsType(source, R.id.teDate, "field 'teDate'", TextView.class);
  }

  @Override
  public void unbind() {
    ZlhtListActivity.Adapter.ViewHolder target = this.target;
    // A second unbind finds the target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;
    
    target.teHouseName = null;
    target.teWqy = null;
    target.teYqy = null;
    target.teHouseArea = null;
    target.teDate = null;
  }
}
