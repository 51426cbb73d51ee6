/*
 * Creates, adds, shows, hides, removes and replaces the app's support-library fragments by string
 * tag inside one FragmentManager. Each operation looks the tag up with findFragmentByTag, and
 * where an add path finds nothing it builds a new fragment for that tag in initFragment, so one
 * tag both picks the fragment class and identifies its single instance in the manager. Methods
 * begin a transaction in the shared mFragmentTransaction field, stage their changes and commit,
 * and the batch variants stage every tag in one transaction. The manager must be set, through
 * getInstance or setmFragmentManager, before any other method runs. resizeFragment works on a
 * container view rather than on fragments, and records the container's first size in
 * ApplicationHelper.
 */
package com.zalvavex.iptv.helpers;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.zalvavex.iptv.fragments.ActionsFragment;
import com.zalvavex.iptv.fragments.AlertFragment;
import com.zalvavex.iptv.fragments.BetterPlayerFragment;
import com.zalvavex.iptv.fragments.CategoriesFragment;
import com.zalvavex.iptv.fragments.ChannelsFragment;
import com.zalvavex.iptv.fragments.HeaderFragment;
import com.zalvavex.iptv.fragments.InfobarFragment;
import com.zalvavex.iptv.fragments.LoadingFragment;
import com.zalvavex.iptv.fragments.MenuFragment;
import com.zalvavex.iptv.fragments.MusicFragment;
import com.zalvavex.iptv.fragments.MusicsFragment;
import com.zalvavex.iptv.fragments.PlayerFragment;
import com.zalvavex.iptv.fragments.RadioFragment;
import com.zalvavex.iptv.fragments.RadiosFragment;
import com.zalvavex.iptv.fragments.SeriesDetailFragment;
import com.zalvavex.iptv.fragments.SeriesFragment;
import com.zalvavex.iptv.fragments.SeriesesFragment;
import com.zalvavex.iptv.fragments.SettingsFragment;
import com.zalvavex.iptv.fragments.TvFragment;
import com.zalvavex.iptv.fragments.VodDetailFragment;
import com.zalvavex.iptv.fragments.VodFragment;
import com.zalvavex.iptv.fragments.VodsFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentHelper {

    private static final String TAG = "FragmentHelper";
    /**
     * Overwritten by every method that begins a transaction, so it only holds the latest
     * transaction and is not meant to carry staged changes from one call to the next.
     */
    protected FragmentTransaction mFragmentTransaction;
    /**
     * Every lookup and transaction goes through this manager; it is null until getInstance or
     * setmFragmentManager sets it.
     */
    protected FragmentManager mFragmentManager;
    private Context mContext;

    /**
     * One shared helper: each getInstance call rebinds it to the latest activity's manager, so a
     * reference kept from an earlier call now works on that newer manager too.
     */
    private static FragmentHelper instance;

    public FragmentHelper() {
    }

    /**
     * The helper over the given activity's support fragment manager. Fragments make their own
     * helpers over their child fragment managers with the constructor.
     */
    public static FragmentHelper getInstance(Context context) {
        if (instance == null) {
            instance = new FragmentHelper();
        }
        // The cast requires the context to be a FragmentActivity; any other Context throws
        // ClassCastException here.
        return instance.setmContext(context)
                .setmFragmentManager(((FragmentActivity) context).getSupportFragmentManager());
    }


    /**
     * Only acts when no fragment has this tag; an existing one is returned untouched, even if
     * hidden or sitting in a different container.
     */
    public Fragment replaceFragment(String tag, int frame_layout) {
        Fragment fragment = this.getFragment(tag);
        if (fragment == null) {
            fragment = this.initFragment(tag);
            // commit only schedules the transaction, so lookups by this tag see the new fragment
            // only after the manager executes it.
            mFragmentTransaction = mFragmentManager.beginTransaction();
            mFragmentTransaction.replace(frame_layout, fragment, tag); //replace
            // Recording the replace on the back stack lets the back button undo it and bring back
            // the container's previous fragments.
            mFragmentTransaction.addToBackStack(null);//addToBackStack
            mFragmentTransaction.commit();

        }
        return fragment;
    }

    /**
     * Adds a new instance when the tag is unknown, otherwise shows it if hidden; no back-stack
     * entry is made, so back does not undo it. The transaction is committed even when nothing was
     * staged.
     */
    public Fragment addFragment(String tag, int frame_layout) {
        mFragmentTransaction = mFragmentManager.beginTransaction();
        Fragment fragment = this.getFragment(tag);
        if (fragment == null) {
            fragment = this.initFragment(tag);
            mFragmentTransaction.add(frame_layout, fragment, tag);
        } else {
            if (fragment.isAdded()) {
                if (fragment.isHidden()) {
                    mFragmentTransaction.show(fragment);
                }
            }
        }
        mFragmentTransaction.commit();
        return fragment;
    }

    /**
     * Adding and hiding in one transaction creates the fragment and its view without it ever
     * appearing; an existing visible one is simply hidden.
     */
    public Fragment addHiddenFragment(String tag, int frame_layout) {
        mFragmentTransaction = mFragmentManager.beginTransaction();
        Fragment fragment = this.getFragment(tag);
        if (fragment == null) {
            // fragment has not yet beed initialized
            fragment = this.initFragment(tag);
            mFragmentTransaction.add(frame_layout, fragment, tag);
            mFragmentTransaction.hide(fragment);
        } else {
            if (fragment.isAdded()) {
                if (fragment.isVisible()) {
                    // hide  the already added fragment
                    mFragmentTransaction.hide(fragment);
                }
            }
        }
        mFragmentTransaction.commit();
        return fragment;
    }

    /**
     * The remove and the add are committed as two separate transactions. The remove is executed
     * before the add looks the tag up, so a new instance is added in place of the removed one.
     */
    public Fragment reAttach(String tag, int frame_layout) {
        this.removeFragment(tag);
        mFragmentManager.executePendingTransactions();
        return this.addFragment(tag, frame_layout);
    }

    /**
     * Keys are tags and values are container ids. HashMap iteration order is unspecified, so
     * fragments added to the same container stack in no guaranteed order.
     */
    public void addFragments(HashMap<String, Integer> tags) {
        mFragmentTransaction = mFragmentManager.beginTransaction();
        for (Map.Entry<String, Integer> entry : tags.entrySet()) {
            String tag = entry.getKey();
            int layoutId = entry.getValue();
            Fragment fragment = this.getFragment(tag);
            if (fragment == null) {
                fragment = this.initFragment(tag);
                mFragmentTransaction.add(layoutId, fragment, tag);
            } else {
                // Unlike showFragment, this shows an existing fragment without checking whether it
                // is added or hidden.
                mFragmentTransaction.show(fragment);
            }
        }
        mFragmentTransaction.commit();
    }

    /**
     * Commits a transaction only when there is an added fragment to remove.
     */
    public void removeFragment(String tag) {
        Fragment fragment = mFragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            if (fragment.isAdded()) {
                mFragmentTransaction = mFragmentManager.beginTransaction();
                mFragmentTransaction.remove(fragment).commit();
            }
        }
        // fragment null means that fragment was not aded so we can't remove it
    }

    /**
     * All removals go into one transaction, so they take effect together when it runs.
     */
    public void removeFragments(List<String> tags) {
        mFragmentTransaction = mFragmentManager.beginTransaction();
        for (String tag : tags) {
            Fragment fragment = this.getFragment(tag);
            if (fragment != null) {
                if (fragment.isAdded()) {
                    mFragmentTransaction.remove(fragment);
                }
            }
            // fragment null means that fragment was not aded so we can't remove it
        }
        mFragmentTransaction.commit();
    }

    /**
     * Same result as addFragment: for a tag not found, a new fragment is added to frame_layout;
     * for an added and hidden one, it is shown.
     */
    public Fragment showFragment(String tag, int frame_layout) {
        mFragmentTransaction = mFragmentManager.beginTransaction();
        Fragment fragment = this.getFragment(tag);
        if (this.getFragment(tag) == null) {
            // fragment has not yet beed initialized
            fragment = this.initFragment(tag);
            mFragmentTransaction.add(frame_layout, fragment, tag);
        } else {
            if (fragment.isAdded()) {
                if (fragment.isHidden()) {
                    mFragmentTransaction.show(fragment);
                }
            }
        }
        mFragmentTransaction.commit();
        return fragment;
    }

    /**
     * Without a container it can never create a fragment; an unknown tag returns null and an empty
     * transaction is committed.
     */
    public Fragment showFragment(String tag) {
        mFragmentTransaction = mFragmentManager.beginTransaction();
        Fragment fragment = this.getFragment(tag);
        if (this.getFragment(tag) != null) {
            if (fragment.isAdded()) {
                if (fragment.isHidden()) {
                    mFragmentTransaction.show(fragment);
                }
            }
        }
        mFragmentTransaction.commit();
        return fragment;
    }

    /**
     * Only fragments already added and hidden are shown, all in one transaction; tags with no
     * fragment are skipped.
     */
    public void showFragments(HashMap<String, Integer> tags) {
        mFragmentTransaction = mFragmentManager.beginTransaction();
        for (Map.Entry<String, Integer> entry : tags.entrySet()) {
            String tag = entry.getKey();
            int layoutId = entry.getValue();
            Fragment fragment = this.getFragment(tag);
            if (fragment != null) {
                if (fragment.isAdded()) {
                    if (fragment.isHidden()) {
                        mFragmentTransaction.show(fragment);
                    }
                }
            }
            // fragment null means that fragment was not aded so we can't show it
        }
        mFragmentTransaction.commit();
    }

    public void hideFragment(String tag) {
        Fragment fragment = this.getFragment(tag);
        if (fragment != null) {
            if (fragment.isAdded()) {
                // isVisible is false until the fragment's view is attached and shown, so a
                // fragment whose view does not exist yet is left as it is.
                if (fragment.isVisible()) {
                    mFragmentTransaction = mFragmentManager.beginTransaction();
                    mFragmentTransaction.hide(fragment).commit();
                }
            }
        }
        // fragment null means that fragment was not aded so we can't hide it
    }

    /**
     * Hides every visible tagged fragment in a single transaction; tags with no fragment are
     * skipped.
     */
    public void hideFragments(List<String> tags) {
        mFragmentTransaction = mFragmentManager.beginTransaction();
        for (String tag : tags) {
            Fragment fragment = this.getFragment(tag);
            if (fragment != null) {
                if (fragment.isAdded()) {
                    if (fragment.isVisible()) {
                        mFragmentTransaction.hide(fragment);
                    }
                }
            }
            // fragment null means that fragment was not aded so we can't hide it
        }
        mFragmentTransaction.commit();
    }

    /**
     * True for any fragment the manager has under this tag, whether hidden or shown.
     */
    public boolean fragmentExist(String tag) {
        Fragment fragment = this.getFragment(tag);
        return (fragment != null);
    }

    public void resizeFragment(ApplicationHelper applicationHelper, ViewGroup frameLayout, int newWidth, int newHeight) {
        // A stored height of 0 means no size has been saved yet, so only the first call records
        // the container's original layout size. Example: a 1920x1080 frame resized to 640x360
        // saves 1920x1080, and a later resize to 800x450 keeps those saved values.
        if (applicationHelper.getPlayerHeight() == 0) {
            applicationHelper.setPlayerHeight(frameLayout.getLayoutParams().height);
            applicationHelper.setPlayerWidth(frameLayout.getLayoutParams().width);
        }
        frameLayout.getLayoutParams().width = newWidth;
        frameLayout.getLayoutParams().height = newHeight;
        // Changing the layout params in place does not relayout the view by itself, so a layout
        // pass is requested.
        frameLayout.requestLayout();
    }

    public Fragment getFragment(String tag) {
        return mFragmentManager.findFragmentByTag(tag);
    }

    /**
     * Each call returns a new instance for a known tag; a tag matching no case returns null, so
     * callers that add must pass one of these tags.
     */
    private Fragment initFragment(String tag) {
        Fragment fragment = null;
        switch (tag) {
            case "fragment_menu":
                fragment = new MenuFragment();
                break;
            case "fragment_header":
                fragment = new HeaderFragment();
                break;
            case "fragment_tv":
                fragment = new TvFragment();
                break;
            case "fragment_actions":
                fragment = new ActionsFragment();
                break;
            case "fragment_categories":
                fragment = new CategoriesFragment();
                break;
            case "fragment_channels":
                fragment = new ChannelsFragment();
                break;
            case "fragment_vod":
                fragment = new VodFragment();
                break;
            case "fragment_vods":
                fragment = new VodsFragment();
                break;
            case "fragment_serieses":
                fragment = new SeriesesFragment();
                break;
            case "fragment_vod_detail":
                fragment = new VodDetailFragment();
                break;
            case "fragment_series_detail":
                fragment = new SeriesDetailFragment();
                break;
            case "fragment_music":
                fragment = new MusicFragment();
                break;
            case "fragment_musics":
                fragment = new MusicsFragment();
                break;
            case "fragment_radio":
                fragment = new RadioFragment();
                break;
            case "fragment_radios":
                fragment = new RadiosFragment();
                break;
            case "fragment_exoplayer":
                fragment = new PlayerFragment();
                break;
            case "fragment_betterplayer":
                fragment = new BetterPlayerFragment();
                break;
            case "fragment_infobar":
                fragment = new InfobarFragment();
                break;
            case "fragment_loading":
                fragment = new LoadingFragment();
                break;
            case "fragment_settings":
                fragment = new SettingsFragment();
                break;
            case "fragment_alert":
                fragment = new AlertFragment();
                break;
            case "fragment_series":
                fragment = new SeriesFragment();
                break;

        }
        return fragment;
    }


    public FragmentManager getmFragmentManager() {
        return mFragmentManager;
    }

    /**
     * Returns this so calls can chain, as getInstance does with setmContext.
     */
    public FragmentHelper setmFragmentManager(FragmentManager mFragmentManager) {
        this.mFragmentManager = mFragmentManager;
        return this;
    }

    public Context getmContext() {
        return mContext;
    }

    public FragmentHelper setmContext(Context mContext) {
        this.mContext = mContext;
        return this;
    }

    public FragmentTransaction getmFragmentTransaction() {
        return mFragmentTransaction;
    }

    /**
     * Every method that commits begins its own transaction first, so a transaction set here is
     * replaced before anything is committed.
     */
    public FragmentHelper setmFragmentTransaction(FragmentTransaction mFragmentTransaction) {
        this.mFragmentTransaction = mFragmentTransaction;
        return this;
    }
}
