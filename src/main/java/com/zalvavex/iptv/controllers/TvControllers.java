/*
 * Opens the live TV screen by chaining two requests through the hosting BaseActivity's request
 * manager. openFragments marks category 1, shows a loading fragment and requests popcorn channels.
 * When that request completes, popcornListener switches to requestManagerListener and requests the
 * channel list. A successful channel load prepares TV auto-start and removes the loading fragment,
 * and completion replaces the content with the TV fragment.
 */
package com.zalvavex.iptv.controllers;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.zalvavex.iptv.BaseActivity;
import com.zalvavex.iptv.R;
import com.zalvavex.iptv.listeners.interfaces.IRequestManagerListener;

public class TvControllers {
    private Context mContext;
    public TvControllers(Context context) {
        this.mContext = context;
    }

    private static volatile TvControllers instance = null;
    private static Object mutex = new Object();
    public static TvControllers getInstance(Context context) {
        TvControllers result = instance;
        if (result == null) {
            synchronized (mutex) {
                result = instance;
                if (result == null)
                    instance = result = new TvControllers(context);
            }
        }
        return result;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private IRequestManagerListener requestManagerListener = new IRequestManagerListener() {
        @Override
        public void onBefore() {

        }

        @Override
        public void onSuccess(Object object) {
            ((BaseActivity)mContext).mModelHelper.prepareTvForAutoStart();
            ((BaseActivity)mContext).mFragmentHelper.removeFragment("fragment_loading");
        }

        @Override
        public void onComplete() {
            ((BaseActivity)mContext).mFragmentHelper.replaceFragment("fragment_tv",R.id.frame_content);
        }

        @Override
        public void onCompleteError(Throwable e) {

        }

        @Override
        public void onStartError(Throwable e) {

        }
    };

    @RequiresApi(api = Build.VERSION_CODES.N)
    private IRequestManagerListener popcornListener = new IRequestManagerListener() {
        @Override
        public void onBefore() {

        }

        // The popcorn result itself is not used; the chain moves on in onComplete.
        @Override
        public void onSuccess(Object object) {

        }

        @Override
        public void onComplete() {
            ((BaseActivity)mContext).mRequestManager.setmListener(requestManagerListener);
            ((BaseActivity)mContext).mRequestManager.getChannels();
        }

        // Both error callbacks here are empty, so a failed popcorn request neither starts the
        // channel request nor removes the loading fragment.
        @Override
        public void onCompleteError(Throwable e) {

        }

        @Override
        public void onStartError(Throwable e) {

        }
    };

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void openFragments() {
        ((BaseActivity)mContext).mApplicationHelper.setCategoryType(1);
        ((BaseActivity)mContext).mFragmentHelper.addFragment("fragment_loading", R.id.frame_content);
        ((BaseActivity)mContext).mRequestManager.setmListener(requestManagerListener);
        ((BaseActivity)mContext).mRequestManager.setmListener(popcornListener);
        ((BaseActivity)mContext).mRequestManager.getPopcornChannels();
    }

}
