/*
 * Base class for the app's full-screen activities. onCreate turns on full screen, inflates the
 * layout from getShowLayoutId, binds views with ButterKnife, sets up the shared helper singletons,
 * records the activity in a static list, and calls initView last. Two static collections are
 * shared by every subclass: mListActivity holds the created activities, and mDisposableList holds
 * RxJava subscriptions under string keys so any class can cancel one by key. onDestroy reverses
 * this: it removes and finishes the activity, disposes every live subscription, then kills the app
 * process.
 */
package com.zalvavex.iptv;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.zalvavex.iptv.api.RequestManager;
import com.zalvavex.iptv.helpers.ApplicationHelper;
import com.zalvavex.iptv.helpers.FragmentHelper;
import com.zalvavex.iptv.helpers.ModelHelper;
import com.zalvavex.iptv.helpers.PreferencesHelper;
import com.zalvavex.iptv.helpers.TypefaceHelper;
import com.zalvavex.iptv.helpers.ViewHelper;
import com.zalvavex.iptv.listeners.interfaces.IOnFragmentInteractionListener;
import com.zalvavex.iptv.models.shared.SharedObject;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class BaseActivity extends FragmentActivity implements IOnFragmentInteractionListener {

    /**
     * Shared by all instances; an activity is added in onCreate and removed again in onDestroy.
     */
    public static ArrayList<BaseActivity> mListActivity = new ArrayList<>();
    /**
     * Subscriptions keyed by name. safelyDispose(String) cancels one, and because the map is
     * static, the onDestroy of any activity cancels all live ones.
     */
    public static HashMap<String, Disposable> mDisposableList = new HashMap<>();

    public IptvApplication mApplicationContext;
    public RequestManager mRequestManager;
    public Activity mContext;
    public Handler mHandler;
    public SharedObject mSharedObject;
    public PreferencesHelper mPreferencesHelper;
    public TypefaceHelper mTypefaceHelper;
    public FragmentHelper mFragmentHelper;
    public ApplicationHelper mApplicationHelper;
    public ModelHelper mModelHelper;
    public ViewHelper mViewHelper;
    public AlertDialog mAlertDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // run the window in full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // bind the content view to butterknife
        setContentView(getShowLayoutId());
        // Binding has to follow setContentView, because the views it looks up exist only once the
        // layout is inflated.
        ButterKnife.bind(this);

        // initialize objects
        mApplicationContext = (IptvApplication) getApplicationContext();
        mContext = this;
        mHandler = new Handler();

        mSharedObject = SharedObject.getInstance(this);
        mRequestManager = RequestManager.getInstance(this);
        mPreferencesHelper = new PreferencesHelper(this);
        mFragmentHelper = FragmentHelper.getInstance(this);
        mTypefaceHelper = TypefaceHelper.getInstance(this);
        mApplicationHelper = ApplicationHelper.getInstance();
        mModelHelper = ModelHelper.getInstance(this);
        mViewHelper = ViewHelper.getInstance(this);

        // The helper must exist before its preferences are set up, and both come before initView
        // so subclass setup can read preferences.
        mPreferencesHelper.setsharedPreferences();

        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        // Converts the scale factor to dpi: a density of 1.5 gives 240 and 2.0 gives 320. The int
        // cast of density truncates, so 1.5 becomes 1.
        int densityDpi = (int) (metrics.density * 160f);
        int density = (int) metrics.density;
        // These values are only printed to standard output; nothing here reads them afterwards.
        System.out.println("density 0: " + this.getResources().getDisplayMetrics().toString());
        System.out.println("density 1: " + this.getWindowManager().getDefaultDisplay().toString());
        System.out.println("densityDpi: " + densityDpi);
        System.out.println("density: " + density);
        System.out.println("metrics: " + metrics);

        // add the activities to a list
        addActivity(this);
        // Called last, so subclass setup can use the bound views and every helper field.
        initView();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    protected void onDestroy() {
        super.onDestroy();
        // The activity is taken out of the shared list and finished before the subscriptions are
        // disposed.
        removeActivity(this);
        safelyDispose();
        // Ends the whole process, so destroying any activity that extends this class shuts the app
        // down, along with any other activity still in mListActivity.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    abstract protected int getShowLayoutId();

    abstract protected void initView();

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Add the activity to a array list
     */
    public ArrayList<BaseActivity> addActivity(BaseActivity activity) {
        if (mListActivity != null)
            mListActivity.add(activity);
        return mListActivity;
    }

    /**
     * Remove the activity from array list
     */
    public boolean removeActivity(Activity activity) {
        // finish() runs whether or not the activity was listed; the return value only reports
        // whether it was in the list and got removed.
        if (mListActivity != null && mListActivity.contains(activity)) {
            boolean remove = mListActivity.remove(activity);
            activity.finish();
            return remove;
        }
        activity.finish();
        return false;
    }

    private void safelyDispose(Disposable... subscriptions) {
        for (Disposable subscription : subscriptions) {
            if (subscription != null && !subscription.isDisposed()) {
                subscription.dispose();
            }
        }
    }

    /**
     * Collection.removeIf needs API 24, hence the annotation here and on the callers. Only entries
     * that were still live are disposed and dropped; entries holding null or an already disposed
     * subscription stay in the map.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void safelyDispose() {

        if (mDisposableList.size() > 0) {
            mDisposableList.entrySet().removeIf(entry -> {
                Disposable subscription = entry.getValue();
                if (subscription != null && !subscription.isDisposed()) {
                    System.out.println("robin disposed: " + entry.getKey());
                    subscription.dispose();
                    return true;
                }
                return false;
            });
        }
    }

    public static void safelyDispose(String k) {

        // Unlike the bulk version, this removes the key even when its subscription is null or
        // already disposed, so a second call with the same key, or a key that is absent, does
        // nothing.
        if (mDisposableList.containsKey(k)) {
            Disposable subscription = mDisposableList.get(k);
            if (subscription != null && !subscription.isDisposed()) {
                System.out.println("robin disposed: " + k);
                subscription.dispose();
            }
            mDisposableList.remove(k);
            System.out.println("robin mDisposableList: " + mDisposableList);
        }
    }
}
