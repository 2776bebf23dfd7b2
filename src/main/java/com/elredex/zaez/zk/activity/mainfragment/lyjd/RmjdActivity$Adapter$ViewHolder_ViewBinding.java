/*
 * Fills a list row holder's oval image and three text fields from the row view passed in. unbind
 * nulls them and the held holder, so a second unbind throws.
 */
package com.elredex.zaez.zk.activity.mainfragment.lyjd;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.view.OvalImageView;

public class RmjdActivity$Adapter$ViewHolder_ViewBinding implements Unbinder {
  private RmjdActivity.Adapter.ViewHolder target;

  public RmjdActivity$Adapter$ViewHolder_ViewBinding(RmjdActivity.Adapter.ViewHolder target,
      View source) {
    this.target = target;

    // The image must be an OvalImageView, and a view of another class under that id throws here
    // with the field named.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", OvalImageView.class);
    target.teTitle = Utils.findRequiredViewAsType(source, R.id.teTitle, "field 'teTitle'", TextView.class);
    target.teMs = Utils.findRequiredViewAsType(source, R.id.teMs, "field 'teMs'", TextView.class);
    target.teXq = Utils.findRequiredViewAsType(source, R.id.teXq, "field 'teXq'", TextView.class);
  }

  @Override
  public void unbind() {
    RmjdActivity.Adapter.ViewHolder target = this.target;
    // A null target means this binding was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.teTitle = null;
    target.teMs = null;
    target.teXq = null;
  }
}
