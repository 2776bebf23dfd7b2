/*
 * Fills the three view fields of a hot-strip row holder from the row's views with the matching
 * ids, and clears them again on unbind. The holder's constructor triggers this binding through
 * ButterKnife.bind.
 */
package com.elredex.zaez.zk.activity.mainfragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elredex.zaez.zk.R;

public class LifeFragment$AdapterRm$ViewHolder_ViewBinding implements Unbinder {
  private LifeFragment.AdapterRm.ViewHolder target;

  @UiThread
  public LifeFragment$AdapterRm$ViewHolder_ViewBinding(LifeFragment.AdapterRm.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws at once if the id is missing or has another view type; the quoted field
    // name goes into the error message.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LifeFragment.AdapterRm.ViewHolder target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textView = null;
    target.llContent = null;
  }
}
