/*
 * Fills the list row holder's textView from the inflated row view, and clears it again when
 * unbound.
 */
package com.elredex.zaez.zk.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elredex.zaez.zk.R;

public class SyglActivity$Adapter$ViewHolder_ViewBinding implements Unbinder {
  private SyglActivity.Adapter.ViewHolder target;

  public SyglActivity$Adapter$ViewHolder_ViewBinding(SyglActivity.Adapter.ViewHolder target,
      View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    SyglActivity.Adapter.ViewHolder target = this.target;
    // unbind works once; a second call throws because the target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
