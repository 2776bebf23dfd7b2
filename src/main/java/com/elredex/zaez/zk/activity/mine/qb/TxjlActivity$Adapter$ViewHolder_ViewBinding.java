/*
 * Fills a withdrawal-record row holder's three text fields from the row view and clears them again
 * on unbind; unbind may run only once, since a second call finds the target already null and
 * throws.
 */
package com.elredex.zaez.zk.activity.mine.qb;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elredex.zaez.zk.R;

public class TxjlActivity$Adapter$ViewHolder_ViewBinding implements Unbinder {
  private TxjlActivity.Adapter.ViewHolder target;

  public TxjlActivity$Adapter$ViewHolder_ViewBinding(TxjlActivity.Adapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row layout, so that layout must keep all
    // three ids.
    target.teJe = Utils.findRequiredViewAsType(source, R.id.teJe, "field 'teJe'", TextView.class);
    target.teHouseArea = Utils.findRequiredViewAsType(source, R.id.teHouseArea, "field 'teHouseArea'", TextView.class);
    target.teSj = Utils.findRequiredViewAsType(source, R.id.teSj, "field 'teSj'", TextView.class);
  }

  @Override
  public void unbind() {
    TxjlActivity.Adapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teJe = null;
    target.teHouseArea = null;
    target.teSj = null;
  }
}
