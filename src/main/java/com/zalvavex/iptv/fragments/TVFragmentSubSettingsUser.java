/*
 * Shows the user settings page: a two-row list (MAC address and serial value) and an editable user
 * code that is sent out through a callback when the connect button is pressed. The code field is
 * loaded from UtilsPath on each resume and read again on every click and focus change, so mcode
 * always holds the text last read from the field. Clicking the surrounding container hands focus
 * and the soft keyboard to the field, and the Handler rebuilds the list on demand.
 */
package com.zalvavex.iptv.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.zalvavex.iptv.R;
import com.zalvavex.iptv.imple.IFCallback;
import com.zalvavex.iptv.utils.UtilsNetWork;
import com.zalvavex.iptv.utils.UtilsPath;
import com.zalvavex.iptv.utils.UtilsToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TVFragmentSubSettingsUser extends SimpleFragment implements View.OnClickListener, View.OnFocusChangeListener, Handler.Callback {
	private String mcode;
	private EditText muserCode;
	private Button connectBtn;
	private IFCallback mcallback;
	SimpleAdapter mAdapter;
	private ListView mListUser;
	public Handler mHandler;
	RelativeLayout mrl;
	ImageView qRimage;
	ImageView qRDownLoadImage;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_settings_user, container, false);

		mListUser = view.findViewById(R.id.settings_user_list);

		// Each row map's "propertyName" and "property" values fill the two text views of
		// settings_item, in that order.
		mAdapter = new SimpleAdapter(getActivity(), getData(), R.layout.settings_item, new String[]{"propertyName", "property"}, new int[]{R.id.tv_property_name, R.id.tv_property});
		connectBtn = view.findViewById(R.id.btn_user_connect);
		connectBtn.setOnClickListener(this);

		muserCode = view.findViewById(R.id.tv_user_pwd);

		muserCode.setOnFocusChangeListener(this);
		muserCode.setOnClickListener(this);

		mrl = view.findViewById(R.id.tv_usr_pwd_handle);
		mrl.setOnClickListener(this);

		mListUser.setAdapter(mAdapter);
		mListUser.setFocusable(false);
		qRimage = view.findViewById(R.id.setting_user_qrcode);
		qRDownLoadImage = view.findViewById(R.id.setting_download_qrcode);
		// Messages sent to mHandler reach handleMessage on this fragment, which rebuilds the
		// property list.
		mHandler = new Handler(this);
		return view;
	}


	@Override
	public void onResume() {
		// Runs before super.onResume, so any unsent text in the field is replaced by the stored
		// code each time the page returns.
		mcode = UtilsPath.getUserCode();
		muserCode.setText(mcode);
		super.onResume();
	}


	@Override
	public void onPause() {
		super.onPause();
	}

	public void setCallback(IFCallback cb) {
		this.mcallback = cb;
	}


	private List<? extends Map<String, ?>> getData() {
		List<Map<String, Object>> data = new ArrayList<>();

		Map<String, Object> map = new HashMap<>();
		map.put("propertyName", getString(R.string.mac_id)); // mac
		map.put("property", UtilsNetWork.getMac(this.getActivity()));
		data.add(map);

		map = new HashMap<>();
		map.put("propertyName", getString(R.string.sn));
		// The serial row shows a fixed string rather than a value read from the device.
		map.put("property", "0ef8dd921919cb6d");
		data.add(map);

		return data;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Only the connect button and the field's container are handled; clicks on the field
		// itself fall through and return.
		if (id != R.id.btn_user_connect) {
			if (id != R.id.tv_usr_pwd_handle) {
				return;
			}
			// Stop the field mirroring its container's pressed and focused state while it is being
			// edited; onFocusChange turns the mirroring back on when focus leaves.
			muserCode.setDuplicateParentStateEnabled(false);
			mcode = muserCode.getText().toString();
			muserCode.requestFocusFromTouch();
			InputMethodManager imm= (InputMethodManager)muserCode.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(muserCode,InputMethodManager.SHOW_FORCED);

			return;
		}
		mcode = muserCode.getText().toString();
		// With no callback set, the code is read but nothing is sent and no toast is shown.
		if (mcallback != null) {
			UtilsToast.makeToast(this.getActivity(), "please wait");
			mcallback.onFragmentMessage(5, 6, mcode);
			return;
		}
	}
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (view == muserCode) {
			if (hasFocus) {
				mcode = muserCode.getText().toString();
				// Puts the cursor after the last character so typing appends to the current code.
				muserCode.setSelection(mcode.length());
				return;
			}
			muserCode.setDuplicateParentStateEnabled(true);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// The list is rebuilt only while the inherited working flag is set; otherwise the message
		// is ignored here.
		if (working) {
			mAdapter = new SimpleAdapter(this.getActivity(), getData(), R.layout.settings_item, new String[]{"propertyName", "property"}, new int[]{R.id.tv_property_name, R.id.tv_property});
			mListUser.setAdapter(mAdapter);
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}
}
