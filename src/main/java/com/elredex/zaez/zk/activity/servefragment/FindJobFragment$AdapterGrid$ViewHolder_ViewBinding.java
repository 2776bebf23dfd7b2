/*
 * Fills the one text field of a filter grid cell holder from the cell view and clears it in
 * unbind, which throws if called twice. The lookup fails when the cell layout has no TextView with
 * that id.
 */
package com.elredex.zaez.zk.activity.servefragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elredex.zaez.zk.R;

public class FindJobFragment$AdapterGrid$ViewHolder_ViewBinding implements Unbinder {
    private FindJobFragment.AdapterGrid.ViewHolder target;

    public FindJobFragment$AdapterGrid$ViewHolder_ViewBinding(FindJobFragment.AdapterGrid.ViewHolder target, View source) {
        this.target = target;

        target.textview = Utils.findRequiredViewAsType(source, R.id.textview, "field 'textview'", TextView.class);
    }

    @Override
    public void unbind() {
        FindJobFragment.AdapterGrid.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textview = null;
    }
}
