/*
 * Drives the home screen through the hosting BaseActivity: it adds the menu fragment and starts
 * weather and location requests on the activity's request manager. One instance is shared and
 * built on the first getInstance call. The Context given then is kept, later arguments are
 * ignored, and every method casts it to BaseActivity.
 */
package com.zalvavex.iptv.controllers;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.zalvavex.iptv.BaseActivity;
import com.zalvavex.iptv.R;
import com.zalvavex.iptv.listeners.interfaces.IRequestManagerListener;

public class HomeControllers {
    private Context mContext;
    public HomeControllers(Context context) {
        this.mContext = context;
    }

    private static volatile HomeControllers instance = null;
    private static Object mutex = new Object();
    /**
     * Double-checked locking: the volatile field is read without the lock on the fast path and
     * read again under mutex, so concurrent first calls build only one instance.
     */
    public static HomeControllers getInstance(Context context) {
        HomeControllers result = instance;
        if (result == null) {
            synchronized (mutex) {
                result = instance;
                if (result == null)
                    instance = result = new HomeControllers(context);
            }
        }
        return result;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void openFragment() {
        // Any exception, including a failed cast, is only logged. If addFragment throws,
        // setCategoryType(1) is skipped.
        try {
            ((BaseActivity) mContext).mFragmentHelper.addFragment("fragment_menu", R.id.frame_content);
            ((BaseActivity) mContext).mApplicationHelper.setCategoryType(1);
        }
        catch (Exception e){
            Log.i("Dana","Error=="+e);
        }
    }
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void getWeather() {
        // Every callback is empty, so nothing here uses the result. The listener is set before the
        // request starts.
        IRequestManagerListener listener = new IRequestManagerListener() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onSuccess(Object object) {}

            @Override
            public void onComplete() {
            }

            @Override
            public void onCompleteError(Throwable e) {}

            @Override
            public void onStartError(Throwable e) {}
        };
        ((BaseActivity)mContext).mRequestManager.setmListener(listener);
        ((BaseActivity)mContext).mRequestManager.getWeather();
    }
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void getGoogleLocation() {
        IRequestManagerListener listener = new IRequestManagerListener() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onSuccess(Object object) {}

            @Override
            public void onComplete() {}

            @Override
            public void onCompleteError(Throwable e) {}

            @Override
            public void onStartError(Throwable e) {}
        };
        ((BaseActivity)mContext).mRequestManager.setmListener(listener);
        ((BaseActivity)mContext).mRequestManager.getGoogleLocation();
    }
}
