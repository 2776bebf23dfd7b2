/*
 * Attaches the five views of one message row to a MessageActivity.Adapter.ViewHolder and later
 * detaches them. The constructor looks up each view by id under the given row view and casts it to
 * the field's type. It fails at once if an id is missing or has another type. unbind nulls the
 * same five fields.
 */
package com.elredex.zaez.zk.activity.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elredex.zaez.zk.R;

public class MessageActivity$Adapter$ViewHolder_ViewBinding implements Unbinder {
  private MessageActivity.Adapter.ViewHolder target;

  public MessageActivity$Adapter$ViewHolder_ViewBinding(MessageActivity.Adapter.ViewHolder target,
      View source) {
    this.target = target;

    target.teMessage = Utils.findRequiredViewAsType(source, R.id.teMessage, "field 'teMessage'", TextView.class);
    target.teTime = Utils.findRequiredViewAsType(source, R.id.teTime, "field 'teTime'", TextView.class);
    target.tePoint = Utils.findRequiredViewAsType(source, R.id.tePoint, "field 'tePoint'", TextView.class);
    target.ReContent = Utils.findRequiredViewAsType(source, R.id.ReContent, "field 'ReContent'", RelativeLayout.class);
    target.teDelete = Utils.findRequiredViewAsType(source, R.id.teDelete, "field 'teDelete'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageActivity.Adapter.ViewHolder target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teMessage = null;
    target.teTime = null;
    target.tePoint = null;
    target.ReContent = null;
    target.teDelete = null;
  }
}
