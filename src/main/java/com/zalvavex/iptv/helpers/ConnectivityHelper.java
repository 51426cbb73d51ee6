package com.zalvavex.iptv.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;

import com.zalvavex.iptv.R;

/**
 * Shows the network state as the header's connection icon: disconnected, wifi, ethernet, or any
 * other connection (mobile and the rest).
 */
public class ConnectivityHelper {
    private Context mContext;
    private ImageView mIcon;

    private NetworkInfo.State mState;
    private int mType;
    private int mSubType;

    private static volatile ConnectivityHelper instance = null;
    private static Object mutex = new Object();

    public ConnectivityHelper(Context mContext, ImageView mIcon) {
        this.mContext = mContext;
        this.mIcon = mIcon;
    }

    /*
    * To make only the single in stance of this class
    * */
    public static ConnectivityHelper getInstance(Context context, ImageView icon) {
        // Double-checked locking. The first caller's context is kept; the icon is taken from every
        // call, so a header built again gets its own icon updated.
        ConnectivityHelper result = instance;
        if (result == null) {
            synchronized (mutex) {
                result = instance;
                if (result == null)
                    instance = result = new ConnectivityHelper(context, icon);
            }
        }
        result.mIcon = icon;
        return result;
    }

    public void setConnectionIcon() {
        int icon;
        if (mState != NetworkInfo.State.CONNECTED) {
            icon = R.drawable.extra_network_disconnected;
        } else if (mType == ConnectivityManager.TYPE_WIFI) {
            icon = R.drawable.extra_network_wifi;
        } else if (mType == ConnectivityManager.TYPE_ETHERNET) {
            icon = R.drawable.extra_network_ethernet;
        } else {
            icon = R.drawable.extra_network_mobile;
        }
        mIcon.setImageResource(icon);
    }

    /**
     * Accessors ...
     */
    public void setmState(NetworkInfo.State mState) {
        this.mState = mState;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }

    public void setmSubType(int mSubType) {
        this.mSubType = mSubType;
    }
}
