/*
 * Fills the row holder's twelve TextView fields and one LinearLayout field from a row view,
 * looking each up by id, and clears them again on unbind. The constructor does every lookup at
 * once, so a row layout that lacks any of these ids fails when the holder is built, not later when
 * the field is first used.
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

public class LyddYzfFragment$Adapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets this to null, which also marks the binding as spent.
   */
  private LyddYzfFragment.Adapter.ViewHolder target;

  @UiThread
  public LyddYzfFragment$Adapter$ViewHolder_ViewBinding(LyddYzfFragment.Adapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class;
    // the quoted field text goes into that error message.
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
    LyddYzfFragment.Adapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views.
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
