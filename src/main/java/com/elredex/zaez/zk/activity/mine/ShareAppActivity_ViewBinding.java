/*
 * Looks up imageView and llContent in the activity's view tree and assigns them to the activity's
 * fields, and unbind sets them back to null.
 */
package com.elredex.zaez.zk.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elredex.zaez.zk.R;

public class ShareAppActivity_ViewBinding implements Unbinder {
  private ShareAppActivity target;

  @UiThread
  public ShareAppActivity_ViewBinding(ShareAppActivity target) {
    // Uses the window's decor view as the root, so it only finds the views after the layout has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareAppActivity_ViewBinding(ShareAppActivity target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareAppActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.llContent = null;
  }
}
