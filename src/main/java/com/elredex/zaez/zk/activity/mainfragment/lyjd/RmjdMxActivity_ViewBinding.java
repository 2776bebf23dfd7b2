/*
 * Binds the detail screen's ten annotated views to the activity's fields and clears them on
 * unbind. ButterKnife.bind(this) in onCreate builds it, and the one-argument constructor looks
 * views up under the window's decor view. Each lookup uses findRequiredViewAsType, so a missing id
 * or a view of another type stops binding with an exception rather than leaving a null field.
 */
package com.elredex.zaez.zk.activity.mainfragment.lyjd;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.rzview.RzImage;

public class RmjdMxActivity_ViewBinding implements Unbinder {
  private com.elredex.zaez.zk.activity.mainfragment.lyjd.RmjdMxActivity target;

  public RmjdMxActivity_ViewBinding(com.elredex.zaez.zk.activity.mainfragment.lyjd.RmjdMxActivity target) {
    // Searches the whole window, so these ids must be in the layout set by setContentView before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root view for callers that bind against a view other than the window.
   */
  public RmjdMxActivity_ViewBinding(com.elredex.zaez.zk.activity.mainfragment.lyjd.RmjdMxActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.teTitle = Utils.findRequiredViewAsType(source, R.id.teTitle, "field 'teTitle'", TextView.class);
    target.teMs = Utils.findRequiredViewAsType(source, R.id.teMs, "field 'teMs'", TextView.class);
    target.teXq = Utils.findRequiredViewAsType(source, R.id.teXq, "field 'teXq'", TextView.class);
    target.teSyxw = Utils.findRequiredViewAsType(source, R.id.teSyxw, "field 'teSyxw'", TextView.class);
    target.llLjyd = Utils.findRequiredViewAsType(source, R.id.llLjyd, "field 'llLjyd'", LinearLayout.class);
    target.llLxkf = Utils.findRequiredViewAsType(source, R.id.llLxkf, "field 'llLxkf'", LinearLayout.class);
    target.imageViewBack = Utils.findRequiredViewAsType(source, R.id.imageViewBack, "field 'imageViewBack'", RzImage.class);
    target.banner_guide_content = Utils.findRequiredViewAsType(source, R.id.banner_guide_content, "field 'banner_guide_content'", BGABanner.class);
    target.tePageNum = Utils.findRequiredViewAsType(source, R.id.tePageNum, "field 'tePageNum'", TextView.class);
  }

  @Override
  public void unbind() {
    com.elredex.zaez.zk.activity.mainfragment.lyjd.RmjdMxActivity target = this.target;
    // Guards against a double unbind: the target is detached first, then every field is set to
    // null so the activity holds no view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.teTitle = null;
    target.teMs = null;
    target.teXq = null;
    target.teSyxw = null;
    target.llLjyd = null;
    target.llLxkf = null;
    target.imageViewBack = null;
    target.banner_guide_content = null;
    target.tePageNum = null;
  }
}
