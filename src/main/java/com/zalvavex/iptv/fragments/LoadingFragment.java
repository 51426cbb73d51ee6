/*
 * Shows the loading layout; initView only resets the detail flag, keeps the inflated view and sets
 * the fragment's tag, and the fragment has no other logic.
 */
package com.zalvavex.iptv.fragments;

import android.os.Bundle;
import android.view.View;

import com.zalvavex.iptv.BaseActivity;
import com.zalvavex.iptv.BaseFragment;
import com.zalvavex.iptv.R;

public class LoadingFragment extends BaseFragment {

    @Override
    public void viewCreated(View view, Bundle savedInstanceState) {

    }

    @Override
    public int getCreateViewId() {
        return R.layout.fragment_loading;
    }

    @Override
    public void initView(View view) {
        ((BaseActivity)mContext).mApplicationHelper.isVodDetail_SeriesDetail = false;
        mView = view;
        tag = "fragment_loading";
        mView.findViewById(R.id.dot_loader);
    }
}
