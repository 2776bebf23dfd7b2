/*
 * Sets the detail row holder's single ImageView from a row view by id and nulls it on unbind. A
 * second unbind throws because the stored target is already gone.
 */
package com.elredex.zaez.zk.activity.mine.zlht;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elredex.zaez.zk.R;

public class ZlhtMxActivity$Adapter$ViewHolder_ViewBinding implements Unbinder {
  private ZlhtMxActivity.Adapter.ViewHolder target;

  public ZlhtMxActivity$Adapter$ViewHolder_ViewBinding(ZlhtMxActivity.Adapter.ViewHolder target, View source) {
    this.target = target;

    // The lookup fails with an exception when the row layout has no image view with this id.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ZlhtMxActivity.Adapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;
    
    target.imageView = null;
  }
}
