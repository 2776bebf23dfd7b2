/*
 * Butter Knife binding for one alert list row, assigning the row's three text views to its
 * ViewHolder. It is created through ButterKnife.bind in the ViewHolder constructor, with the
 * inflated row view as the source.
 */
package com.elredex.zaez.zk.activity.housefragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elredex.zaez.zk.R;

public class AlertActivity$Adapter$ViewHolder_ViewBinding implements Unbinder {
  private AlertActivity.Adapter.ViewHolder target;

  public AlertActivity$Adapter$ViewHolder_ViewBinding(AlertActivity.Adapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view is not a TextView.
    target.teHouseName = Utils.findRequiredViewAsType(source, R.id.teHouseName, "field 'teHouseName'", TextView.class);
    target.teTime = Utils.findRequiredViewAsType(source, R.id.teTime, "field 'teTime'", TextView.class);
    target.teAlertInfo = Utils.findRequiredViewAsType(source, R.id.teAlertInfo, "field 'teAlertInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    AlertActivity.Adapter.ViewHolder target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teHouseName = null;
    target.teTime = null;
    target.teAlertInfo = null;
  }
}
