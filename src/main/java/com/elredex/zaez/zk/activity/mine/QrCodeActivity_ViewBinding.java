/*
 * Assigns QrCodeActivity's four views (icon, name, phoneNum and qrcode) from its view tree and
 * clears them on unbind. The one-argument constructor searches the window's decor view, and each
 * lookup fails if its id is missing or has the wrong type.
 */
package com.elredex.zaez.zk.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.elredex.zaez.zk.R;

public class QrCodeActivity_ViewBinding implements Unbinder {
  private QrCodeActivity target;

  public QrCodeActivity_ViewBinding(QrCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QrCodeActivity_ViewBinding(QrCodeActivity target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", RoundedImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.phoneNum = Utils.findRequiredViewAsType(source, R.id.phoneNum, "field 'phoneNum'", TextView.class);
    target.qrcode = Utils.findRequiredViewAsType(source, R.id.qrcode, "field 'qrcode'", ImageView.class);
  }

  @Override
  public void unbind() {
    QrCodeActivity target = this.target;
    // A null target means unbind has already run, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.name = null;
    target.phoneNum = null;
    target.qrcode = null;
  }
}
