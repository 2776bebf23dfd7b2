/*
 * Loads the picture at the "url" argument into the bound ImageView with Glide, showing empty_data
 * until it arrives; a missing url becomes an empty string.
 */
package com.elredex.zaez.zk.activity.mainfragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.elredex.zaez.zk.R;

/**
 * Shows one picture in imageView; its URL is the argument "url".
 */
public class MainPictureFragment extends Fragment {
    // bound by MainPictureFragment_ViewBinding
    ImageView imageView;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_picture, container, false);
        // The Unbinder is kept so onDestroyView can release the views bound here, since the
        // fragment can outlive its view.
        unbinder = ButterKnife.bind(this, view);
        Glide.with(this).load(getArguments().getString("url", "")).placeholder(R.mipmap.empty_data).into(imageView);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
