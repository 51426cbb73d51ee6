/*
 * Shows a row of four action buttons and forwards every click, together with the tag
 * "fragment_actions", to the fragment's interaction listener. ActionsFragment_ViewBinding assigns
 * the four button fields and routes their clicks to buttonClick.
 */
package com.zalvavex.iptv.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvavex.iptv.BaseActivity;
import com.zalvavex.iptv.BaseFragment;
import com.zalvavex.iptv.R;

public class ActionsFragment extends BaseFragment{
    // This is a link to the toggle favorite button.
    @BindView(R.id.toggle_favorite) Button toogleFavorite;
    @BindView(R.id.change_language) Button changeLanguage;
    @BindView(R.id.open_search) Button openSearch;
    @BindView(R.id.show_favorites) Button showFavorites;


    @Override
    public int getCreateViewId() {
        return R.layout.fragment_actions;
    }

    @Override
    public void viewCreated(View inflatedView, Bundle savedInstanceState) {

    }

    @Override
    public void initView(View inflatedView) {
        ((BaseActivity)mContext).mApplicationHelper. isVodDetail_SeriesDetail = false;
        this.mView = inflatedView;
        tag = "fragment_actions";

        // Reads the favorite button straight from the inflated view rather than relying on the
        // binding, then hides it whenever isPageType is true.
        toogleFavorite = mView.findViewById(R.id.toggle_favorite);
        if (((BaseActivity) mContext).mApplicationHelper.isPageType)
            toogleFavorite.setVisibility(View.GONE);
    }


    @OnClick({R.id.toggle_favorite, R.id.change_language, R.id.open_search, R.id.show_favorites})
    public void buttonClick(Button button) {
        onFragmentInteractionListener.myOnClick(button, tag);
    }

    public void setButtonText(String text) {
        // Null until the binding has run; in that case the text is dropped.
        if (showFavorites != null) {
            showFavorites.setText(text);
        }
    }
}
