/*
 * Looks up the picture fragment's single image view in its layout and clears that reference again
 * on unbind.
 */
package com.elredex.zaez.zk.activity.mainfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elredex.zaez.zk.R;

public class MainPictureFragment_ViewBinding implements Unbinder {
  private MainPictureFragment target;

  @UiThread
  public MainPictureFragment_ViewBinding(MainPictureFragment target, View source) {
    this.target = target;

    // A missing view, or one of another type, fails here with an exception naming the field rather
    // than later on use.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainPictureFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
