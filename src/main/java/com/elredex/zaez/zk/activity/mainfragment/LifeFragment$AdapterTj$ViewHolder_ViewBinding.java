/*
 * Fills the image, title and content fields of a recommended-list row holder from the row's views
 * with the matching ids, and nulls them on unbind. The holder's constructor triggers this binding
 * through ButterKnife.bind.
 */
package com.elredex.zaez.zk.activity.mainfragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.view.OvalImageView;

public class LifeFragment$AdapterTj$ViewHolder_ViewBinding implements Unbinder {
  private LifeFragment.AdapterTj.ViewHolder target;

  @UiThread
  public LifeFragment$AdapterTj$ViewHolder_ViewBinding(LifeFragment.AdapterTj.ViewHolder target,
      View source) {
    this.target = target;

    // The image must be an OvalImageView, matching the holder's field type; any other view type
    // makes the lookup throw.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", OvalImageView.class);
    target.teTitle = Utils.findRequiredViewAsType(source, R.id.teTitle, "field 'teTitle'", TextView.class);
    target.teContent = Utils.findRequiredViewAsType(source, R.id.teContent, "field 'teContent'", TextView.class);
  }

  @Override
  public void unbind() {
    LifeFragment.AdapterTj.ViewHolder target = this.target;
    // Guards against unbinding twice, since the target reference is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.teTitle = null;
    target.teContent = null;
  }
}
