/*
 * Builds and immediately shows styled alert dialogs through one lazily created shared instance:
 * callers get it with getSingleton, then call a show method with listeners that receive the button
 * presses. Each show method overwrites the shared builder field before using it, so that field
 * only holds the most recent dialog's settings.
 */
package com.zalvavex.iptv.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zalvavex.iptv.R;

public class DialogTools {
    private volatile static DialogTools singleton;
    private DialogTools(){

    }

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each creating one.
     */
    public static DialogTools getSingleton() {
        if (singleton == null) {
            synchronized (DialogTools.class) {
                if (singleton == null) {
                    singleton = new DialogTools();
                }
            }
        }
        return singleton;
    }

    private AlertDialog.Builder builder;

    /**
     * Both buttons share one listener, so it must tell them apart by its which argument; back
     * presses and outside touches cannot dismiss this dialog.
     */
    public void is2NetSetting(Context context,DialogInterface.OnClickListener onClickListener){
        builder=new AlertDialog.Builder(context,R.style.update_dialog);
        builder.setMessage(R.string.jump_to_setting);
        builder.setTitle(R.string.network_setting_title);
        builder.setPositiveButton(R.string.jump_to_sure,onClickListener);
        builder.setNegativeButton(R.string.jump_to_no,onClickListener);
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * msg is a string resource id; this dialog stays cancelable, so a back press ends it through
     * onCancelListener instead of the OK listener.
     */
    public void showMsg(Context context,int msg,DialogInterface.OnClickListener onClickListener,DialogInterface.OnCancelListener onCancelListener){
        builder=new AlertDialog.Builder(context,R.style.update_dialog);
        builder.setMessage(msg);
        builder.setTitle(R.string.dialog_title);
        builder.setPositiveButton(R.string.dialog_btn_sure,onClickListener);
        builder.setOnCancelListener(onCancelListener);
        builder.create().show();
    }
}
