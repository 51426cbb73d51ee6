/*
 * Drives the series screens through the hosting BaseActivity; each method sets category 5,
 * registers its own listener and starts one request. openFragments loads the series list, links
 * languages and categories on success, and shows the series fragment on completion.
 * openSeriesDetailFragment shows the detail fragment as soon as the detail request succeeds.
 * getSeriesSubtitles chains into getSeriesEpisodes, and together they fill the detail fragment,
 * found by tag, with subtitle radio buttons and seasons. The Context from the first getInstance
 * call is kept.
 */
package com.zalvavex.iptv.controllers;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.zalvavex.iptv.BaseActivity;
import com.zalvavex.iptv.R;
import com.zalvavex.iptv.fragments.SeriesDetailFragment;
import com.zalvavex.iptv.listeners.interfaces.IRequestManagerListener;
import com.zalvavex.iptv.models.Series.Series;

import java.util.List;

public class TvSeriesControllers {
    private Context mContext;
    public TvSeriesControllers(Context context) {
        this.mContext = context;
    }

    private static volatile TvSeriesControllers instance = null;
    private static Object mutex = new Object();
    /**
     * Double-checked lazy instance; the context argument matters only on the very first call.
     */
    public static TvSeriesControllers getInstance(Context context) {
        TvSeriesControllers result = instance;
        if (result == null) {
            synchronized (mutex) {
                result = instance;
                if (result == null)
                    instance = result = new TvSeriesControllers(context);
            }
        }
        return result;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void openFragments() {
        IRequestManagerListener listener = new IRequestManagerListener() {
            @Override
            public void onBefore() {

            }

            // Language and category linking runs on success; the fragment swap happens only on
            // completion.
            @Override
            public void onSuccess(Object object) {
                ((BaseActivity)mContext).mModelHelper.linkSeriesesLanguagesAndCategories();
            }

            @Override
            public void onComplete() {
                ((BaseActivity)mContext).mFragmentHelper.replaceFragment("fragment_series",R.id.frame_content);
            }

            @Override
            public void onCompleteError(Throwable e) {}

            @Override
            public void onStartError(Throwable e) {}
        };
        ((BaseActivity)mContext).mApplicationHelper.setCategoryType(5);
        ((BaseActivity)mContext).mRequestManager.setmListener(listener);
        ((BaseActivity)mContext).mRequestManager.getserieses();
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void openSeriesDetailFragment(Series series,int openFrom) {
        // Unlike the list screen, the detail fragment is swapped in onSuccess. openFrom is only
        // passed on to getSeriesDetail.
        IRequestManagerListener listener = new IRequestManagerListener() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onSuccess(Object object) {
                ((BaseActivity)mContext).mFragmentHelper.replaceFragment("fragment_series_detail",R.id.frame_content);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onCompleteError(Throwable e) {}

            @Override
            public void onStartError(Throwable e) {}
        };
        ((BaseActivity)mContext).mApplicationHelper.setCategoryType(5);
        ((BaseActivity)mContext).mRequestManager.setmListener(listener);
        ((BaseActivity)mContext).mRequestManager.getSeriesDetail(series,openFrom);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void getSeriesSubtitles(Series series) {
        IRequestManagerListener listener = new IRequestManagerListener() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onSuccess(Object object) {
                // The episodes request is started first, which sets a new listener on the request
                // manager, and only then are the subtitle buttons added. series is captured from
                // the enclosing call.
                getSeriesEpisodes(series);
                SeriesDetailFragment f = (SeriesDetailFragment) ((BaseActivity)mContext).mFragmentHelper.getFragment("fragment_series_detail");
                // The result is used only if it is a List and the detail fragment is present. The
                // raw List is passed unchecked, so its element type depends on the request
                // manager.
                if(f != null && object instanceof List){
                    f.addRadioButtons((List)object);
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
        ((BaseActivity)mContext).mApplicationHelper.setCategoryType(5);
        ((BaseActivity)mContext).mRequestManager.setmListener(listener);
        ((BaseActivity)mContext).mRequestManager.getSeriesSubtitles(series);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void getSeriesEpisodes(Series series) {
        // Also called from the subtitles listener, so after getSeriesSubtitles the episodes
        // listener is the one set last.
        IRequestManagerListener listener = new IRequestManagerListener() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onSuccess(Object object) {
                SeriesDetailFragment f = (SeriesDetailFragment) ((BaseActivity)mContext).mFragmentHelper.getFragment("fragment_series_detail");
                // Seasons are added only when the detail fragment is found and the result is a
                // List; otherwise the result is dropped.
                if(f != null && object instanceof List){
                    f.addSeasons((List)object);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onCompleteError(Throwable e) {}

            @Override
            public void onStartError(Throwable e) {}
        };
        ((BaseActivity)mContext).mApplicationHelper.setCategoryType(5);
        ((BaseActivity)mContext).mRequestManager.setmListener(listener);
        ((BaseActivity)mContext).mRequestManager.getSeriesEpisodes(series);
    }

}
