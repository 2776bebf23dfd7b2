/*
 * Connects the five LoginActivity view fields to their views by id and sets them to null again on
 * unbind. Each lookup uses findRequiredViewAsType, so a missing or wrongly typed view fails at
 * bind time and never leaves a null field.
 */
package com.elredex.zaez.zk.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elredex.zaez.zk.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Uses the window's decor view as the root, so each id is looked up in the whole activity
   * layout.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.edPhoneNum = Utils.findRequiredViewAsType(source, R.id.edPhoneNum, "field 'edPhoneNum'", EditText.class);
    target.edCode = Utils.findRequiredViewAsType(source, R.id.edCode, "field 'edCode'", EditText.class);
    target.teGetCode = Utils.findRequiredViewAsType(source, R.id.teGetCode, "field 'teGetCode'", TextView.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btnLogin, "field 'btnLogin'", Button.class);
    target.teGoRegister = Utils.findRequiredViewAsType(source, R.id.teGoRegister, "field 'teGoRegister'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edPhoneNum = null;
    target.edCode = null;
    target.teGetCode = null;
    target.btnLogin = null;
    target.teGoRegister = null;
  }
}
