/*
 * Connects QbMainActivity's annotated fields to its layout. The constructor finds each view by ID
 * under a root view, checks its type and assigns it, and sends clicks on the withdraw label and
 * the five category rows to onViewClicked. It keeps the target and the six clickable views so
 * unbind can later null every field and remove every listener. Binding has to run after the layout
 * is set, otherwise the required lookups fail.
 */
package com.elredex.zaez.zk.activity.mine.qb;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elredex.zaez.zk.R;

public class QbMainActivity_ViewBinding implements Unbinder {
  /**
   * Not null from construction until unbind, which uses null to detect a second call.
   */
  private QbMainActivity target;

  /**
   * These six references are kept only so unbind can remove the click listeners these views
   * received.
   */
  private View teTxClickView;
  private View llFzClickView;
  private View llSfClickView;
  private View llDfClickView;
  private View llRqClickView;
  private View llQtClickView;

  /**
   * Binds against the window's decor view, so every ID is searched across the activity's whole
   * content.
   */
  public QbMainActivity_ViewBinding(QbMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every view listed must exist under source and have the expected type. Otherwise
   * findRequiredView or castView throws with the field described in its message string, and
   * binding stops there.
   */
  public QbMainActivity_ViewBinding(final QbMainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.teTx, "field 'teTx' and method 'onViewClicked'");
    target.teTx = Utils.castView(view, R.id.teTx, "field 'teTx'", TextView.class);
    teTxClickView = view;
    // DebouncingOnClickListener ignores a click that comes too soon after an accepted one, so a
    // double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views with no click method are found and cast in one call, so no separate reference to them
    // is kept here.
    target.teJe = Utils.findRequiredViewAsType(source, R.id.teJe, "field 'teJe'", TextView.class);
    // Same pattern as teTx: find the view, cast it to LinearLayout, store it, and attach a
    // listener that forwards to onViewClicked, which tells the rows apart by getId().
    view = Utils.findRequiredView(source, R.id.llFz, "field 'llFz' and method 'onViewClicked'");
    target.llFz = Utils.castView(view, R.id.llFz, "field 'llFz'", LinearLayout.class);
    llFzClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSf, "field 'llSf' and method 'onViewClicked'");
    target.llSf = Utils.castView(view, R.id.llSf, "field 'llSf'", LinearLayout.class);
    llSfClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llDf, "field 'llDf' and method 'onViewClicked'");
    target.llDf = Utils.castView(view, R.id.llDf, "field 'llDf'", LinearLayout.class);
    llDfClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llRq, "field 'llRq' and method 'onViewClicked'");
    target.llRq = Utils.castView(view, R.id.llRq, "field 'llRq'", LinearLayout.class);
    llRqClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llQt, "field 'llQt' and method 'onViewClicked'");
    target.llQt = Utils.castView(view, R.id.llQt, "field 'llQt'", LinearLayout.class);
    llQtClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llHead1 = Utils.findRequiredViewAsType(source, R.id.llHead1, "field 'llHead1'", LinearLayout.class);
    // Each lookup sets its field independently and none is read here, so the order of these lines
    // does not matter.
    target.teYsjeFz = Utils.findRequiredViewAsType(source, R.id.teYsjeFz, "field 'teYsjeFz'", TextView.class);
    target.teYzfFz = Utils.findRequiredViewAsType(source, R.id.teYzfFz, "field 'teYzfFz'", TextView.class);
    target.teWzfFz = Utils.findRequiredViewAsType(source, R.id.teWzfFz, "field 'teWzfFz'", TextView.class);
    target.teYsjeDdsFz = Utils.findRequiredViewAsType(source, R.id.teYsjeDdsFz, "field 'teYsjeDdsFz'", TextView.class);
    target.teWzfDdsFz = Utils.findRequiredViewAsType(source, R.id.teWzfDdsFz, "field 'teWzfDdsFz'", TextView.class);
    target.teYzfDdsFz = Utils.findRequiredViewAsType(source, R.id.teYzfDdsFz, "field 'teYzfDdsFz'", TextView.class);
    target.teYsjeSf = Utils.findRequiredViewAsType(source, R.id.teYsjeSf, "field 'teYsjeSf'", TextView.class);
    target.teYzfSf = Utils.findRequiredViewAsType(source, R.id.teYzfSf, "field 'teYzfSf'", TextView.class);
    target.teWzfSf = Utils.findRequiredViewAsType(source, R.id.teWzfSf, "field 'teWzfSf'", TextView.class);
    target.teYsjeDdsSf = Utils.findRequiredViewAsType(source, R.id.teYsjeDdsSf, "field 'teYsjeDdsSf'", TextView.class);
    target.teWzfDdsSf = Utils.findRequiredViewAsType(source, R.id.teWzfDdsSf, "field 'teWzfDdsSf'", TextView.class);
    target.teYzfDdsSf = Utils.findRequiredViewAsType(source, R.id.teYzfDdsSf, "field 'teYzfDdsSf'", TextView.class);
    target.teYsjeDf = Utils.findRequiredViewAsType(source, R.id.teYsjeDf, "field 'teYsjeDf'", TextView.class);
    target.teYzfDf = Utils.findRequiredViewAsType(source, R.id.teYzfDf, "field 'teYzfDf'", TextView.class);
    target.teWzfDf = Utils.findRequiredViewAsType(source, R.id.teWzfDf, "field 'teWzfDf'", TextView.class);
    target.teYsjeDdsDf = Utils.findRequiredViewAsType(source, R.id.teYsjeDdsDf, "field 'teYsjeDdsDf'", TextView.class);
    target.teWzfDdsDf = Utils.findRequiredViewAsType(source, R.id.teWzfDdsDf, "field 'teWzfDdsDf'", TextView.class);
    target.teYzfDdsDf = Utils.findRequiredViewAsType(source, R.id.teYzfDdsDf, "field 'teYzfDdsDf'", TextView.class);
    target.teYsjeRq = Utils.findRequiredViewAsType(source, R.id.teYsjeRq, "field 'teYsjeRq'", TextView.class);
    target.teYzfRq = Utils.findRequiredViewAsType(source, R.id.teYzfRq, "field 'teYzfRq'", TextView.class);
    target.teWzfRq = Utils.findRequiredViewAsType(source, R.id.teWzfRq, "field 'teWzfRq'", TextView.class);
    target.teYsjeDdsRq = Utils.findRequiredViewAsType(source, R.id.teYsjeDdsRq, "field 'teYsjeDdsRq'", TextView.class);
    target.teWzfDdsRq = Utils.findRequiredViewAsType(source, R.id.teWzfDdsRq, "field 'teWzfDdsRq'", TextView.class);
    target.teYzfDdsRq = Utils.findRequiredViewAsType(source, R.id.teYzfDdsRq, "field 'teYzfDdsRq'", TextView.class);
    target.teYsjeQt = Utils.findRequiredViewAsType(source, R.id.teYsjeQt, "field 'teYsjeQt'", TextView.class);
    target.teYzfQt = Utils.findRequiredViewAsType(source, R.id.teYzfQt, "field 'teYzfQt'", TextView.class);
    target.teWzfQt = Utils.findRequiredViewAsType(source, R.id.teWzfQt, "field 'teWzfQt'", TextView.class);
    target.teYsjeDdsQt = Utils.findRequiredViewAsType(source, R.id.teYsjeDdsQt, "field 'teYsjeDdsQt'", TextView.class);
    target.teWzfDdsQt = Utils.findRequiredViewAsType(source, R.id.teWzfDdsQt, "field 'teWzfDdsQt'", TextView.class);
    target.teYzfDdsQt = Utils.findRequiredViewAsType(source, R.id.teYzfDdsQt, "field 'teYzfDdsQt'", TextView.class);
    target.tePay = Utils.findRequiredViewAsType(source, R.id.tePay, "field 'tePay'", TextView.class);
    target.teUnPay = Utils.findRequiredViewAsType(source, R.id.teUnPay, "field 'teUnPay'", TextView.class);
  }

  /**
   * Clears in one pass: the target reference first, then every view field of the activity, then
   * the click listeners. Afterwards the activity holds no views, and the views hold no listeners
   * that reach the activity.
   */
  @Override
  public void unbind() {
    QbMainActivity target = this.target;
    // A second call throws IllegalStateException instead of running on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields are null, so activity code must not touch them
    // once unbind has run.
    target.teTx = null;
    target.teJe = null;
    target.llFz = null;
    target.llSf = null;
    target.llDf = null;
    target.llRq = null;
    target.llQt = null;
    target.llHead1 = null;
    target.teYsjeFz = null;
    target.teYzfFz = null;
    target.teWzfFz = null;
    target.teYsjeDdsFz = null;
    target.teWzfDdsFz = null;
    target.teYzfDdsFz = null;
    target.teYsjeSf = null;
    target.teYzfSf = null;
    target.teWzfSf = null;
    target.teYsjeDdsSf = null;
    target.teWzfDdsSf = null;
    target.teYzfDdsSf = null;
    target.teYsjeDf = null;
    target.teYzfDf = null;
    target.teWzfDf = null;
    target.teYsjeDdsDf = null;
    target.teWzfDdsDf = null;
    target.teYzfDdsDf = null;
    target.teYsjeRq = null;
    target.teYzfRq = null;
    target.teWzfRq = null;
    target.teYsjeDdsRq = null;
    target.teWzfDdsRq = null;
    target.teYzfDdsRq = null;
    target.teYsjeQt = null;
    target.teYzfQt = null;
    target.teWzfQt = null;
    target.teYsjeDdsQt = null;
    target.teWzfDdsQt = null;
    target.teYzfDdsQt = null;
    target.tePay = null;
    target.teUnPay = null;

    // Each listener is removed before its stored reference is dropped, because once these fields
    // are null nothing here can reach the views again.
    teTxClickView.setOnClickListener(null);
    teTxClickView = null;
    llFzClickView.setOnClickListener(null);
    llFzClickView = null;
    llSfClickView.setOnClickListener(null);
    llSfClickView = null;
    llDfClickView.setOnClickListener(null);
    llDfClickView = null;
    llRqClickView.setOnClickListener(null);
    llRqClickView = null;
    llQtClickView.setOnClickListener(null);
    llQtClickView = null;
  }
}
