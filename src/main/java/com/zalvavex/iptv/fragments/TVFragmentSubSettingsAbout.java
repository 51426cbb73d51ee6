/*
 * Builds the about page as a one-row list. getData makes a single map holding a label and a value,
 * and a SimpleAdapter binds them into the settings_item row views. getVersionName supplies the
 * value from the package manager.
 */
package com.zalvavex.iptv.fragments;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.zalvavex.iptv.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * About sub-page: the app version, in the rows the user page uses.
 */
public class TVFragmentSubSettingsAbout extends SimpleFragment {

	private ListView mListAbout;
	SimpleAdapter mAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.extra_settings_about, container, false);
		mListAbout = view.findViewById(R.id.extra_about_list);
		// The key order must match the id order: propertyName fills tv_property_name and property
		// fills tv_property.
		mAdapter = new SimpleAdapter(getActivity(), getData(), R.layout.settings_item, new String[]{"propertyName", "property"}, new int[]{R.id.tv_property_name, R.id.tv_property});
		mListAbout.setAdapter(mAdapter);
		// The list takes no focus, so remote navigation does not stop on the read-only row.
		mListAbout.setFocusable(false);
		return view;
	}

	private List<? extends Map<String, ?>> getData() {
		List<Map<String, Object>> data = new ArrayList<>();

		Map<String, Object> map = new HashMap<>();
		map.put("propertyName", getString(R.string.extra_version));
		map.put("property", getVersionName());
		data.add(map);

		return data;
	}

	// The installed package's version name, as the about tab of SettingsFragment shows it.
	private String getVersionName() {
		try {
			return getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// A missing package gives an empty value, so the row still shows, with only its label.
			return "";
		}
	}
}
