package com.elredex.zaez.zk.activity.mine.qb;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Base of the bill tabs (all, paid, unpaid): keeps title and order_type in the arguments, so a
 * tab the system restores through the no-argument constructor has them too.
 */
abstract class ZdflTabFragment extends Fragment {
    String title;
    int order_type;

    ZdflTabFragment() {
    }

    ZdflTabFragment(String title, int order_type) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("order_type", order_type);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getArguments().getString("title");
        order_type = getArguments().getInt("order_type");
    }
}
