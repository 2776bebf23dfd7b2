/*
 * Binds ServeFragment's container, text, image and row views from a root view into its fields, and
 * clears them again. The constructor resolves each id under source and stores the result straight
 * into the fragment. unbind then drops every reference and the held target, so it must run once
 * after binding, since a second call throws.
 */
package com.elredex.zaez.zk.activity.mainfragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elredex.zaez.zk.R;

public class ServeFragment_ViewBinding implements Unbinder {
  private ServeFragment target;

  public ServeFragment_ViewBinding(ServeFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent under source or, for
    // typed lookups, when the view is of another class, so a layout change fails here at bind
    // time.
    target.rlFragmentContainer = Utils.findRequiredViewAsType(source, R.id.rl_fragment_container, "field 'rlFragmentContainer'", RelativeLayout.class);
    target.teZgz = Utils.findRequiredViewAsType(source, R.id.teZgz, "field 'teZgz'", TextView.class);
    // The three image fields are fetched without a class check, so they stay plain View
    // references.
    target.imgZgz = Utils.findRequiredView(source, R.id.imgZgz, "field 'imgZgz'");
    target.llZgz = Utils.findRequiredViewAsType(source, R.id.llZgz, "field 'llZgz'", LinearLayout.class);
    target.teSygl = Utils.findRequiredViewAsType(source, R.id.teSygl, "field 'teSygl'", TextView.class);
    target.imgSygl = Utils.findRequiredView(source, R.id.imgSygl, "field 'imgSygl'");
    target.llSygl = Utils.findRequiredViewAsType(source, R.id.llSygl, "field 'llSygl'", LinearLayout.class);
    target.teLxkf = Utils.findRequiredViewAsType(source, R.id.teLxkf, "field 'teLxkf'", TextView.class);
    target.imgLxkf = Utils.findRequiredView(source, R.id.imgLxkf, "field 'imgLxkf'");
    target.llLxkf = Utils.findRequiredViewAsType(source, R.id.llLxkf, "field 'llLxkf'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ServeFragment target = this.target;
    // A null target means unbind already ran, and throwing here stops a double clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be collected once the fragment's view is gone; any later
    // use of these fields will find null.
    target.rlFragmentContainer = null;
    target.teZgz = null;
    target.imgZgz = null;
    target.llZgz = null;
    target.teSygl = null;
    target.imgSygl = null;
    target.llSygl = null;
    target.teLxkf = null;
    target.imgLxkf = null;
    target.llLxkf = null;
  }
}
