/*
 * Binds and releases the views of one article row holder: the constructor looks up the title, the
 * three oval images and the time inside the row's view and stores them in the holder's fields, and
 * unbind sets them back to null so the holder no longer keeps the views.
 */
package com.elredex.zaez.zk.activity.mainfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.view.OvalImageView;

public class MainFragment$Adapter$ViewHolder_ViewBinding implements Unbinder {
  private MainFragment.Adapter.ViewHolder target;

  @UiThread
  public MainFragment$Adapter$ViewHolder_ViewBinding(MainFragment.Adapter.ViewHolder target,
      View source) {
    this.target = target;

    target.teTitle = Utils.findRequiredViewAsType(source, R.id.teTitle, "field 'teTitle'", TextView.class);
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'imageView1'", OvalImageView.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", OvalImageView.class);
    target.imageView3 = Utils.findRequiredViewAsType(source, R.id.imageView3, "field 'imageView3'", OvalImageView.class);
    target.teTime = Utils.findRequiredViewAsType(source, R.id.teTime, "field 'teTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment.Adapter.ViewHolder target = this.target;
    // Unbinding works only once: target is cleared just below, so a second call fails here instead
    // of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teTitle = null;
    target.imageView1 = null;
    target.imageView2 = null;
    target.imageView3 = null;
    target.teTime = null;
  }
}
