package com.zalvavex.iptv.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static accessors over one private preferences file. initMySharePre must run before the getters
 * and setters; UtilsNetWork.getMac does it, and it runs first on the settings pages that read this.
 */
public class MySharePre {
    private static final String SHARED_NAME = "my_share_pre";

    private static SharedPreferences sp;

    /**
     * Only the first call opens the file; the application context is kept, not the caller's.
     */
    public static void initMySharePre(Context context) {
        if (sp == null) {
            sp = context.getApplicationContext().getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        }
    }

    public static String getSharePreString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public static void setSharePreString(String key, String value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static int getSharePreInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public static void setSharePreInt(String key, int value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.commit();
    }
}
