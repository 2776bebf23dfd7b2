/*
 * Binds HouseBzsActivity's webView field to the R.id.webView view and clears it again on unbind.
 * The one-argument constructor searches the activity's decor view.
 */
package com.elredex.zaez.zk.activity.housefragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elredex.zaez.zk.R;

public class HouseBzsActivity_ViewBinding implements Unbinder {
  private HouseBzsActivity target;

  @UiThread
  public HouseBzsActivity_ViewBinding(HouseBzsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HouseBzsActivity_ViewBinding(HouseBzsActivity target, View source) {
    this.target = target;

    // Throws if the view is absent or is not a WebView, so the layout must contain it.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HouseBzsActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
