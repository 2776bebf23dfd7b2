/*
 * Binds the six TextView fields of a bill-row holder to the views with matching ids inside one
 * inflated row, and nulls them again on unbind. The constructor has to finish before the adapter
 * reads any holder field. After unbind, the holder keeps no references to the row's views.
 */
package com.elredex.zaez.zk.activity.mine.zd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elredex.zaez.zk.R;

public class ZdYzfFragment$Adapter$ViewHolder_ViewBinding implements Unbinder {
  private ZdYzfFragment.Adapter.ViewHolder target;

  @UiThread
  public ZdYzfFragment$Adapter$ViewHolder_ViewBinding(ZdYzfFragment.Adapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row has no view with this id or it is not a TextView,
    // and the quoted field name is used in that error.
    target.teJe = Utils.findRequiredViewAsType(source, R.id.teJe, "field 'teJe'", TextView.class);
    target.teTitle = Utils.findRequiredViewAsType(source, R.id.teTitle, "field 'teTitle'", TextView.class);
    target.teHouseArea = Utils.findRequiredViewAsType(source, R.id.teHouseArea, "field 'teHouseArea'", TextView.class);
    target.teHouseName = Utils.findRequiredViewAsType(source, R.id.teHouseName, "field 'teHouseName'", TextView.class);
    target.teYzf = Utils.findRequiredViewAsType(source, R.id.teYzf, "field 'teYzf'", TextView.class);
    target.teGozf = Utils.findRequiredViewAsType(source, R.id.teGozf, "field 'teGozf'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZdYzfFragment.Adapter.ViewHolder target = this.target;
    // Clearing target first means a second unbind throws instead of silently nulling fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teJe = null;
    target.teTitle = null;
    target.teHouseArea = null;
    target.teHouseName = null;
    target.teYzf = null;
    target.teGozf = null;
  }
}
