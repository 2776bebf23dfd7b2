/*
 * Looks up RegisterActivity's eight @BindView fields in a root view, by default the window's decor
 * view, and casts each to its declared widget type. A missing or mistyped view raises an error
 * naming the field. unbind nulls every field and forgets the target, so the binding no longer
 * keeps the activity's views reachable.
 */
package com.elredex.zaez.zk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elredex.zaez.zk.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    // target is stored first so that unbind can later null the same fields it fills here.
    this.target = target;

    target.edPhoneNum = Utils.findRequiredViewAsType(source, R.id.edPhoneNum, "field 'edPhoneNum'", EditText.class);
    target.edCode = Utils.findRequiredViewAsType(source, R.id.edCode, "field 'edCode'", EditText.class);
    target.teGetCode = Utils.findRequiredViewAsType(source, R.id.teGetCode, "field 'teGetCode'", TextView.class);
    target.teFwxy = Utils.findRequiredViewAsType(source, R.id.teFwxy, "field 'teFwxy'", TextView.class);
    target.teYstk = Utils.findRequiredViewAsType(source, R.id.teYstk, "field 'teYstk'", TextView.class);
    target.btnLNext = Utils.findRequiredViewAsType(source, R.id.btnLNext, "field 'btnLNext'", Button.class);
    target.teGoRegister = Utils.findRequiredViewAsType(source, R.id.teGoRegister, "field 'teGoRegister'", TextView.class);
    target.imaCheck = Utils.findRequiredViewAsType(source, R.id.imaCheck, "field 'imaCheck'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // Calling unbind twice throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edPhoneNum = null;
    target.edCode = null;
    target.teGetCode = null;
    target.teFwxy = null;
    target.teYstk = null;
    target.btnLNext = null;
    target.teGoRegister = null;
    target.imaCheck = null;
  }
}
