/*
 * Fills the detail activity's title text, oval image and web view from its layout, and sets them
 * back to null on unbind.
 */
package com.elredex.zaez.zk.activity.mainfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.view.OvalImageView;

public class MainXcMxActivity_ViewBinding implements Unbinder {
  private MainXcMxActivity target;

  /**
   * Binds against the window's decor view, so the views are found anywhere in the activity's
   * content once it has been set.
   */
  @UiThread
  public MainXcMxActivity_ViewBinding(MainXcMxActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainXcMxActivity_ViewBinding(MainXcMxActivity target, View source) {
    this.target = target;

    target.teActivity = Utils.findRequiredViewAsType(source, R.id.teActivity, "field 'teActivity'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", OvalImageView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainXcMxActivity target = this.target;
    // Fails on a second unbind because the target reference has already been dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teActivity = null;
    target.imageView = null;
    target.webView = null;
  }
}
