/*
 * Assigns the activity's two EditText fields from the layout by view ID and clears them again on
 * unbind.
 */
package com.elredex.zaez.zk.activity.mainfragment.lyjd;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elredex.zaez.zk.R;

public class RmjdDdEditActivity_ViewBinding implements Unbinder {
  private RmjdDdEditActivity target;

  public RmjdDdEditActivity_ViewBinding(RmjdDdEditActivity target) {
    // Searches the whole window decor view for the bound IDs.
    this(target, target.getWindow().getDecorView());
  }

  public RmjdDdEditActivity_ViewBinding(RmjdDdEditActivity target, View source) {
    this.target = target;

    target.edZsxm = Utils.findRequiredViewAsType(source, R.id.edZsxm, "field 'edZsxm'", EditText.class);
    target.edZssfz = Utils.findRequiredViewAsType(source, R.id.edZssfz, "field 'edZssfz'", EditText.class);
  }

  @Override
  public void unbind() {
    RmjdDdEditActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edZsxm = null;
    target.edZssfz = null;
  }
}
