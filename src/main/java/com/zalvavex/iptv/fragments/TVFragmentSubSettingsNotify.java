/*
 * Inflates the notifications page with its message list. On each resume it sets mstate to 1 and
 * calls getData, whose new empty list is discarded. onPause also sets mstate to 1.
 * NotifyRequestCallback implements CallbackRequest, and both of its methods return null.
 */
package com.zalvavex.iptv.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalvavex.iptv.R;
import com.zalvavex.iptv.imple.CallbackRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TVFragmentSubSettingsNotify extends SimpleFragment {

	// 布局list相关定义
	private ListView mInfoList;
	private String userID;
	private int mstate = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_fragment_notify,
				container, false);

		mInfoList = view.findViewById(R.id.notify_list);
		return view;
	}

	@Override
	public void onResume() {
		mstate = 1;
		getData();
		super.onResume();
	}

	@Override
	public void onPause() {
		mstate = 1;
		super.onPause();
	}

	// 获取消息相关数据
	private List<? extends Map<String, ?>> getData() {
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		
		return data;
	}

	/**
	 * Both methods return null, so success and failure give the same result to the caller.
	 */
	class NotifyRequestCallback implements CallbackRequest {
		@Override
		public String requestSuccess(int requestId, String string) {
			return null;
		}
		
		@Override
		public String requestFail(int errorCode, String errorMessage,
				String object) {
			return null;
		}
	}
}
