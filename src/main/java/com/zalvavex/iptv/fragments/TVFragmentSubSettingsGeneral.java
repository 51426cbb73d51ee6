/*
 * Shows general playback settings as a two-column list of names and current values, and lets the
 * user change a value from a drop-down popup list. Clicking a row calls showPopUp with that row's
 * value view. Choosing an entry stores the chosen index through UtilsPath and calls refresh, which
 * rebuilds the adapter from getData so that the new value appears. curView holds the one view
 * currently painted with the focus color. Every item-selected listener first repaints the previous
 * view in the default color and then marks the new one. Choosing a decode mode also notifies the
 * host through the callback given to setCallback.
 */
package com.zalvavex.iptv.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.zalvavex.iptv.R;
import com.zalvavex.iptv.imple.IFCallback;
import com.zalvavex.iptv.models.login.Login;
import com.zalvavex.iptv.utils.UtilsConstant;
import com.zalvavex.iptv.utils.UtilsPath;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TVFragmentSubSettingsGeneral extends Fragment {
	
	
	// 布局list相关定义
	private ListView mListGeneral;
	private ListView mPopuwindow_list;
	private SimpleAdapter mAdapter;

	private String[] text;
	private String resetCode;

	private int errorTimes = 0;
	private boolean requesting = false;
	
	private String ueserID = null;
	/**
	 * Last highlighted view, shared by the main list and the popup list listeners, and reset to
	 * null each time the view is created.
	 */
	private View curView;
	/**
	 * Built on the first showPopUp call and then reused by every branch; later calls only replace
	 * its list's adapter and click listener.
	 */
	private PopupWindow mPopupWindow;
	Login minfos;
	IFCallback mcallback;
	
	public void setCallback(IFCallback cb){
		mcallback = cb;
	}
	
	
	private void changeAdultState() {
		// Toggles the adult flag: ON (case ignored) becomes OFF, and any other value, including
		// OFF, becomes ON; minfos and its adult value must be set before this runs.
		if(minfos.getAdult().equalsIgnoreCase("ON")){
			minfos.setAdult("OFF");
		}else{
			minfos.setAdult("ON");
		}
	}
	
	@SuppressWarnings("deprecation")
	public void showPopUp(View v,final int position){
		if(position==0){
			View mpop =  getActivity().getLayoutInflater().inflate(R.layout.layout_popuwindow, null);
			if(mPopupWindow==null){
				// Focusable popup (last argument true), so D-pad keys go to its list while it is
				// shown.
				mPopupWindow = new PopupWindow(mpop, LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,true);
				mPopuwindow_list = mpop.findViewById(R.id.gen_set_mods);
				mPopuwindow_list.setOnItemSelectedListener(new CacheItemSelectedListener());
			}
			mPopuwindow_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int index, long id) {
					// index is the index into IPTV_CACHE_STATUS, and it is stored as the mode.
					UtilsPath.setIPTVCACHEMode(index);
					// Rebuilds the main list so that row 0 shows the new cache value, and keeps
					// row 0 selected.
					refresh(position);
					mPopupWindow.dismiss();
				}
			});
			mPopuwindow_list.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.item_language, UtilsConstant.IPTV_CACHE_STATUS));
			mPopupWindow.setTouchable(true);
			mPopupWindow.setOutsideTouchable(true);
			mPopupWindow.showAsDropDown(v);
		}
		
		else if(position==1){
			View mpop =  getActivity().getLayoutInflater().inflate(R.layout.layout_popuwindow, null);
			if(mPopupWindow==null){
				mPopupWindow = new PopupWindow(mpop, LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,true);
				mPopuwindow_list = mpop.findViewById(R.id.gen_set_mods);
				mPopuwindow_list.setOnItemSelectedListener(new PreviewItemSelectedListener());
			}
			mPopuwindow_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int index, long id) {
					UtilsPath.setPreviewMode(index);
					refresh(position);
					mListGeneral.setSelection(position);
					mPopupWindow.dismiss();
				}
			});
			mPopuwindow_list.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.item_language, UtilsConstant.previews));
			mPopupWindow.setTouchable(true);
			mPopupWindow.setOutsideTouchable(true);
			mPopupWindow.showAsDropDown(v);
		}else if(position==3){
			View mpop =  getActivity().getLayoutInflater().inflate(R.layout.layout_popuwindow, null);
			if(mPopupWindow==null){
				mPopupWindow = new PopupWindow(mpop, LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,true);
				mPopuwindow_list = mpop.findViewById(R.id.gen_set_mods);
				mPopuwindow_list.setOnItemSelectedListener(new AdultItemSelectedListener());
			}
			mPopuwindow_list.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.item_language, UtilsConstant.ADULT_STATUS));
			mPopupWindow.setTouchable(true);
			mPopupWindow.setOutsideTouchable(true);
			mPopupWindow.showAsDropDown(v);
		}else if(position==2){
			View mpop =  getActivity().getLayoutInflater().inflate(R.layout.layout_popuwindow, null);
			if(mPopupWindow==null){
				mPopupWindow = new PopupWindow(mpop, LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,true);
				mPopuwindow_list = mpop.findViewById(R.id.gen_set_mods);
				mPopuwindow_list.setOnItemSelectedListener(new DecodeItemSelectedListener());
			}
			mPopuwindow_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int index, long id) {
					UtilsPath.setDecodeMode(index);
					// Tells the host to switch player, passing the chosen decode index as the
					// first argument; mcallback must have been set, because it is called without a
					// null check.
					mcallback.onFragmentMessage(UtilsConstant.MESSAGE_ACTION_SWITCH_PLAYER,index, 0);
					refresh(position);
					mPopupWindow.dismiss();
				}
			});
			
			// Decode choices come from text, the same array getData indexes for the decode row, so
			// popup entry i and stored mode i name the same entry.
			mPopuwindow_list.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.item_language, text));
			mPopupWindow.setTouchable(true);
			mPopupWindow.setOutsideTouchable(true);
			mPopupWindow.showAsDropDown(v);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		resetCode = "696969";
		// Loaded before getData runs below, because getData reads text for the decode row.
		text = getActivity().getResources().getStringArray(R.array.array_decode_mode);
		View view = inflater.inflate(R.layout.fragment_settings_general,
				container, false);
		mListGeneral = view.findViewById(R.id.settings_general_list);
		
		// Cleared so that no view left over from an earlier layout gets repainted.
		curView = null;
		mAdapter = new SimpleAdapter(getActivity(), getData(),
				R.layout.general_settings_item, new String[] {
						"propertyName", "property" }, new int[] {
						R.id.tv_property_name, R.id.tv_property });
		mListGeneral.setAdapter(mAdapter);
		
		mListGeneral.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					// Moving from row 0 to row 1 paints row 0's value view default_bg and, while
					// the list has focus, paints row 1's value view focus_bg.
					View tempv = view.findViewById(R.id.tv_property);
					if(curView!=null && curView!=tempv) {
						curView.setBackgroundColor(getActivity().getResources().getColor(R.color.default_bg));
					}
					if(mListGeneral.hasFocus()){
						tempv.setBackgroundColor(getActivity().getResources().getColor(R.color.focus_bg));
					}
					curView = tempv;
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					
				}
		 	});
		mListGeneral.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(curView==null){
						return;
					}
					if(hasFocus){
						// On regaining focus only row 0 is painted focus_bg; any other selected
						// row stays default_bg until onItemSelected runs again.
						if(mListGeneral.getSelectedItemPosition()==0){
							curView.setBackgroundColor(getActivity().getResources().getColor(R.color.focus_bg));
						}else{
							curView.setBackgroundColor(getActivity().getResources().getColor(R.color.default_bg));
						}
					}else{
						curView.setBackgroundColor(getActivity().getResources().getColor(R.color.default_bg));
					}
				}
		 	});
		mListGeneral.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position,long id) {
					// Passes the value view as the anchor, so the drop-down opens beneath the
					// value that was clicked.
					showPopUp(view.findViewById(R.id.tv_property),position);
				}
			});
		
		
		
		
		
		
		return view;
	}
	
	/**
	 * Applies the main list's highlight rule to the popup row's R.id.language_item view and shares
	 * curView with the main list.
	 */
	class CacheItemSelectedListener implements AdapterView.OnItemSelectedListener{

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {

			View tempv = view.findViewById(R.id.language_item);
			if(curView!=null && curView!=tempv) {
				curView.setBackgroundColor(getActivity().getResources().getColor(R.color.default_bg));
			}
			if(mListGeneral.hasFocus()){
				tempv.setBackgroundColor(getActivity().getResources().getColor(R.color.focus_bg));
			}
			curView = tempv;
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
	}
	
	/**
	 * Same highlight rule as CacheItemSelectedListener, attached when the preview branch builds
	 * the popup first.
	 */
	class PreviewItemSelectedListener implements AdapterView.OnItemSelectedListener{

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			View tempv = view.findViewById(R.id.language_item);
			if(curView!=null && curView!=tempv) {
				curView.setBackgroundColor(getActivity().getResources().getColor(R.color.default_bg));
			}
			if(mListGeneral.hasFocus()){
				tempv.setBackgroundColor(getActivity().getResources().getColor(R.color.focus_bg));
			}
			curView = tempv;
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
		
	}
	
	/**
	 * Same highlight rule as CacheItemSelectedListener, attached when the adult branch builds the
	 * popup first.
	 */
	class AdultItemSelectedListener implements AdapterView.OnItemSelectedListener{

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			View tempv = view.findViewById(R.id.language_item);
			if(curView!=null && curView!=tempv) {
				curView.setBackgroundColor(getActivity().getResources().getColor(R.color.default_bg));
			}
			if(mListGeneral.hasFocus()){
				tempv.setBackgroundColor(getActivity().getResources().getColor(R.color.focus_bg));
			}
			curView = tempv;
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
		
	}
	
	/**
	 * Same highlight rule as CacheItemSelectedListener, attached when the decode branch builds the
	 * popup first.
	 */
	class DecodeItemSelectedListener implements AdapterView.OnItemSelectedListener{

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			View tempv = view.findViewById(R.id.language_item);
			if(curView!=null && curView!=tempv) {
				curView.setBackgroundColor(getActivity().getResources().getColor(R.color.default_bg));
			}
			if(mListGeneral.hasFocus()){
				tempv.setBackgroundColor(getActivity().getResources().getColor(R.color.focus_bg));
			}
			curView = tempv;
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
	}
	
	/**
	 * Builds three rows in the order the popup positions expect: 0 cache, 1 preview, 2 decode. The
	 * decode row shows text at the stored index, so the stored decode mode must lie within
	 * array_decode_mode.
	 */
	private List<? extends Map<String, ?>> getData() {
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("propertyName", getString(R.string.iptv_cache));
		map.put("property", UtilsPath.getIPTVCACHEMode());
		data.add(map);

		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("propertyName", getString(R.string.preview_mode));
		map2.put("property", UtilsPath.getPreviewMode());
		data.add(map2);
		
		Map<String, Object> map3 = new HashMap<String, Object>();
		map3.put("propertyName", getString(R.string.decode_mode));
		map3.put("property", text[UtilsPath.getDecodeMode()]);
		data.add(map3);
		return data;
	}
	
	/**
	 * A new adapter is needed because getData copies the current values into fresh maps;
	 * setSelection(pos) puts the selection back on the row just changed.
	 */
	private void refresh(int pos){
		mAdapter = new SimpleAdapter(getActivity(), getData(),
				R.layout.general_settings_item, new String[] {
						"propertyName", "property" }, new int[] {
						R.id.tv_property_name, R.id.tv_property });
		mListGeneral.setAdapter(mAdapter);
		mListGeneral.setSelection(pos);
	}
	
	
}
