/*
 * Butter Knife binding that looks up nine views by id under a root view and assigns them to the
 * activity's package-visible fields. unbind sets those fields back to null and detaches the
 * binding from the activity.
 */
package com.elredex.zaez.zk.activity.housefragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.rzview.RzImage;

public class AddFamilyEditActivity_ViewBinding implements Unbinder {
  private AddFamilyEditActivity target;

  /**
   * The one-argument form uses the window's decor view as the root, so the ids are searched across
   * the activity's whole view tree.
   */
  public AddFamilyEditActivity_ViewBinding(AddFamilyEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddFamilyEditActivity_ViewBinding(AddFamilyEditActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name is used in that exception's message.
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.edSearch, "field 'edSearch'", EditText.class);
    target.imaDelete = Utils.findRequiredViewAsType(source, R.id.imaDelete, "field 'imaDelete'", RzImage.class);
    target.teName = Utils.findRequiredViewAsType(source, R.id.teName, "field 'teName'", EditText.class);
    target.tePhone = Utils.findRequiredViewAsType(source, R.id.tePhone, "field 'tePhone'", EditText.class);
    target.teSfz = Utils.findRequiredViewAsType(source, R.id.teSfz, "field 'teSfz'", EditText.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
    target.llHead = Utils.findRequiredViewAsType(source, R.id.llHead, "field 'llHead'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
    target.imaSearch = Utils.findRequiredViewAsType(source, R.id.imaSearch, "field 'imaSearch'", RzImage.class);
  }

  @Override
  public void unbind() {
    AddFamilyEditActivity target = this.target;
    // A binding can be cleared once only; a second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.edSearch = null;
    target.imaDelete = null;
    target.teName = null;
    target.tePhone = null;
    target.teSfz = null;
    target.btnConfirm = null;
    target.llHead = null;
    target.llContent = null;
    target.imaSearch = null;
  }
}
