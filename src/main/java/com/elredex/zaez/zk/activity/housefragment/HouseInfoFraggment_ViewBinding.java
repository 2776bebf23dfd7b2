/*
 * Binds the fragment's eleven view fields to views found by id in the inflated layout, and sets
 * them back to null on unbind. ButterKnife.bind in onCreateView creates this object, and
 * onDestroyView calls unbind on it through the returned Unbinder.
 */
package com.elredex.zaez.zk.activity.housefragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elredex.zaez.zk.R;

public class HouseInfoFraggment_ViewBinding implements Unbinder {
  private HouseInfoFraggment target;

  @UiThread
  public HouseInfoFraggment_ViewBinding(HouseInfoFraggment target, View source) {
    this.target = target;

    target.teOpenlockEtime = Utils.findRequiredViewAsType(source, R.id.teOpenlockEtime, "field 'teOpenlockEtime'", TextView.class);
    target.teJjks = Utils.findRequiredViewAsType(source, R.id.teJjks, "field 'teJjks'", TextView.class);
    target.teAlert = Utils.findRequiredViewAsType(source, R.id.teAlert, "field 'teAlert'", TextView.class);
    target.teHouseNum = Utils.findRequiredViewAsType(source, R.id.teHouseNum, "field 'teHouseNum'", TextView.class);
    target.teSdl = Utils.findRequiredViewAsType(source, R.id.teSdl, "field 'teSdl'", TextView.class);
    target.llHouseNum = Utils.findRequiredViewAsType(source, R.id.llHouseNum, "field 'llHouseNum'", LinearLayout.class);
    target.teHouseArea = Utils.findRequiredViewAsType(source, R.id.teHouseArea, "field 'teHouseArea'", TextView.class);
    target.imaJs = Utils.findRequiredViewAsType(source, R.id.imaJs, "field 'imaJs'", ImageView.class);
    target.imaFamily = Utils.findRequiredViewAsType(source, R.id.imaFamily, "field 'imaFamily'", ImageView.class);
    target.imaSelectHouse = Utils.findRequiredViewAsType(source, R.id.imaSelectHouse, "field 'imaSelectHouse'", ImageView.class);
    target.tehD = Utils.findRequiredViewAsType(source, R.id.tehD, "field 'tehD'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HouseInfoFraggment target = this.target;
    // target is cleared on the first unbind, so a second call throws. Unbind must run once per
    // bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teOpenlockEtime = null;
    target.teJjks = null;
    target.teAlert = null;
    target.teHouseNum = null;
    target.teSdl = null;
    target.llHouseNum = null;
    target.teHouseArea = null;
    target.imaJs = null;
    target.imaFamily = null;
    target.imaSelectHouse = null;
    target.tehD = null;
  }
}
