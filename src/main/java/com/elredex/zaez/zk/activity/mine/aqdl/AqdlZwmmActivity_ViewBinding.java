/*
 * Assigns the fingerprint activity's image view by id, and unbind nulls it again.
 */
package com.elredex.zaez.zk.activity.mine.aqdl;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elredex.zaez.zk.R;

public class AqdlZwmmActivity_ViewBinding implements Unbinder {
  private AqdlZwmmActivity target;

  public AqdlZwmmActivity_ViewBinding(AqdlZwmmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AqdlZwmmActivity_ViewBinding(AqdlZwmmActivity target, View source) {
    this.target = target;

    // The lookup throws if the layout lacks this id or the view is not an ImageView.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    AqdlZwmmActivity target = this.target;
    // A second unbind call throws; the target is cleared before the field is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
