/*
 * Binds the job detail activity's twelve views, eleven TextViews and the AMap MapView, into its
 * fields and clears them again on unbind. Each lookup throws if its id is missing from the layout,
 * and the quoted field name appears in the message. unbind nulls the stored activity before the
 * fields, so a second call throws IllegalStateException.
 */
package com.elredex.zaez.zk.activity.servefragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.elredex.zaez.zk.R;

public class JobMxActivity_ViewBinding implements Unbinder {
    private JobMxActivity target;

    @UiThread
    public JobMxActivity_ViewBinding(JobMxActivity target) {
        // The decor view is the window's root. The lookups only find the ids after the activity
        // has set its content view, which BaseSetContentView does in onCreate.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JobMxActivity_ViewBinding(JobMxActivity target, View source) {
        this.target = target;

        target.teJobName = Utils.findRequiredViewAsType(source, R.id.teJobName, "field 'teJobName'", TextView.class);
        target.teSalary = Utils.findRequiredViewAsType(source, R.id.teSalary, "field 'teSalary'", TextView.class);
        // The layout id area_info maps to the field areaInfo. The quoted text names the field, not
        // the id, so error messages point at the Java side.
        target.areaInfo = Utils.findRequiredViewAsType(source, R.id.area_info, "field 'areaInfo'", TextView.class);
        target.jingyan = Utils.findRequiredViewAsType(source, R.id.jingyan, "field 'jingyan'", TextView.class);
        target.xueli = Utils.findRequiredViewAsType(source, R.id.xueli, "field 'xueli'", TextView.class);
        target.tePersonName = Utils.findRequiredViewAsType(source, R.id.tePersonName, "field 'tePersonName'", TextView.class);
        target.teZw = Utils.findRequiredViewAsType(source, R.id.teZw, "field 'teZw'", TextView.class);
        target.teDesc = Utils.findRequiredViewAsType(source, R.id.teDesc, "field 'teDesc'", TextView.class);
        target.tePhoneNum = Utils.findRequiredViewAsType(source, R.id.tePhoneNum, "field 'tePhoneNum'", TextView.class);
        target.teCompany = Utils.findRequiredViewAsType(source, R.id.teCompany, "field 'teCompany'", TextView.class);
        target.teCompanyType = Utils.findRequiredViewAsType(source, R.id.teCompanyType, "field 'teCompanyType'", TextView.class);
        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
        //对所有View控件进行一下初始化
    }

    @Override
    public void unbind() {
        JobMxActivity target = this.target;
        // A null target means unbind already ran on this binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.teJobName = null;
        target.teSalary = null;
        target.areaInfo = null;
        target.jingyan = null;
        target.xueli = null;
        target.tePersonName = null;
        target.teZw = null;
        target.teDesc = null;
        target.tePhoneNum = null;
        target.teCompany = null;
        target.teCompanyType = null;
        target.mapView = null;


        //清除所有View控件绑定
    }
}
