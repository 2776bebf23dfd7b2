/*
 * ButterKnife binding that fills the list row ViewHolder's textView from the row view given as
 * source and nulls it on unbind. It has no one-argument constructor, because a ViewHolder has no
 * window to search. findRequiredViewAsType throws when the row layout lacks a TextView with that
 * id.
 */
package com.elredex.zaez.zk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elredex.zaez.zk.R;

public class SmrzActivity$Adapter$ViewHolder_ViewBinding implements Unbinder {
  private SmrzActivity.Adapter.ViewHolder target;

  @UiThread
  public SmrzActivity$Adapter$ViewHolder_ViewBinding(SmrzActivity.Adapter.ViewHolder target,
      View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmrzActivity.Adapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw IllegalStateException.
    this.target = null;

    target.textView = null;
  }
}
