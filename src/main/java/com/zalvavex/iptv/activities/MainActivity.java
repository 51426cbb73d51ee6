/*
 * Home screen activity. After the base setup it opens the home fragment, looks up the device
 * location, connects through the settings controller, and asks for phone-state and storage
 * permissions. Each UI callback of IOnFragmentInteractionListener is passed on unchanged to a
 * singleton handler built from this activity: clicks, focus and radio changes go to
 * ButtonListener, recycler events to RecyclerViewListener, list events to ListViewListener, and
 * keys to KeyListener. Refusing the first requested permission makes the app exit.
 */
package com.zalvavex.iptv.activities;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalvavex.iptv.BaseActivity;
import com.zalvavex.iptv.IptvApplication;
import com.zalvavex.iptv.R;
import com.zalvavex.iptv.controllers.HomeControllers;
import com.zalvavex.iptv.controllers.SettingsControllers;
import com.zalvavex.iptv.fragments.VodFragment;
import com.zalvavex.iptv.listeners.ButtonListener;
import com.zalvavex.iptv.listeners.KeyListener;
import com.zalvavex.iptv.listeners.ListViewListener;
import com.zalvavex.iptv.listeners.RecyclerViewListener;
import com.zalvavex.iptv.models.subtitle.Subtitle;

import java.util.List;

public class MainActivity extends BaseActivity {

    private Fragment vodFragment;
    private int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base onCreate already inflates activity_main and runs initView, so initView runs
        // before the permission request and before vodFragment is assigned.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Registers with the application object as well as with the static list kept by
        // BaseActivity.
        IptvApplication.getInstance().addActivity(this);

        requestPermission();

        vodFragment = new VodFragment();
    }

    @Override
    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.N)
    protected void initView() {

        // Opening the fragment, the location lookup and the connect call are left to controller
        // singletons obtained with this activity.
        HomeControllers homeControllers = HomeControllers.getInstance(mContext);
        homeControllers.openFragment();
        homeControllers.getGoogleLocation();

        SettingsControllers controller = SettingsControllers.getInstance(mContext);
        controller.connect(true);
    }

    @Override
    protected int getShowLayoutId() {
        return R.layout.activity_main;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void myOnClick(final View v, String causeFrom) {

        ButtonListener controller = ButtonListener.getInstance(mContext);
        controller.onClick(v, causeFrom);
    }

    @Override
    public void myOnFocusChange(View view, boolean hasFocus, int position) {

        ButtonListener controller = ButtonListener.getInstance(mContext);
        controller.onFocusChange(view, hasFocus, position);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void myOnRadioButtonFocusChange(RadioButton view, boolean hasFocus, int position) {

        ButtonListener controller = ButtonListener.getInstance(mContext);
        controller.onRadioButtonFocusChange(view, hasFocus, position);
    }

    /**
     * The three overloads of this callback differ only in their argument types, and each one goes
     * to the ButtonListener overload with the same arguments.
     */
    @Override
    public void myOnCheckedChangeListener(RadioGroup radioGroup, int checkedId, List<Subtitle> subtitles) {

        ButtonListener controller = ButtonListener.getInstance(mContext);
        controller.onCheckedChangeListener(radioGroup, checkedId, subtitles);
    }

    @SuppressLint("ResourceType")
    @Override
    public void myOnCheckedChangeListener(ViewGroup mainRadioGroup, RadioButton radioButton, List<Subtitle> subtitles) {

        ButtonListener controller = ButtonListener.getInstance(mContext);
        controller.onCheckedChangeListener(mainRadioGroup, radioButton, subtitles);
    }

    @Override
    public void myOnCheckedChangeListener(RadioGroup radioGroup, int checkedId) {

        ButtonListener controller = ButtonListener.getInstance(mContext);
        controller.onCheckedChangeListener(radioGroup, checkedId);

    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void myOnRecyclerItemClick(View view, int position, int listType) {

        RecyclerViewListener listener = RecyclerViewListener.getInstance(mContext);
        listener.onRecyclerItemClick(view, position, listType);
    }

    @Override
    public void myOnItemSelected(AdapterView<?> parent, View view, int position, long id) {

        ListViewListener listener = ListViewListener.getInstance(mContext);
        listener.onItemSelected(parent, view, position, id);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void myOnItemClick(AdapterView<?> parent, View view, int position, long id) {

        ListViewListener listener = ListViewListener.getInstance(mContext);
        listener.onItemClick(parent, view, position, id);
    }

    @Override
    public void myOnRecyclerFocusChange(View v, boolean hasFocus, int position) {

        RecyclerViewListener listener = RecyclerViewListener.getInstance(mContext);
        listener.onRecyclerFocusChange(v, hasFocus, position);
    }

    @SuppressLint({"CheckResult", "ResourceType"})
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        KeyListener listener = KeyListener.getInstance(mContext);
        // The key goes to KeyListener first, but its result is ignored and the platform's own
        // key-up handling still runs.
        listener.onKeyUp(keyCode, event);

        return super.onKeyUp(keyCode, event);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onBackPressed() {
        // KeyListener decides whether the default back action, which finishes the activity, may
        // run; a false return swallows the press.
        if (KeyListener.getInstance(mContext).onBackPressed()) {
            super.onBackPressed();
        }
    }

    public void requestPermission() {
        // SDK is the API level as a string. Above 22 (Lollipop MR1), permissions must be requested
        // at run time. Only phone state is checked, but if it is missing, all three permissions
        // are requested together.
        if (Integer.valueOf(Build.VERSION.SDK) > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // An empty result arrives when the request is cancelled. Only the first entry, phone
        // state, is checked, so refusing storage alone does not exit the app, and the request code
        // is not compared.
        if (grantResults.length <= 0
                || grantResults[0] != PackageManager.PERMISSION_GRANTED) {

            IptvApplication.getInstance().exit();
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
