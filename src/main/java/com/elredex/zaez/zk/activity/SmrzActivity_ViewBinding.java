/*
 * ButterKnife binding that fills SmrzActivity's five @BindView fields from a view hierarchy and
 * nulls them in unbind. listView is not part of it, because that view lives in the bottom dialog
 * and is looked up by ShowSelectDialog. Any of these views missing or of the wrong type makes
 * findRequiredViewAsType throw at bind time.
 */
package com.elredex.zaez.zk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elredex.zaez.zk.R;

public class SmrzActivity_ViewBinding implements Unbinder {
  private SmrzActivity target;

  @UiThread
  public SmrzActivity_ViewBinding(SmrzActivity target) {
    // Searching the window's decor view covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmrzActivity_ViewBinding(SmrzActivity target, View source) {
    this.target = target;

    target.edName = Utils.findRequiredViewAsType(source, R.id.edName, "field 'edName'", EditText.class);
    target.edSfz = Utils.findRequiredViewAsType(source, R.id.edSfz, "field 'edSfz'", EditText.class);
    target.teQy = Utils.findRequiredViewAsType(source, R.id.teQy, "field 'teQy'", TextView.class);
    target.edXxdz = Utils.findRequiredViewAsType(source, R.id.edXxdz, "field 'edXxdz'", EditText.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmrzActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so only the first unbind succeeds.
    this.target = null;

    target.edName = null;
    target.edSfz = null;
    target.teQy = null;
    target.edXxdz = null;
    // After unbind the fields are null, and any later listener that touches them will fail.
    target.btnNext = null;
  }
}
