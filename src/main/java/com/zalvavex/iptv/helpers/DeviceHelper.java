package com.zalvavex.iptv.helpers;

import android.content.Context;

/**
 * Device facts for the utils. getMac gives the MAC in the form UtilsNetWork keeps under "mymac":
 * upper case without separators.
 */
public class DeviceHelper {
    private Context mContext;

    private static volatile DeviceHelper instance = null;
    private static Object mutex = new Object();

    public DeviceHelper(Context mContext) {
        this.mContext = mContext;
    }

    /*
    * To make only the single in stance of this class
    * */
    public static DeviceHelper getInstance(Context context) {
        // Double-checked locking. The first caller's context is kept for all later callers.
        DeviceHelper result = instance;
        if (result == null) {
            synchronized (mutex) {
                result = instance;
                if (result == null)
                    instance = result = new DeviceHelper(context);
            }
        }
        return result;
    }

    /**
     * For example "AABBCCDDEEFF"; null when no interface gives a MAC, so UtilsNetWork tries again
     * on its next call.
     */
    public String getMac() {
        String mac = ApiHelper.getInstance().getMacAddress();
        if (mac == null) {
            return null;
        }
        return mac.replaceAll(":", "");
    }
}
