/*
 * Connects a job row's holder to its layout. The constructor looks up eight required TextViews in
 * the row view and stores each one in the holder field of the same name, and unbind empties them
 * again.
 */
package com.elredex.zaez.zk.activity.servefragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elredex.zaez.zk.R;

public class FindJobFragment$Adapter$ViewHolder_ViewBinding implements Unbinder {
    private FindJobFragment.Adapter.ViewHolder target;

    /**
     * Each lookup fails with an error naming the field if the row layout lacks the id or the view
     * is not a TextView. The layout must therefore contain all eight views.
     */
    public FindJobFragment$Adapter$ViewHolder_ViewBinding(FindJobFragment.Adapter.ViewHolder target, View source) {
        this.target = target;

        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.salary = Utils.findRequiredViewAsType(source, R.id.salary, "field 'salary'", TextView.class);
        target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", TextView.class);
        target.areaInfo = Utils.findRequiredViewAsType(source, R.id.area_info, "field 'areaInfo'", TextView.class);
        target.jingyan = Utils.findRequiredViewAsType(source, R.id.jingyan, "field 'jingyan'", TextView.class);
        target.xueli = Utils.findRequiredViewAsType(source, R.id.xueli, "field 'xueli'", TextView.class);
        target.contactPersonOffice = Utils.findRequiredViewAsType(source, R.id.contact_person_office, "field 'contactPersonOffice'", TextView.class);
        target.addTime = Utils.findRequiredViewAsType(source, R.id.add_time, "field 'addTime'", TextView.class);
    }

    @Override
    public void unbind() {
        FindJobFragment.Adapter.ViewHolder target = this.target;
        // A second unbind throws, because target is cleared first. Every holder field is then set
        // to null, so the holder no longer refers to the row's views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
        target.salary = null;
        target.companyName = null;
        target.areaInfo = null;
        target.jingyan = null;
        target.xueli = null;
        target.contactPersonOffice = null;
        target.addTime = null;
    }
}
