/*
 * Assigns MessageMxActivity's textView from its view tree, by default the window's decor view, and
 * clears it again on unbind. A missing or wrongly typed view fails at binding time. A second
 * unbind throws because target is already null.
 */
package com.elredex.zaez.zk.activity.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elredex.zaez.zk.R;

public class MessageMxActivity_ViewBinding implements Unbinder {
  private MessageMxActivity target;

  public MessageMxActivity_ViewBinding(MessageMxActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageMxActivity_ViewBinding(MessageMxActivity target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageMxActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
