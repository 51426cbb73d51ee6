/*
 * Header bar showing a text label, a background colour, a network-state icon and the current
 * temperature. initView starts a weather request through the activity's request manager, and a
 * Query result writes the temperature into the header. Between onResume and onPause it follows
 * connectivity changes through ReactiveNetwork and passes each one to ConnectivityHelper, which
 * sets the icon. MenuFragment drives the label and background through setContent and
 * setBackground.
 */
package com.zalvavex.iptv.fragments;

import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;
import com.zalvavex.iptv.BaseActivity;
import com.zalvavex.iptv.BaseFragment;
import com.zalvavex.iptv.R;
import com.zalvavex.iptv.helpers.ConnectivityHelper;
import com.zalvavex.iptv.listeners.interfaces.IRequestManagerListener;
import com.zalvavex.iptv.models.yahoo.Query;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class HeaderFragment extends BaseFragment {

    @BindView(R.id.header_fragment_container)
    ConstraintLayout headerFragmentContainer;
    @BindView(R.id.header_language)
    TextView headerLanguage;
    @BindView(R.id.weather_text)
    TextView weatherText;
    @BindView(R.id.weather_icon)
    ImageView weatherIcon;
    @BindView(R.id.network_icon)
    ImageView networkIcon;

    /**
     * networkDisposable holds the subscription made in onResume so that onPause can dispose it.
     */
    private Disposable networkDisposable, internetDisposable;


    @Override
    public void viewCreated(View view, Bundle savedInstanceState) {

    }

    @Override
    public int getCreateViewId() {
        return R.layout.fragment_header;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void initView(View view) {
        ((BaseActivity)mContext).mApplicationHelper.isVodDetail_SeriesDetail = false;
        mView = view;
        tag = "fragment_header";

        // Runs on every initView, so each view creation sends a new request.
        setWeather();
    }

    public void setContent(String content) {
        headerLanguage.setText(content);
    }

    public void setBackground(@ColorRes int color) {
        // The colour resource goes through getDrawable, which yields a drawable filled with that
        // colour; MenuFragment passes transparent.
        headerFragmentContainer.setBackground(this.getResources().getDrawable(color));
    }

    public void setNetworkState(NetworkInfo.State mState,int mType,int mSubType) {
        // Updates are skipped while the icon view is not bound, and helper exceptions are printed
        // here instead of reaching the subscriber.
        if (networkIcon != null) {
            try {
                ConnectivityHelper mConnectivity = ConnectivityHelper.getInstance(mContext,networkIcon);
                mConnectivity.setmState(mState);
                mConnectivity.setmType(mType);
                mConnectivity.setmSubType(mSubType);
                mConnectivity.setConnectionIcon();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Watches on the io scheduler and handles each change on the main thread, because
        // setNetworkState touches views.
        networkDisposable = ReactiveNetwork
                .observeNetworkConnectivity(mContext)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(connectivity ->{
                    setNetworkState(connectivity.state(),connectivity.type(),connectivity.subType());
                });

    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume subscribes again.
        if (networkDisposable != null) {
            networkDisposable.dispose();
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.N)
    public void setWeather() {

        IRequestManagerListener mListener = new IRequestManagerListener() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onSuccess(Object object) {
                // Results of any other type are ignored; the temperature comes from the nested
                // results chain and gets a degree sign, so 21 is shown as 21°.
                if(object instanceof Query){
                   weatherText.setText(((Query) object).getQuery().getResults().getChannel().getItem().getCondition().getTemp() + "°");
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onCompleteError(Throwable t) {

            }

            @Override
            public void onStartError(Throwable e) {

            }
        };
        ((BaseActivity)mContext).mRequestManager.setmListener(mListener);

        ((BaseActivity)mContext).mRequestManager.getGoogleLocation();
    }
}
