/*
 * Shows a left-hand list of six settings categories and swaps the matching sub-page into the
 * R.id.ll_settings_fragment container through the child fragment manager. Selecting or clicking a
 * row goes to switchFragment. That method builds each sub-page once, keeps it in a field for
 * reuse, and uses currentPostion to skip the transaction when that page is already shown. Key
 * events on the list pass through AboutDownKeyGuard and then onKey, which lets focus leave the
 * list on D-pad right. setState and setCallback must be called before the pages they feed are
 * used: the state is applied on each resume, and the callback is handed only to newly built user
 * and general pages.
 */
package com.zalvavex.iptv.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zalvavex.iptv.R;
import com.zalvavex.iptv.control.TVState;
import com.zalvavex.iptv.imple.IFCallback;
import com.zalvavex.iptv.widget.MBarListView;

public class TVFragmentSettings extends SimpleFragment implements
		View.OnKeyListener{
	
	// 布局list相关定义
	MBarListView mListSettings;

	/**fragment栈管理器**/
	private FragmentManager fm;
	/**fragment事务控制**/
	private FragmentTransaction transaction;
	/**当前显示的子页面位置**/
	int currentPostion=-1;
	ListView lv;
	

	
	private TVFragmentSubSettingsUser uf;
	private TVFragmentSubSettingsGeneral gf;
	private TVFragmentSubSettingsNotify nf;
	private TVFragmentSubSettingsReport rf;
	private TVFragmentSubSettingsDevices df;
	private TVFragmentSubSettingsAbout af;
	
	private TVState stateobj;
	
	/**
	 * Given to the user and general pages only when they are first built, so setCallback must come
	 * before switchFragment creates them.
	 */
	protected IFCallback cb;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Taken before super.onCreate so it is ready when onCreateView calls switchFragment(0).
		fm = getChildFragmentManager();
		super.onCreate(savedInstanceState);
	}
	public void setState(TVState state){
		stateobj = state;
	}
	@Override
	public void onResume() {
		// Marks the app as being in the settings screen each time this fragment comes back to the
		// foreground; skipped when setState was never called.
		if(stateobj!=null){
			stateobj.setState(TVState.STATE_SETTINGS);
		}
		super.onResume();
	}
	@Override
	public void onDestroyView() {
		// Resetting to -1 makes the next onCreateView's switchFragment(0) commit again into the
		// new container instead of being skipped as already shown.
		currentPostion = -1;
		super.onDestroyView();
	}
	
	/**
	 * 登陆相关数据更新
	 * */
	public void loginInfo(){
		// Asks the user page's handler to refresh with message 0; does nothing if that page has
		// never been opened.
		if(uf!=null){
			uf.mHandler.sendEmptyMessage(0);
		}
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_main, container, false);
		
		mListSettings = view.findViewById(R.id.lv_settings_list);
		
		// Row order fixes the indices switchFragment maps: 0 user, 1 general, 2 notifications, 3
		// report, 4 devices, 5 about.
		String[] strs = new String[]{getString(R.string.user_settings),getString(R.string.general_settings),getString(R.string.notifications),getString(R.string.report_problem),getString(R.string.mdevices),getString(R.string.about)};
		lv =  mListSettings.getListView();
		lv.setOnKeyListener(this);
		mListSettings.setScrollerBarWidth(5);
		mListSettings.setScrollerBarBackgroundColor(getActivity().getResources().getColor(R.color.focus_bg));
		mListSettings.setScrollerBarColor(getActivity().getResources().getColor(R.color.settings_color));
		mListSettings.setScrollheight(46, 0, 0, 0, 0);
		lv.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.settings_list_item, strs));
		lv.requestFocusFromTouch();
		lv.setSelection(0);
		
		// Shows the user page at once; when the list later reports row 0 as selected, index equals
		// currentPostion (0) and no second transaction is made.
		switchFragment(0);
		
		lv.setOnItemSelectedListener(new SettingsItemSelectedListener());
		lv.setOnItemClickListener(new SettingsItemClickListener());
		// A view holds one key listener, so this replaces the one set above; the guard forwards
		// the keys it does not consume to onKey, so that behavior is kept.
		lv.setOnKeyListener(new AboutDownKeyGuard());
		return view;
	}
	/**
	 * Consumes D-pad down while the last entry (about, index 5) is showing, so the
	 * list does not move past it. Other keys go on to the fragment's own key handler.
	 */
	class AboutDownKeyGuard implements View.OnKeyListener{

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			
			if(currentPostion == 5 && event.getKeyCode()==KeyEvent.KEYCODE_DPAD_DOWN){
				return true;
			}
			return TVFragmentSettings.this.onKey(v, keyCode, event);
		}
		
	}
	class SettingsItemSelectedListener implements AdapterView.OnItemSelectedListener{

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			switchFragment(position);
			// Keeps the custom scroll bar in step with the list selection.
			mListSettings.setPostion(position);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
		
	}
	class SettingsItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			switchFragment(position);
			mListSettings.setPostion(position);
		}
		
	}
	
	public void setCallback(IFCallback cb){
		this.cb = cb;
	}
	private void switchFragment(int index)
	{
		Fragment fragmentTab = null;
		// Choosing the row already shown, for example clicking the highlighted row, leaves the
		// container as it is.
		if(currentPostion!=index){
			switch(index)
			{
			case 0:
				if(uf==null){
					uf = new TVFragmentSubSettingsUser();
					uf.setCallback(cb);
				}
				fragmentTab = uf;
				break;
			case 1:
				if(gf==null){
					gf = new TVFragmentSubSettingsGeneral();
					gf.setCallback(cb);
				}
				fragmentTab = gf;
				break;
			case 2:
				if(nf==null){
					nf = new TVFragmentSubSettingsNotify();
				}
				fragmentTab = nf;
				break;
			case 3:
				if(rf==null) {
					rf = new TVFragmentSubSettingsReport();
				}
				fragmentTab = rf;
				break;
			case 4:
				if(df==null) {
					df = new TVFragmentSubSettingsDevices();
				}
				fragmentTab = df;
				break;
			case 5:
				if(af==null) {
					af = new TVFragmentSubSettingsAbout();
				}
				fragmentTab = af;
				break;
			}
			currentPostion = index;
			transaction = fm.beginTransaction();
			transaction.replace(R.id.ll_settings_fragment, fragmentTab, null).commit();
		}
	}
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if(event.getAction()==KeyEvent.ACTION_DOWN){
			if(v==lv){
				// Only the key press is acted on: clearing focus on D-pad right lets focus move
				// into the sub-page. Returning false leaves the key to the default handling as
				// well.
				if(event.getKeyCode()==KeyEvent.KEYCODE_DPAD_RIGHT){
					lv.clearFocus();
				}
			}
		}
		return false;
	}
}
