/*
 * Connects MineFragment's layout to its fields and its click handler. The constructor looks up
 * each view id in the inflated view, checks its type and assigns it to the matching
 * package-private field of the fragment. The thirteen clickable views also get a debouncing
 * listener that forwards to onViewClicked, and are kept in the view fields here. unbind reverses
 * this once: it drops the fragment reference, nulls the 21 fragment fields, then detaches and
 * forgets the thirteen listeners. MineFragment gets this binding from ButterKnife.bind in
 * onCreateView and calls unbind from onDestroyView.
 */
package com.elredex.zaez.zk.activity.mainfragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.view.RefreshLayout;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks the binding as already
     * released.
     */
    private MineFragment target;

    /**
     * The clickable views are held here, apart from the fragment's fields, so unbind can still
     * remove their listeners after those fields are cleared.
     */
    private View viewImaScanner;
    private View viewImaMessage;
    private View viewImaQrCode;
    private View viewLlLydd;
    private View viewLlAqdl;
    private View viewLlAbout;
    private View viewLlGhsjh;
    private View viewLlShare;
    private View viewLlExit;
    private View viewLlWdzd;
    private View viewLlZlxy;
    private View viewLlHouse;
    private View viewLlPerson;

    /**
     * Must run on the UI thread, as the annotation states. source must be the view inflated from
     * the fragment's layout, because every id looked up below is required.
     */
    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, naming this description, if the id is absent; castView then
        // checks that the view is an ImageView before the field is set.
        view = Utils.findRequiredView(source, R.id.imaScanner, "field 'imaScanner' and method 'onViewClicked'");
        target.imaScanner = Utils.castView(view, R.id.imaScanner, "field 'imaScanner'", ImageView.class);
        viewImaScanner = view;
        // The debouncing listener ignores a repeat tap that arrives before its posted re-enable
        // runs, so a quick double tap calls onViewClicked once. The tapped view is passed on, and
        // its id selects the case there.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imaMessage, "field 'imaMessage' and method 'onViewClicked'");
        target.imaMessage = Utils.castView(view, R.id.imaMessage, "field 'imaMessage'", ImageView.class);
        viewImaMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Display-only views are looked up and type-checked in one call, and get no listener and
        // no view field here.
        target.headIcon = Utils.findRequiredViewAsType(source, R.id.headIcon, "field 'headIcon'", RoundedImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.teYsm = Utils.findRequiredViewAsType(source, R.id.teYsm, "field 'teYsm'", TextView.class);
        target.phoneNum = Utils.findRequiredViewAsType(source, R.id.phoneNum, "field 'phoneNum'", TextView.class);
        // The QR icon goes through the same lookup, cast, store and listener steps as the scanner
        // icon above.
        view = Utils.findRequiredView(source, R.id.imaQrCode, "field 'imaQrCode' and method 'onViewClicked'");
        target.imaQrCode = Utils.castView(view, R.id.imaQrCode, "field 'imaQrCode'", ImageView.class);
        viewImaQrCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.teFwSum = Utils.findRequiredViewAsType(source, R.id.teFwSum, "field 'teFwSum'", TextView.class);
        target.teCzrSum = Utils.findRequiredViewAsType(source, R.id.teCzrSum, "field 'teCzrSum'", TextView.class);
        target.teJfSum = Utils.findRequiredViewAsType(source, R.id.teJfSum, "field 'teJfSum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.llLydd, "field 'llLydd' and method 'onViewClicked'");
        target.llLydd = Utils.castView(view, R.id.llLydd, "field 'llLydd'", LinearLayout.class);
        viewLlLydd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llAqdl, "field 'llAqdl' and method 'onViewClicked'");
        target.llAqdl = Utils.castView(view, R.id.llAqdl, "field 'llAqdl'", LinearLayout.class);
        viewLlAqdl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llAbout, "field 'llAbout' and method 'onViewClicked'");
        target.llAbout = Utils.castView(view, R.id.llAbout, "field 'llAbout'", LinearLayout.class);
        viewLlAbout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llGhsjh, "field 'llGhsjh' and method 'onViewClicked'");
        target.llGhsjh = Utils.castView(view, R.id.llGhsjh, "field 'llGhsjh'", LinearLayout.class);
        viewLlGhsjh = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llShare, "field 'llShare' and method 'onViewClicked'");
        target.llShare = Utils.castView(view, R.id.llShare, "field 'llShare'", LinearLayout.class);
        viewLlShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The exit row is bound like the other rows; its tap opens the fragment's confirmation
        // dialog.
        view = Utils.findRequiredView(source, R.id.llExit, "field 'llExit' and method 'onViewClicked'");
        target.llExit = Utils.castView(view, R.id.llExit, "field 'llExit'", LinearLayout.class);
        viewLlExit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llWdzd, "field 'llWdzd' and method 'onViewClicked'");
        target.llWdzd = Utils.castView(view, R.id.llWdzd, "field 'llWdzd'", LinearLayout.class);
        viewLlWdzd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llZlxy, "field 'llZlxy' and method 'onViewClicked'");
        target.llZlxy = Utils.castView(view, R.id.llZlxy, "field 'llZlxy'", LinearLayout.class);
        viewLlZlxy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // refreshLayout has to be bound before MineFragment.onCreateView sets its refresh
        // listener.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        // The house and person rows get separate listeners but reach the same shared case in
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.llHouse, "field 'llHouse' and method 'onViewClicked'");
        target.llHouse = Utils.castView(view, R.id.llHouse, "field 'llHouse'", LinearLayout.class);
        viewLlHouse = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llPerson, "field 'llPerson' and method 'onViewClicked'");
        target.llPerson = Utils.castView(view, R.id.llPerson, "field 'llPerson'", LinearLayout.class);
        viewLlPerson = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local and the field is nulled first, so a second call hits the
        // check and throws instead of clearing twice.
        MineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, all of the fragment's view fields stay null until the next bind.
        target.imaScanner = null;
        target.imaMessage = null;
        target.headIcon = null;
        target.name = null;
        target.teYsm = null;
        target.phoneNum = null;
        target.imaQrCode = null;
        target.teFwSum = null;
        target.teCzrSum = null;
        target.teJfSum = null;
        target.llLydd = null;
        target.llAqdl = null;
        target.llAbout = null;
        target.llGhsjh = null;
        target.llShare = null;
        target.llExit = null;
        target.llWdzd = null;
        target.llZlxy = null;
        target.refreshLayout = null;
        target.llHouse = null;
        target.llPerson = null;

        // Removing each listener stops taps on a still-attached view from reaching the fragment.
        // Nulling the reference lets the view be collected with the rest of the layout.
        viewImaScanner.setOnClickListener(null);
        viewImaScanner = null;
        viewImaMessage.setOnClickListener(null);
        viewImaMessage = null;
        viewImaQrCode.setOnClickListener(null);
        viewImaQrCode = null;
        viewLlLydd.setOnClickListener(null);
        viewLlLydd = null;
        viewLlAqdl.setOnClickListener(null);
        viewLlAqdl = null;
        viewLlAbout.setOnClickListener(null);
        viewLlAbout = null;
        viewLlGhsjh.setOnClickListener(null);
        viewLlGhsjh = null;
        viewLlShare.setOnClickListener(null);
        viewLlShare = null;
        viewLlExit.setOnClickListener(null);
        viewLlExit = null;
        viewLlWdzd.setOnClickListener(null);
        viewLlWdzd = null;
        viewLlZlxy.setOnClickListener(null);
        viewLlZlxy = null;
        viewLlHouse.setOnClickListener(null);
        viewLlHouse = null;
        viewLlPerson.setOnClickListener(null);
        viewLlPerson = null;
    }
}
