/*
 * ButterKnife binding that fills RlsbActivity's @BindView fields llRlsb and imgPerson from a view
 * hierarchy and clears them again in unbind. findRequiredViewAsType throws when an id is missing
 * or has the wrong view type, so a layout change shows up at bind time.
 */
package com.elredex.zaez.zk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.elredex.zaez.zk.R;

public class RlsbActivity_ViewBinding implements Unbinder {
  private RlsbActivity target;

  @UiThread
  public RlsbActivity_ViewBinding(RlsbActivity target) {
    // Using the window's decor view as the source lets the lookups cover the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RlsbActivity_ViewBinding(RlsbActivity target, View source) {
    this.target = target;

    target.llRlsb = Utils.findRequiredViewAsType(source, R.id.llRlsb, "field 'llRlsb'", LinearLayout.class);
    target.imgPerson = Utils.findRequiredViewAsType(source, R.id.imgPerson, "field 'imgPerson'", RoundedImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RlsbActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are, so a second unbind fails fast with
    // IllegalStateException.
    this.target = null;

    target.llRlsb = null;
    target.imgPerson = null;
  }
}
