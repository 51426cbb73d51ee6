/*
 * Handles the settings screen through the hosting BaseActivity. openFragments swaps in the
 * settings fragment right away, with no request, and marks category 6. connect runs a login and
 * checkUpdate runs an update check. On success, each looks up the settings fragment by tag and, if
 * it is still present, either refreshes its contents or starts its update step. The Context from
 * the first getInstance call is kept for all of them.
 */
package com.zalvavex.iptv.controllers;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.zalvavex.iptv.BaseActivity;
import com.zalvavex.iptv.R;
import com.zalvavex.iptv.fragments.SettingsFragment;
import com.zalvavex.iptv.listeners.interfaces.IRequestManagerListener;

public class SettingsControllers {
    private Context mContext;
    public SettingsControllers(Context context) {
        this.mContext = context;
    }

    private static volatile SettingsControllers instance = null;
    private static Object mutex = new Object();
    /**
     * Built once under mutex; later calls return that instance whatever context they pass.
     */
    public static SettingsControllers getInstance(Context context) {
        SettingsControllers result = instance;
        if (result == null) {
            synchronized (mutex) {
                result = instance;
                if (result == null)
                    instance = result = new SettingsControllers(context);
            }
        }
        return result;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void openFragments() {
        ((BaseActivity)mContext).mFragmentHelper.replaceFragment("fragment_settings",R.id.frame_content);
        ((BaseActivity)mContext).mApplicationHelper.setCategoryType(6);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void connect(boolean isDefault) {
        // isDefault is handed to doLogin. Failures reach only the empty error callbacks, so the
        // settings view is left as it was.
        IRequestManagerListener listener = new IRequestManagerListener() {
            @Override
            public void onBefore() {}

            @Override
            public void onSuccess(Object object) {
                // The fragment may be gone by the time the login finishes, so a null lookup is
                // skipped. A fragment of another type under this tag would make the cast throw.
                SettingsFragment fragment = (SettingsFragment) ((BaseActivity)mContext).mFragmentHelper.getFragment("fragment_settings");
                if(fragment != null) {
                    fragment.setContents();
                }
            }
            @Override
            public void onComplete() {}

            @Override
            public void onCompleteError(Throwable e) {}

            @Override
            public void onStartError(Throwable e) {}
        };
        ((BaseActivity)mContext).mRequestManager.setmListener(listener);
        ((BaseActivity)mContext).mRequestManager.doLogin(isDefault);
    }
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void checkUpdate(boolean isDefault){
        IRequestManagerListener listener = new IRequestManagerListener() {
            @Override
            public void onBefore() {}
            @Override
            public void onSuccess(Object object) {
                // Same lookup as after login; only a successful update check calls CheckUpdateNow.
                SettingsFragment fragment = (SettingsFragment) ((BaseActivity)mContext).mFragmentHelper
                        .getFragment("fragment_settings");
                if(fragment != null){
                    fragment.CheckUpdateNow();
                }
            }
            @Override
            public void onComplete() {

            }

            @Override
            public void onCompleteError(Throwable e) {

            }

            @Override
            public void onStartError(Throwable e) {

            }
        };
        ((BaseActivity)mContext).mRequestManager.setmListener(listener);
        ((BaseActivity)mContext).mRequestManager.getCheckUpdate();
    }
}
