/*
 * Binds the six views of the job search fragment's layout into the fragment's fields and releases
 * them again. The constructor looks each view up by resource id under the given root and casts it
 * to the field's type; ButterKnife's helper throws if an id is missing, and the quoted field name
 * goes into the error message. unbind clears the stored fragment before the fields, so a second
 * call finds null and throws.
 */
package com.elredex.zaez.zk.activity.servefragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.rzview.RzImage;
import com.elredex.zaez.zk.view.RefreshLayout;

public class FindJobFragment_ViewBinding implements Unbinder {
    private FindJobFragment target;

    @UiThread
    public FindJobFragment_ViewBinding(FindJobFragment target, View source) {
        this.target = target;

        // The source is the fragment's inflated root view, because a fragment has no window of its
        // own to search.
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
        target.imaSearch = Utils.findRequiredViewAsType(source, R.id.imaSearch, "field 'imaSearch'", RzImage.class);
        target.edSearch = Utils.findRequiredViewAsType(source, R.id.edSearch, "field 'edSearch'", EditText.class);
        target.imaDelete = Utils.findRequiredViewAsType(source, R.id.imaDelete, "field 'imaDelete'", ImageView.class);
        target.imaSelect = Utils.findRequiredViewAsType(source, R.id.imaSelect, "field 'imaSelect'", RzImage.class);
        target.refreshLayout= Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    }

    @Override
    public void unbind() {
        FindJobFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
        target.imaSearch = null;
        target.edSearch = null;
        target.imaDelete = null;
        target.imaSelect = null;
        target.refreshLayout=null;
    }
}
