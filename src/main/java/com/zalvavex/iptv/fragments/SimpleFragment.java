/*
 * Base fragment whose working flag is true only between onResume and onPause, for subclasses to
 * check.
 */
package com.zalvavex.iptv.fragments;

import android.support.v4.app.Fragment;

public class SimpleFragment extends Fragment {
    protected boolean working = false;

    @Override
    public void onResume() {
        working=true;
        super.onResume();
    }

    @Override
    public void onPause() {
        working=false;
        super.onPause();
    }
}
