/*
 * Connects the fields of one order row's holder to the views of a row layout, and lets them go
 * again. ButterKnife.bind in the ViewHolder constructor finds this class by taking the holder's
 * binary class name and adding "_ViewBinding". The constructor looks up each view by id in the row
 * and stores it in the field of the same name, typed as TextView or LinearLayout. unbind first
 * clears the stored target and then sets every holder field to null.
 */
package com.elredex.zaez.zk.activity.mine.lydd;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elredex.zaez.zk.R;

public class LyddWzfFragment$Adapter$ViewHolder_ViewBinding implements Unbinder {
  private LyddWzfFragment.Adapter.ViewHolder target;

  public LyddWzfFragment$Adapter$ViewHolder_ViewBinding(LyddWzfFragment.Adapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the id is missing from the row layout or the view
    // there has another type. The quoted field name goes into that error, so a layout change
    // breaks when the row is inflated, not later.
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
  public void unbind() {
    LyddWzfFragment.Adapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one already set target to null.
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
