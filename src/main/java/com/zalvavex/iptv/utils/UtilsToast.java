/*
 * Builds a short, centered toast from the toast_view layout. One Toast, its view and its TextView
 * are kept in static fields, so every call after the first reuses them and only changes the text.
 */
package com.zalvavex.iptv.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvavex.iptv.R;

public class UtilsToast {

    private static Context mcontext;
    private static Toast mToast;
    private static TextView textView;
    private static View view;

    public static void setContext(Context context){
    }

    public static Toast makeToast(Context context, String text){
        // The view is inflated and bound only on the first call; construction uses the static
        // mcontext rather than the context argument.
        if(mToast == null){
            mToast = new Toast(mcontext);
            view = LayoutInflater.from(mcontext).inflate(R.layout.toast_view,null);
            view.setVisibility(View.VISIBLE);
            mToast.setView(view);
            textView = view.findViewById(R.id.tv_toast);
        }
        textView.setText(text);
        mToast.setGravity(Gravity.CENTER, 0, 100);
        mToast.setDuration(Toast.LENGTH_SHORT);
        return mToast;
    }

    public static Toast makeToast(Context context, int resId){
        if(mToast == null){
            mToast = new Toast(mcontext);
            view = LayoutInflater.from(mcontext).inflate(R.layout.toast_view,null);
            view.setVisibility(View.VISIBLE);
            mToast.setView(view);
            textView = view.findViewById(R.id.tv_toast);
        }
        // The resource id is resolved through mcontext's resources, so the string must exist in
        // that context's package.
        textView.setText(mcontext.getResources().getString(resId));
        mToast.setGravity(Gravity.CENTER, 0, 100);
        mToast.setDuration(Toast.LENGTH_SHORT);
        return mToast;
    }


}
