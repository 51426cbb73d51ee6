package com.zalvavex.iptv.controllers;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.zalvavex.iptv.BaseActivity;
import com.zalvavex.iptv.R;
import com.zalvavex.iptv.fragments.VodDetailFragment;
import com.zalvavex.iptv.listeners.interfaces.IRequestManagerListener;
import com.zalvavex.iptv.models.vod.Vod;

import java.util.List;

/**
 * Entry point for VOD requests. Every method casts the stored context to BaseActivity, so the
 * context given must be a BaseActivity or a ClassCastException follows.
 */
public class VodControllers {
    /**
     * Single controller instance for this application.
     */
    private static volatile VodControllers instance = null; //VOD controller singleton instance
    /**
     * Object of synchronization to provide only a single class instance in multithreaded applications with double-checked locking.
     */
    private static Object mutex = new Object();
    private Context mContext;

    /**
     * this method checks for any internal instance variable. if not exists create new instance and return created instance , if exists then return the existing variable.
     * This method uses double-checked locking to create only one instance for this class.
     * @param context for able to access global variables, Local FragmentHelper, ApplicationHelper, RequestManager.
     * @return instance of this class. exists or created.
     */
    public static VodControllers getInstance(Context context) {
        // The volatile field is read once into a local, so once the instance exists each call
        // costs a single volatile read and takes no lock.
        VodControllers result = instance;
        if (result == null) {
            synchronized (mutex) {
                // Re-read under the lock, because another thread may have created the instance
                // between the first check and taking the mutex.
                result = instance;
                if (result == null) {
                    // The first caller's context is the one kept. Later calls return this instance
                    // and ignore their own context argument.
                    instance = result = new VodControllers(context);
                }
            }
        }
        return result;
    }

    /**
     * Constructor of this class.
     * @param context for able to access global variables, Local FragmentHelper, ApplicationHelper, RequestManager.
     */
    public VodControllers(Context context) {
        mContext = context;
    }

    /**
     * This method creates new request for the VOD list.
     * If request is successful, links VODs with languages and categories; when completed, replaces the frame with the VOD fragment.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void openFragments() {
        // Linking runs in onSuccess while the fragment swap is in onComplete. The error callbacks
        // leave the current screen as it is.
        IRequestManagerListener iRequestManagerListener = new IRequestManagerListener() {
            @Override
            public void onSuccess(Object object) {
                ((BaseActivity) mContext).mModelHelper.linkVodsLanguagesAndCategories();
            }

            @Override
            public void onCompleteError(Throwable e) {

            }

            @Override
            public void onStartError(Throwable e) {

            }

            @Override
            public void onBefore() {

            }

            @Override
            public void onComplete() {
                ((BaseActivity) mContext).mFragmentHelper.replaceFragment("fragment_vod", R.id.frame_content);
            }
        };
        ((BaseActivity) mContext).mApplicationHelper.setCategoryType(2);
        ((BaseActivity) mContext).mRequestManager.setmListener(iRequestManagerListener);
        ((BaseActivity) mContext).mRequestManager.getVods();
    }

    /**
     * This method creates new request.
     * If request is successful, updates the UI by replacing the frame with the VOD detail fragment.
     * @param vod Selected Vod is unique.
     * @param type type of stream
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void openVodDetailFragment(Vod vod , int type) {
        // Unlike openFragments, the detail fragment is shown from onSuccess, and onComplete does
        // nothing.
        IRequestManagerListener iRequestManagerListener = new IRequestManagerListener() {
            @Override
            public void onSuccess(Object object) {
                ((BaseActivity) mContext).mFragmentHelper.replaceFragment("fragment_vod_detail", R.id.frame_content);
            }

            @Override
            public void onCompleteError(Throwable e) {

            }

            @Override
            public void onStartError(Throwable e) {

            }

            @Override
            public void onBefore() {

            }

            @Override
            public void onComplete() {

            }
        };
        ((BaseActivity) mContext).mApplicationHelper.setCategoryType(2);
        ((BaseActivity) mContext).mRequestManager.setmListener(iRequestManagerListener);
        ((BaseActivity) mContext).mRequestManager.getVodDetail(vod , type);
    }

    /**
     * This method sends an request to get sub titles of VOD.
     * @param vod Selected Vod is unique.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void getVodSubtitles(Vod vod) {
        IRequestManagerListener iRequestManagerListener = new IRequestManagerListener() {
            @Override
            public void onSuccess(Object object) {
                // The lookup is by tag, so subtitles only reach a detail fragment currently
                // registered as "fragment_vod_detail".
                VodDetailFragment fragment = (VodDetailFragment) ((BaseActivity) mContext).mFragmentHelper.getFragment("fragment_vod_detail");
                // If the detail fragment is not found or the result is not a List, the result is
                // dropped without notice.
                if (fragment != null && object instanceof List) {
                    fragment.addRadioButtons((List) object);
                }
            }

            @Override
            public void onCompleteError(Throwable e) {

            }

            @Override
            public void onStartError(Throwable e) {

            }

            @Override
            public void onBefore() {

            }

            @Override
            public void onComplete() {

            }
        };
        ((BaseActivity) mContext).mApplicationHelper.setCategoryType(2);
        ((BaseActivity) mContext).mRequestManager.setmListener(iRequestManagerListener);
        ((BaseActivity) mContext).mRequestManager.getVodSubtitles(vod);
    }
}
