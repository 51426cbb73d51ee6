/*
 * Inflates the devices page with a list and a delete button, and calls requestData on each resume
 * before the superclass resume. requestData and onClick have empty bodies, getData returns a new
 * empty list, and the two request methods return null.
 */
package com.zalvavex.iptv.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.zalvavex.iptv.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TVFragmentSubSettingsDevices extends SimpleFragment implements View.OnClickListener{

	private ListView mListDevices;
	private Button deleteBtn;

	SimpleAdapter mAdapter;

	private String userID;

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_fragment_devices, container, false);
		mListDevices = view.findViewById(R.id.settings_user_list);
		// Made non-focusable so D-pad focus goes to the delete button rather than the list.
		mListDevices.setFocusable(false);
		deleteBtn = view.findViewById(R.id.delete_mobdev);
		deleteBtn.setOnClickListener(this);
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		requestData();
		super.onResume();
	}

	private void requestData(){


	}
	@Override
	public void onClick(View v) {

	}

	private List<? extends Map<String, ?>> getData() {
		List<Map<String, Object>> data = new ArrayList<Map<String,Object>>();
		
		return data;
	}

		public String requestSuccess(int requestId, String msg) {
			return null;
		}

		public String requestFail(int errorCode, String errorMessage,
				String object) {
			return null;
		}
}
