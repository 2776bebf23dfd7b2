/*
 * Shows a three-tab service page. onCreateView binds the views, and initFragment creates one child
 * fragment per tab, adds the first one to the container and sets the listener on the three tab
 * rows. A tap stores the tab index in currentTabIndex and calls switchContent. That method
 * restyles the tab bar through checkTop, then hides the current child and shows or adds the chosen
 * one, so each child keeps its state while hidden. mContent tracks the visible child.
 */
package com.elredex.zaez.zk.activity.mainfragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.activity.servefragment.FindJobFragment;
import com.elredex.zaez.zk.activity.servefragment.LxkfFragment;
import com.elredex.zaez.zk.activity.servefragment.SyglFragment;

import java.util.List;

public class ServeFragment extends Fragment {
    TextView teZgz;
    TextView teSygl;
    TextView teLxkf;
    View imgZgz;
    View imgSygl;
    View imgLxkf;
    Unbinder unbinder;

    RelativeLayout rlFragmentContainer;
    LinearLayout llZgz;
    LinearLayout llSygl;
    LinearLayout llLxkf;
    private List<String> titleList;
    /**
     * checkTop reads this inside switchContent, so every caller sets it before switching.
     */
    private int currentTabIndex = 0;
    /**
     * The child currently shown; switchContent hides it and records the newly chosen child in its
     * place.
     */
    private Fragment mContent;
    private FindJobFragment findJobFragment;
    private SyglFragment syglFragment;
    private LxkfFragment lxkfFragment;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_serve,container,false);
        unbinder = ButterKnife.bind(this, view);
        initFragment();
        return view;
    }

    private void initFragment() {
        findJobFragment = new FindJobFragment();
        lxkfFragment = new LxkfFragment();
        syglFragment = new SyglFragment();
        // The child manager is used, so these fragments go with this fragment's view; children
        // left from an earlier view (or restored) are removed before the new ones are added.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        for (Fragment old : getChildFragmentManager().getFragments()) ft.remove(old);
        ft.add(R.id.rl_fragment_container,findJobFragment);
        // commitAllowingStateLoss lets this commit run even after state has been saved, at the
        // cost of the change being missing from that saved state.
        ft.commitAllowingStateLoss();
        // Set by hand to match the add above, so the next switch hides findJobFragment.
        mContent=findJobFragment;
        currentTabIndex = 0;

        //设置点击监听
        llZgz.setOnClickListener(onClickListener);
        llSygl.setOnClickListener(onClickListener);
        llLxkf.setOnClickListener(onClickListener);

        currentTabIndex = 0;
        if (findJobFragment == null) {
            findJobFragment = new FindJobFragment();
        }
        // Because mContent is already findJobFragment, this call only runs checkTop(0) to mark the
        // first tab as selected.
        switchContent(findJobFragment);
    }

    /**
     * Each branch sets the index first, because switchContent styles the tabs from currentTabIndex
     * and not from its argument.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.llZgz:
                    currentTabIndex = 0;
                    if (findJobFragment == null) {
                        findJobFragment = new FindJobFragment();
                    }
                    switchContent(findJobFragment);
                    break;
                case R.id.llSygl:
                    currentTabIndex = 1;
                    if (syglFragment == null) {
                        syglFragment = new SyglFragment();
                    }
                    switchContent(syglFragment);
                    break;
                case R.id.llLxkf:
                    currentTabIndex = 2;
                    if (lxkfFragment == null){
                        lxkfFragment = new LxkfFragment();
                    }
                    switchContent(lxkfFragment);
                    break;
            }
        }
    };

    /**
     * Example: index 1 first resets all three labels to 15sp white regular text with their
     * indicators hidden, then makes the second label 18sp bold in the select color and shows its
     * indicator. An index outside 0 to 2 leaves every tab unselected.
     */
    private void checkTop(int index) {
        //设置默认

        teZgz.setTextSize(15);
        teZgz.setTextColor(getResources().getColor(R.color.white));
        teZgz.setTypeface(Typeface.DEFAULT);

        teSygl.setTextSize(15);
        teSygl.setTextColor(getResources().getColor(R.color.white));
        teSygl.setTypeface(Typeface.DEFAULT);

        teLxkf.setTextSize(15);
        teLxkf.setTextColor(getResources().getColor(R.color.white));
        teLxkf.setTypeface(Typeface.DEFAULT);

        imgZgz.setVisibility(View.INVISIBLE);
        imgSygl.setVisibility(View.INVISIBLE);
        imgLxkf.setVisibility(View.INVISIBLE);

        if (index == 0) {
            teZgz.setTextSize(18);
            teZgz.setTextColor(getResources().getColor(R.color.tab_serve_select));
            teZgz.setTypeface(Typeface.DEFAULT_BOLD);
            imgZgz.setVisibility(View.VISIBLE);
        } else if (index == 1) {

            teSygl.setTextSize(18);
            teSygl.setTextColor(getResources().getColor(R.color.tab_serve_select));
            teSygl.setTypeface(Typeface.DEFAULT_BOLD);
            imgSygl.setVisibility(View.VISIBLE);
        } else if (index == 2) {
            teLxkf.setTextSize(18);
            teLxkf.setTextColor(getResources().getColor(R.color.tab_serve_select));
            teLxkf.setTypeface(Typeface.DEFAULT_BOLD);
            imgLxkf.setVisibility(View.VISIBLE);
        }
    }

    // 切换fragment
    public void switchContent(Fragment to) {
        checkTop(currentTabIndex);
        try {
            // Tapping the current tab again changes nothing after the restyle. Example: the first
            // tap on the second tab hides findJobFragment and adds syglFragment; a later tap on
            // the first tab finds it already added, so it is shown and syglFragment is hidden.
            if (mContent != to) {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                if (!to.isAdded()) {
                    transaction.hide(mContent).add(R.id.rl_fragment_container, to).commitAllowingStateLoss();
                } else {
                    transaction.hide(mContent).show(to).commitAllowingStateLoss();
                }
                // This is updated only after the commit call, so an exception thrown while
                // building the transaction leaves the previous child recorded.
                mContent = to;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; the child fragments stay in the child manager until the next
        // initFragment removes them.
        unbinder.unbind();
    }
}
