/*
 * Shows the static report page by inflating its layout; there is no state or logic.
 */
package com.zalvavex.iptv.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvavex.iptv.R;

/**
 * Report-a-problem sub-page: tells the user how to report one.
 */
public class TVFragmentSubSettingsReport extends SimpleFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// False leaves attaching the returned view to the fragment manager.
		return inflater.inflate(R.layout.extra_settings_report,
				container, false);
	}
}
