package com.zalvavex.iptv;

import android.app.Activity;
import android.app.Application;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * The application class named in the manifest. Keeps the started activities so that exit can
 * close them all, and builds the player's HTTP data sources.
 */
public class IptvApplication extends Application {

    private static IptvApplication instance;
    private final List<Activity> mActivities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static IptvApplication getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        if (!mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    /**
     * Finishes every registered activity. BaseActivity.onDestroy then ends the process.
     */
    public void exit() {
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        mActivities.clear();
    }

    /**
     * No extension decoders are bundled (BuildConfig.FLAVOR is empty).
     */
    public boolean useExtensionRenderers() {
        return false;
    }

    public HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultHttpDataSourceFactory(Util.getUserAgent(this, getString(R.string.app_name)), bandwidthMeter);
    }
}
