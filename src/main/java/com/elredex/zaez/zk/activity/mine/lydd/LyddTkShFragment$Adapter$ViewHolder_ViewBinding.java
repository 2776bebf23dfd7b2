/*
 * Binds the list row's views to the adapter's ViewHolder fields and clears them again. The
 * constructor looks up each view id under source and assigns it, cast to TextView or LinearLayout,
 * to the matching holder field. unbind sets the same fields to null and drops the holder
 * reference, and it can run only once per binding.
 */
package com.elredex.zaez.zk.activity.mine.lydd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elredex.zaez.zk.R;

public class LyddTkShFragment$Adapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It is null after unbind, which is how a second unbind is detected.
   */
  private LyddTkShFragment.Adapter.ViewHolder target;

  @UiThread
  public LyddTkShFragment$Adapter$ViewHolder_ViewBinding(LyddTkShFragment.Adapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // so the row layout must contain every one of these ids.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.teCyrs = Utils.findRequiredViewAsType(source, R.id.teCyrs, "field 'teCyrs'", TextView.class);
    target.teCyrq = Utils.findRequiredViewAsType(source, R.id.teCyrq, "field 'teCyrq'", TextView.class);
    target.teSqtkz = Utils.findRequiredViewAsType(source, R.id.teSqtkz, "field 'teSqtkz'", TextView.class);
    target.teDdbh = Utils.findRequiredViewAsType(source, R.id.teDdbh, "field 'teDdbh'", TextView.class);
    target.teJe = Utils.findRequiredViewAsType(source, R.id.teJe, "field 'teJe'", TextView.class);
    target.teQxdd = Utils.findRequiredViewAsType(source, R.id.teQxdd, "field 'teQxdd'", TextView.class);
    target.teScjl = Utils.findRequiredViewAsType(source, R.id.teScjl, "field 'teScjl'", TextView.class);
    target.teSqtk = Utils.findRequiredViewAsType(source, R.id.teSqtk, "field 'teSqtk'", TextView.class);
    target.teWzf = Utils.findRequiredViewAsType(source, R.id.teWzf, "field 'teWzf'", TextView.class);
    target.teYzf = Utils.findRequiredViewAsType(source, R.id.teYzf, "field 'teYzf'", TextView.class);
    target.teYtk = Utils.findRequiredViewAsType(source, R.id.teYtk, "field 'teYtk'", TextView.class);
    target.llButton = Utils.findRequiredViewAsType(source, R.id.llButton, "field 'llButton'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LyddTkShFragment.Adapter.ViewHolder target = this.target;
    // Calling unbind twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.teCyrs = null;
    target.teCyrq = null;
    target.teSqtkz = null;
    target.teDdbh = null;
    target.teJe = null;
    target.teQxdd = null;
    target.teScjl = null;
    target.teSqtk = null;
    target.teWzf = null;
    target.teYzf = null;
    target.teYtk = null;
    target.llButton = null;
  }
}
