/*
 * Fragment that only inflates the empty-house placeholder layout.
 */
package com.elredex.zaez.zk.activity.housefragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elredex.zaez.zk.R;

/*无房源 空白界面*/
public class HouseEmptyInfoFragement extends Fragment {
    /**
     * The public no-argument constructor lets the framework recreate the fragment.
     */
    public HouseEmptyInfoFragement(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.house_empty_info_layout,container,false);
    }
}
