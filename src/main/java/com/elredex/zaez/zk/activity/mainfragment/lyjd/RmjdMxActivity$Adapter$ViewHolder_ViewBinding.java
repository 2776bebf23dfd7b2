/*
 * Binds the three views of one date row in the booking dialog's grid to a ViewHolder, and clears
 * them again on unbind; the holder's constructor creates it through ButterKnife.bind(this, v) on
 * the inflated row view.
 */
package com.elredex.zaez.zk.activity.mainfragment.lyjd;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elredex.zaez.zk.R;

public class RmjdMxActivity$Adapter$ViewHolder_ViewBinding implements Unbinder {
  private com.elredex.zaez.zk.activity.mainfragment.lyjd.RmjdMxActivity.Adapter.ViewHolder target;

  public RmjdMxActivity$Adapter$ViewHolder_ViewBinding(com.elredex.zaez.zk.activity.mainfragment.lyjd.RmjdMxActivity.Adapter.ViewHolder target,
      View source) {
    this.target = target;

    target.teDate = Utils.findRequiredViewAsType(source, R.id.teDate, "field 'teDate'", TextView.class);
    target.teMoney = Utils.findRequiredViewAsType(source, R.id.teMoney, "field 'teMoney'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    com.elredex.zaez.zk.activity.mainfragment.lyjd.RmjdMxActivity.Adapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teDate = null;
    target.teMoney = null;
    target.llContent = null;
  }
}
