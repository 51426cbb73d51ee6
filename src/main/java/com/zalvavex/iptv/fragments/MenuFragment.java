/*
 * Main menu with six buttons whose clicks go to the host's interaction listener along with this
 * fragment's tag. initView adds the header fragment to frame_header. onResume restores the main
 * container's background, looks the header up again by tag, focuses the button that matches the
 * application helper's category type, and blanks the header's text and background.
 */
package com.zalvavex.iptv.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.Button;

import butterknife.BindViews;
import butterknife.OnClick;

import com.zalvavex.iptv.BaseActivity;
import com.zalvavex.iptv.BaseFragment;
import com.zalvavex.iptv.R;

import java.util.List;

public class MenuFragment extends BaseFragment {

    @BindViews({R.id.button_tv, R.id.button_vod, R.id.button_tvseries, R.id.button_music, R.id.button_radio, R.id.button_settings})
    List<Button> buttonViews;
    private HeaderFragment headerFragment;

    @Override
    public void viewCreated(View view, Bundle savedInstanceState) {}

    @Override
    public int getCreateViewId() {
        return R.layout.fragment_menu;
    }

    @Override
    public void initView(View view) {
        ((BaseActivity)mContext).mApplicationHelper.isVodDetail_SeriesDetail = false;
        mView = view;
        tag = "fragment_menu";
        // The header is added under the tag fragment_header, the same tag onResume uses to fetch
        // it.
        this.headerFragment = (HeaderFragment) ((BaseActivity)mContext).mFragmentHelper.addFragment("fragment_header", R.id.frame_header);
    }

    @OnClick({R.id.button_radio, R.id.button_settings, R.id.button_tvseries, R.id.button_tv, R.id.button_vod, R.id.button_music})
    public void buttonClick(Button view) {

        // Passing the tag lets the listener tell which fragment the click came from.
        onFragmentInteractionListener.myOnClick(view, tag);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onResume() {
        super.onResume();
        mContext.findViewById(R.id.main_container).setBackground(this.getResources().getDrawable(R.drawable.background));
        // If no fragment has that tag, headerFragment becomes null and the header updates below
        // are skipped.
        this.headerFragment = (HeaderFragment) ((BaseActivity)mContext).mFragmentHelper.getFragment("fragment_header");
        // Category types 1 to 6 map to tv, vod, radio, music, tvseries and settings; each type
        // matches one button ID, so at most one button requests focus, and other values focus
        // none.
        for (Button buttonView : buttonViews) {

            if (((BaseActivity)mContext).mApplicationHelper.getCategoryType() == 3 && buttonView.getId()==R.id.button_radio){
                buttonView.requestFocus(View.FOCUS_DOWN);
            }
            if (((BaseActivity)mContext).mApplicationHelper.getCategoryType() == 1 && buttonView.getId()==R.id.button_tv){
                buttonView.requestFocus(View.FOCUS_DOWN);
            }
            if (((BaseActivity)mContext).mApplicationHelper.getCategoryType() == 4 && buttonView.getId()==R.id.button_music){
                buttonView.requestFocus(View.FOCUS_DOWN);
            }
            if (((BaseActivity)mContext).mApplicationHelper.getCategoryType() == 2 && buttonView.getId()==R.id.button_vod){
                buttonView.requestFocus(View.FOCUS_DOWN);
            }
            if (((BaseActivity)mContext).mApplicationHelper.getCategoryType() == 5 && buttonView.getId()==R.id.button_tvseries){
                buttonView.requestFocus(View.FOCUS_DOWN);
            }
            if (((BaseActivity)mContext).mApplicationHelper.getCategoryType() == 6 && buttonView.getId()==R.id.button_settings){
                buttonView.requestFocus(View.FOCUS_DOWN);
            }




        }
        // An empty label and a transparent background leave only the network and weather parts of
        // the header visible over the menu background.
        if (this.headerFragment != null){

            this.headerFragment.setContent("");
            this.headerFragment.setBackground(R.color.transparent);
        }
    }
}
