/*
 * Shows a settings screen with three panels (user account, general, about), switched by focus or
 * click on their tab buttons. The user panel is filled from the stored login and the MAC address.
 * The general panel holds an OFF/ON spinner for the popcorn status, guarded by a six-character
 * password saved through SharedKit. The about panel shows the installed version. Connect and
 * check-update clicks go to the host through onFragmentInteractionListener with this fragment's
 * tag. An update download runs on a DownLoadTask that reports to myhandler, which drives the
 * progress dialog and starts the APK installer.
 */
package com.zalvavex.iptv.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvavex.iptv.BaseActivity;
import com.zalvavex.iptv.BaseFragment;
import com.zalvavex.iptv.R;
import com.zalvavex.iptv.controllers.SettingsControllers;
import com.zalvavex.iptv.data.CustomDialog;
import com.zalvavex.iptv.data.SharedKit;
import com.zalvavex.iptv.download.DownLoadTask;
import com.zalvavex.iptv.download.FileTools;
import com.zalvavex.iptv.helpers.ApiHelper;
import com.zalvavex.iptv.helpers.ApplicationHelper;
import com.zalvavex.iptv.helpers.ToolsHelper;
import com.zalvavex.iptv.models.login.Login;
import com.zalvavex.iptv.models.update.Update;
import com.zalvavex.iptv.utils.DialogTools;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as the focus and click listener for its own buttons, so a single onFocusChange and a single
 * onClick switch on the view id.
 */
public class SettingsFragment extends BaseFragment implements View.OnFocusChangeListener, View.OnClickListener {
    private EditText userCode;
    private TextView userCodeHead;
    private Button buttonConnect;
    private TextView packageContent;
    private TextView durationContent;
    private TextView expireContent;
    private TextView statusContent;
    private TextView macContent;
    private TextView activeCodeContent;
    private int type=0;
    private HeaderFragment headerFragment;
    private Spinner pinner18;
    private Button btn_user;
    private Button btn_general;
    private Button btn_about;
    private Button btn_check_update;
    private Update update;
    private TextView about_app_version;
    private LinearLayout subscriptionDetails;
    private LinearLayout user_setting_layout;
    private LinearLayout general_setting_layout;
    private LinearLayout about_setting_layout;
    /**
     * Cache of the installed versionName, filled by getVersionName; it stays null until a lookup
     * succeeds.
     */
    private String local_version;
    /**
     * Current download; myhandler reads its sizes for progress, so it must be assigned before
     * progress messages arrive.
     */
    private DownLoadTask task;
    /**
     * Built by initDialog before each download and shown by doDownload; myhandler sets, updates
     * and dismisses it.
     */
    private ProgressDialog mypDialog;

    @Override
    public int getCreateViewId() {
        return R.layout.fragment_settings;
    }

    /**
     * Binds views and listeners, restores the spinner from the saved status, then fills the user
     * panel through setContents.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void initView(View rootView) {
        ((BaseActivity)mContext).mApplicationHelper.isVodDetail_SeriesDetail=false;
        mView = rootView;
        tag = "fragment_settings";
        ((BaseActivity)mContext).mApplicationHelper.isPageType=false;
        // Spinner entries: index 0 is OFF and index 1 is ON, matching false and true of the
        // popcorn status.
        List<String> list = new ArrayList();
        list.add("OFF");
        list.add("ON");
        ArrayAdapter adapter = new ArrayAdapter<>((BaseActivity) mContext, R.layout.spinner_layout, list);
        btn_user =  mView.findViewById(R.id.user_setting);
        btn_user.setOnClickListener(this);
        btn_user.setFocusable(true);
        btn_user.requestFocus();
        btn_general =  mView.findViewById(R.id.general_setting);
        btn_general.setOnClickListener(this);
        btn_about =  mView.findViewById(R.id.about_setting);
        btn_about.setOnClickListener(this);
        btn_check_update =  mView.findViewById(R.id.check_update);
        btn_check_update.setOnClickListener(this);
        user_setting_layout =  mView.findViewById(R.id.user_setting_layout);
        general_setting_layout =  mView.findViewById(R.id.general_setting_layout);
        about_setting_layout =  mView.findViewById(R.id.about_setting_layout);
        userCode = mView.findViewById(R.id.user_code_edit);
        userCodeHead = mView.findViewById(R.id.user_code_head);
        buttonConnect = mView.findViewById(R.id.button_connect);
        buttonConnect.setOnClickListener(this);
        packageContent = mView.findViewById(R.id.package_content);
        subscriptionDetails = mView.findViewById(R.id.subscription_details);
        durationContent = mView.findViewById(R.id.duration_content);
        expireContent = mView.findViewById(R.id.expire_content);
        statusContent = mView.findViewById(R.id.status_content);
        macContent = mView.findViewById(R.id.mac_content);
        activeCodeContent = mView.findViewById(R.id.active_code_content);
        pinner18 = mView.findViewById(R.id.general_18);
        pinner18.setAdapter(adapter);
        Log.i("DevTag", "getPopcornStatus==" + SharedKit.getPopcornStatus(mContext));
        // Restores the saved status before the listener is attached; if the listener is later
        // called for this position, ON with the status already on opens no dialog.
        if (SharedKit.getPopcornStatus(mContext)) {
            pinner18.setSelection(1);
        } else {
            pinner18.setSelection(0);
        }


        pinner18.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing OFF needs no password and stores false at once.
                if (position == 0) {
                    pinner18.setSelection(0);
                    SharedKit.setPopcornStatus(mContext, false);
                } else if (position == 1) {
                    // ON prompts only while the stored status is off; when a dialog selects
                    // position 1 itself after saving true, this check keeps the prompt from
                    // reopening.
                    if (!SharedKit.getPopcornStatus(mContext)) {
                        // An empty stored password means none has been set, so the user is asked
                        // to create one; otherwise the existing one must be entered.
                        if (SharedKit.getPWd18((BaseActivity) mContext).equals("")) {
                            SetPwdDialog();
                        } else {
                            pwdDialog();
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        about_app_version = mView.findViewById(R.id.about_app_version);
        about_app_version.setText(getVersionName((BaseActivity) mContext));
        btn_user.setOnFocusChangeListener(this);
        btn_general.setOnFocusChangeListener(this);
        btn_about.setOnFocusChangeListener(this);
        mView.requestFocus();
        setContents();
        // Snapshot of the update currently selected on the application helper.
        update = ((BaseActivity) mContext).mApplicationHelper.getSelectedUpdate();
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Panels follow focus: whichever tab gains or loses focus, its own panel is shown and the
        // other two are hidden, so moving focus across the tabs switches panels without a click.
        switch (v.getId()) {
            case R.id.user_setting:
                user_setting_layout.setVisibility(View.VISIBLE);
                general_setting_layout.setVisibility(View.GONE);
                about_setting_layout.setVisibility(View.GONE);
                break;
            case R.id.general_setting:
                user_setting_layout.setVisibility(View.GONE);
                general_setting_layout.setVisibility(View.VISIBLE);
                about_setting_layout.setVisibility(View.GONE);
                break;
            case R.id.about_setting:
                user_setting_layout.setVisibility(View.GONE);
                general_setting_layout.setVisibility(View.GONE);
                about_setting_layout.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // Connect and check-update go to the host listener with this fragment's tag; the three tab
        // cases repeat the focus switching for clicks and touch.
        switch (v.getId()) {
            case R.id.button_connect:
                onFragmentInteractionListener.myOnClick(v, tag);
                break;
            case R.id.user_setting:
                user_setting_layout.setVisibility(View.VISIBLE);
                general_setting_layout.setVisibility(View.GONE);
                about_setting_layout.setVisibility(View.GONE);
                break;
            case R.id.general_setting:
                user_setting_layout.setVisibility(View.GONE);
                general_setting_layout.setVisibility(View.VISIBLE);
                about_setting_layout.setVisibility(View.GONE);
                break;
            case R.id.about_setting:
                user_setting_layout.setVisibility(View.GONE);
                general_setting_layout.setVisibility(View.GONE);
                about_setting_layout.setVisibility(View.VISIBLE);
                break;
            case R.id.check_update:
                onFragmentInteractionListener.myOnClick(v, tag);
                break;

        }
    }

    @Override
    public void viewCreated(View view, Bundle savedInstanceState) {

    }

    public EditText getUserCode() {
        return userCode;
    }

    /**
     * These setters return this so calls can be chained.
     */
    public SettingsFragment setUserCode(EditText userCode) {
        this.userCode = userCode;
        return this;
    }

    public Button getButtonConnect() {
        return buttonConnect;
    }

    public SettingsFragment setButtonConnect(Button buttonConnect) {
        this.buttonConnect = buttonConnect;
        return this;
    }

    public TextView getPackageContent() {
        return packageContent;
    }

    public SettingsFragment setPackageContent(TextView packageContent) {
        this.packageContent = packageContent;
        return this;
    }

    public TextView getDurationContent() {
        return durationContent;
    }

    public SettingsFragment setDurationContent(TextView durationContent) {
        this.durationContent = durationContent;
        return this;
    }

    public TextView getExpireContent() {
        return expireContent;
    }

    public SettingsFragment setExpireContent(TextView expireContent) {
        this.expireContent = expireContent;
        return this;
    }

    public TextView getStatusContent() {
        return statusContent;
    }

    public SettingsFragment setStatusContent(TextView statusContent) {
        this.statusContent = statusContent;
        return this;
    }

    public TextView getMacContent() {
        return macContent;
    }

    public Button getBtn_user() {
        return btn_user;
    }

    public void setBtn_user(Button btn_user) {
        this.btn_user = btn_user;
    }

    public Button getBtn_general() {
        return btn_general;
    }

    public void setBtn_general(Button btn_general) {
        this.btn_general = btn_general;
    }

    public Button getBtn_about() {
        return btn_about;
    }

    public void setBtn_about(Button btn_about) {
        this.btn_about = btn_about;
    }

    public Button getBtn_check_update() {
        return btn_check_update;
    }

    public void setBtn_check_update(Button btn_check_update) {
        this.btn_check_update = btn_check_update;
    }

    public SettingsFragment setMacContent(TextView macContent) {
        this.macContent = macContent;
        return this;
    }

    public int getType() {
        return type;
    }

    public SettingsFragment setType(int type) {
        this.type = type;
        return this;
    }



    /**
     * Writes the field's text under the "code" preference first, then asks the SettingsControllers
     * singleton to connect.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void connect() {
        ((BaseActivity)mContext).mPreferencesHelper.setPreferencesValue("code", userCode.getText().toString());
        SettingsControllers.getInstance(mContext).connect(false);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void checkUpdate() {
        SettingsControllers.getInstance(mContext).checkUpdate(false);
    }

    /**
     * When there is no login, the subscription fields are left as they are. The MAC address is
     * always set. The code field falls back to the secure "code" preference, with ten zeros as the
     * default.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void setContents() {

        Login mLogin = ((BaseActivity)mContext).mSharedObject.getLogin();
        if (mLogin != null) {
            String expireDate = mLogin.getExpireDate();
            ToolsHelper toolsHelper = ToolsHelper.getInstance(mContext);
            Date now = Calendar.getInstance().getTime();
            Date expire = toolsHelper.formatDate(expireDate);
            // A login that expired before now or is marked inactive only hides the subscription
            // block; the code field below is still filled.
            if (expire.before(now) || mLogin.getStatus().equals("inactive")) {
                subscriptionDetails.setVisibility(View.GONE);
            } else {
                packageContent.setText(mLogin.getPackage());
                durationContent.setText(mLogin.getMonths());
                expireContent.setText(mLogin.getExpireDate().isEmpty() ? "-" : mLogin.getExpireDate());
                statusContent.setText(mLogin.getStatus());
                activeCodeContent.setText(mLogin.getUserCode());
            }
        }
        ApiHelper apiHelper = ApiHelper.getInstance();
        macContent.setText(apiHelper.getMacAddress());
        if (mLogin != null) {
            userCode.setText(mLogin.getUserCode());
        } else {
            String code = ((BaseActivity)mContext).mPreferencesHelper.getmSecurePreferences().getString("code", "0000000000");
            userCode.setText(code);
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this fragment, so the
     * dialog, toast and activity calls below run on that thread. The codes handled are 1 to 4:
     * start, progress, done and failed.
     */
    private Handler myhandler = new Handler() {

        @Override
        	public void handleMessage(Message msg)
        	{
        		super.handleMessage(msg);
        		
        		switch (msg.what)
        		{
        			// 开始下载
        			case 1:
        				mypDialog.setMax(100);//设置进度条的最大值
        				break;
        			// 更新进度
        			case 2:
        				Log.i("TAG", "down size == " + task.getDownFileSize());
                        // The cast makes the division floating point; for example, 512 of 2048
                        // bytes gives 0.25, shown as 25 against the maximum of 100 set on start.
                        float temp = (float) task.getDownFileSize() / task.getFileSize();
        				float progress = temp * 100;
        				mypDialog.setProgress((int)progress);
        				
        				break;
        			// 下载完成
        			case 3:
        				mypDialog.dismiss();
        				Toast.makeText((BaseActivity) mContext, R.string.down_success, Toast.LENGTH_LONG).show();//下载完成
        				
        				// 安装APK
        				String fileName = FileTools.getFilePath((BaseActivity) mContext);
        				Intent updateIntent = new Intent(Intent.ACTION_VIEW);
                        // From API 24 the installer gets a content URI from the FileProvider
                        // authority with a read grant, because file URIs may not be handed to
                        // other apps there; older versions use the plain file URI in a new task.
                        if (Build.VERSION.SDK_INT >= 24) {
                            updateIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            Uri uri = FileProvider.getUriForFile((BaseActivity)mContext, "com.zalvavex.iptv.fileprovider", new File(fileName));
                            updateIntent.setDataAndType(uri,"application/vnd.android.package-archive");
                        } else {
                            updateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            updateIntent.setDataAndType(Uri.parse("file://" + fileName),"application/vnd.android.package-archive");
                        }
        				startActivity(updateIntent);
        				// The hosting activity is finished once the installer has been started.
        				getActivity().finish();
        				break;
        			// 下载失败
        			case 4:
        				mypDialog.dismiss();
        				Toast.makeText((BaseActivity) mContext, R.string.down_failed, Toast.LENGTH_LONG).show();//下载失败
        				break;
        			default:
        				break;
        		}
        	};
        };
    /**
     * Each resume reapplies the screen background and, if the header fragment is registered, sets
     * its title to the settings string and its background color.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onResume() {
        super.onResume();
        mContext.findViewById(R.id.main_container).setBackground(getResources().getDrawable(R.drawable.background_tv));
        headerFragment = (HeaderFragment) ((BaseActivity) mContext).mFragmentHelper.getFragment("fragment_header");
        if (headerFragment != null) {
            headerFragment.setContent(getString(R.string.settings));
            headerFragment.setBackground(R.color.color_40_000000);
        }
    }

    /**
     * Reads this package's versionName and caches it in local_version; on any exception it logs
     * and returns the cached value, which is null before a first success.
     */
    public String getVersionName(Context context) {
        PackageInfo packInfo;
        try {
            PackageManager packageManager = context.getPackageManager();
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            local_version = packInfo.versionName;
        } catch (Exception e) {
            Log.i("TAG", "EEE=" + e);
        }
        return local_version;
    }

    /**
     * Compares versions by removing the dots and parsing the result as integers: a remote "2.1.0"
     * becomes 210 against a local "2.0.5" as 205, so the prompt appears, while an equal or lower
     * remote version does nothing. Any exception, such as no selected update or a non-numeric
     * version, shows the no-update message.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void CheckUpdateNow() {
        try {
            Log.i("DevTag", "UpdateInfo==" + ((BaseActivity) mContext).mApplicationHelper.getSelectedUpdate().getVersion() + "+++++" + Integer.parseInt(getVersionName(((BaseActivity) mContext)).replace(".", "")));
            if (Integer.parseInt(((BaseActivity) mContext).mApplicationHelper.getSelectedUpdate().getVersion().replace(".", "")) > Integer.parseInt(getVersionName(((BaseActivity) mContext)).replace(".", ""))) {
                ShowUpdate();
            }
        } catch (Exception mMyException) {
            Log.e("DevTag", "response_Error = " + mMyException);
            DialogTools.getSingleton().showMsg((BaseActivity) mContext, R.string.no_update_app
                    , new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            Toast.makeText((BaseActivity) mContext, "No Update", Toast.LENGTH_LONG).show();
                        }
                    });
        }
    }

    /**
     * Confirming builds the progress dialog first, because doDownload shows it and myhandler
     * updates it, then starts downloading from the trimmed path of the selected update.
     */
    private void ShowUpdate() {
        DialogTools.getSingleton().showMsg((BaseActivity) mContext, R.string.has_update_app
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        initDialog();
                        doDownload(((BaseActivity) mContext).mApplicationHelper.getSelectedUpdate().getPath().trim());
                        dialogInterface.dismiss();
                    }
                }, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        Toast.makeText((BaseActivity) mContext, "No Update", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * A horizontal, determinate bar that the user cannot cancel; myhandler sets its maximum to 100
     * when the download starts.
     */
    private void initDialog() {
        mypDialog = new ProgressDialog((BaseActivity) mContext, R.style.update_dialog);
        mypDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 设置风格为长形样式
        mypDialog.setTitle(getString(R.string.down_apk));
        mypDialog.setIndeterminate(false);
        mypDialog.setCancelable(false);
        mypDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
    }

    private void doDownload(final String downloadUrl) {
        Log.i("DevTag", "downloadUrl==" + downloadUrl);
        mypDialog.show();
        // One download thread; the same FileTools path is later handed to the installer in
        // myhandler.
        final int threadNum = 1;
        String filepath = FileTools.getFilePath((BaseActivity) mContext);
        Log.i("TAG", filepath);
        task = new DownLoadTask(downloadUrl, myhandler, threadNum, filepath);
        task.start();
    }

    /**
     * Asks for a new password. Only a non-null entry of exactly six characters is stored; that
     * also turns the status on, selects ON and shows a success toast. Cancel puts the spinner back
     * on OFF, and the spinner listener then stores false.
     */
    private void SetPwdDialog() {

        CustomDialog.Builder builder = new CustomDialog.Builder((BaseActivity) mContext);
        builder.setTitle(R.string.dialog_title);
        builder.setMessage(R.string.input_new_pwd_meaagse);
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                builder.create().findViewById(R.id.passwordInputView);
                if (builder.getpwd() != null && !builder.getpwd().equals("") && builder.getpwd().length() == 6) {
                    SharedKit.setPWD18((BaseActivity) mContext, builder.getpwd());
                    SharedKit.setPopcornStatus(mContext, true);
                    // Selecting ON after saving true reaches the spinner listener with the status
                    // already on, so no second dialog opens.
                    pinner18.setSelection(1);
                    dialog.dismiss();
                    Toast.makeText((BaseActivity) mContext, R.string.new_pwd_success, Toast.LENGTH_SHORT).show();

                }
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                pinner18.setSelection(0);
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Checks the entered password against the stored one and keeps the entry in
     * ApplicationHelper.tmpPWD18. A match turns the status on and selects ON. A mismatch, or a
     * length other than six, turns it off and shows an error toast. The negative button, labelled
     * change, opens SystempwdDialog so a new password can be set.
     */
    private void pwdDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder((BaseActivity) mContext);
        builder.setTitle(R.string.dialog_title);
        builder.setMessage(R.string.input_pwd_meaagse);
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                builder.create().findViewById(R.id.passwordInputView);
                if (builder.getpwd() != null && !builder.getpwd().equals("") && builder.getpwd().length() == 6) {
                    ApplicationHelper.tmpPWD18 = builder.getpwd();
                    if (ApplicationHelper.tmpPWD18.equals(SharedKit.getPWd18((BaseActivity) mContext))) {
                        SharedKit.setPopcornStatus(mContext, true);
                        pinner18.setSelection(1);
                    } else {
                        SharedKit.setPopcornStatus(mContext, false);
                        pinner18.setSelection(0);
                        Toast.makeText((BaseActivity) mContext, R.string.error_pwd_meaagse, Toast.LENGTH_SHORT).show();
                    }
                    // This handler dismisses the dialog only for a six-character entry; after a
                    // wrong-length entry it leaves the dialog as it is.
                    dialog.dismiss();
                } else {

                    SharedKit.setPopcornStatus(mContext, false);
                    pinner18.setSelection(0);
                    Toast.makeText((BaseActivity) mContext, R.string.error_pwd_meaagse, Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.setNegativeButton(R.string.change, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SystempwdDialog();
            }
        });
        builder.create().show();
        // show does not wait for input, so the spinner goes back to OFF while the dialog is open;
        // only a correct password moves it to ON.
        if (!SharedKit.getPopcornStatus(mContext)) {
            SharedKit.setPopcornStatus(mContext, false);
            pinner18.setSelection(0);
        }
    }

    /**
     * Guards replacing the parental password: the entry must equal the system_pwd preference
     * before SetPwdDialog opens; any other entry closes with an error toast.
     */
    private void SystempwdDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder((BaseActivity) mContext);
        builder.setTitle(R.string.dialog_title);
        builder.setMessage(R.string.input_system_pwd_meaagse);
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                builder.create().findViewById(R.id.passwordInputView);
                String s = builder.getpwd();
                // The system password that allows setting a new parental password is the
                // "system_pwd" setting; none is built in, and while it is unset no code passes.
                String systemPwd = ((BaseActivity) mContext).mPreferencesHelper.getPreferencesValue("system_pwd");
                // The empty test comes first, so an unset system_pwd can never match an empty
                // entry.
                if (!systemPwd.equals("") && s.equals(systemPwd)) {
                    SetPwdDialog();
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                    Toast.makeText((BaseActivity) mContext, R.string.error_pwd_meaagse, Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
