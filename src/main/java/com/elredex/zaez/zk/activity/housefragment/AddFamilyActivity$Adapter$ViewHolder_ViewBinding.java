/*
 * Fills the seven view fields of one member-row ViewHolder from its row view and later clears
 * them. The constructor looks up each view by id inside the given row and casts it to the field's
 * type. If a view is missing or has another type, the lookup fails with an exception that names
 * the field. The unbind method nulls every field.
 */
package com.elredex.zaez.zk.activity.housefragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.view.OvalImageView;

public class AddFamilyActivity$Adapter$ViewHolder_ViewBinding implements Unbinder {
  private AddFamilyActivity.Adapter.ViewHolder target;

  public AddFamilyActivity$Adapter$ViewHolder_ViewBinding(AddFamilyActivity.Adapter.ViewHolder target,
      View source) {
    this.target = target;

    // Views are searched only inside this row's view, so each recycled row gets its own set of
    // fields.
    target.imaHeadIcon = Utils.findRequiredViewAsType(source, R.id.imaHeadIcon, "field 'imaHeadIcon'", OvalImageView.class);
    target.tePersonName = Utils.findRequiredViewAsType(source, R.id.tePersonName, "field 'tePersonName'", TextView.class);
    target.tePhoneNum = Utils.findRequiredViewAsType(source, R.id.tePhoneNum, "field 'tePhoneNum'", TextView.class);
    target.teSfz = Utils.findRequiredViewAsType(source, R.id.teSfz, "field 'teSfz'", TextView.class);
    target.teDelete = Utils.findRequiredViewAsType(source, R.id.teDelete, "field 'teDelete'", TextView.class);
    target.teJr = Utils.findRequiredViewAsType(source, R.id.teJr, "field 'teJr'", TextView.class);
    target.teCzr = Utils.findRequiredViewAsType(source, R.id.teCzr, "field 'teCzr'", TextView.class);
  }

  @Override
  public void unbind() {
    AddFamilyActivity.Adapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding must be released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields marks the binding as released, and the null check above
    // relies on that.
    this.target = null;

    target.imaHeadIcon = null;
    target.tePersonName = null;
    target.tePhoneNum = null;
    target.teSfz = null;
    target.teDelete = null;
    target.teJr = null;
    target.teCzr = null;
  }
}
