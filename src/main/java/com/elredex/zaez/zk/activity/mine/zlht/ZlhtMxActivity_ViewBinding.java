/*
 * Connects the detail screen's ListView, sign TextView and WebView to its fields, and releases
 * them on unbind. When only the activity is given, the views are searched in the window decor
 * view.
 */
package com.elredex.zaez.zk.activity.mine.zlht;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elredex.zaez.zk.R;

public class ZlhtMxActivity_ViewBinding implements Unbinder {
  private ZlhtMxActivity target;

  public ZlhtMxActivity_ViewBinding(ZlhtMxActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ZlhtMxActivity_ViewBinding(ZlhtMxActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.teSign = Utils.findRequiredViewAsType(source, R.id.teSign, "field 'teSign'", TextView.class);
    // Each lookup throws, naming the field, if its id is absent or the view there is of another
    // type.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    ZlhtMxActivity target = this.target;
    // Throws on a repeated unbind, since the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;
    
    target.listView = null;
    target.teSign = null;
    target.webView = null;
  }
}
