/*
 * Holds process-wide defaults for the client: its User-Agent, default logo and server addresses,
 * per-section fixed codes and favourite-list type ids. It also wraps the preference keys for the
 * user code and for the preview, decode and cache modes. The preview and cache getters turn a
 * stored int into a label by indexing arrays in UtilsConstant, so each stored value must be a
 * valid index for its array. The user code lives in a static field that initUserCode fills from
 * preferences and setUserCode updates in both places.
 */
package com.zalvavex.iptv.utils;

import android.os.Build;

public class UtilsPath {

    /**
     * Evaluated once at class load. When Build.BRAND is exactly "MBX", the manufacturer name
     * replaces the brand, the same rule CUSTOMER applies.
     */
    public static final String USER_AGENT = "IPFOXCLIENT "+  ((Build.BRAND.equals("MBX"))?Build.MANUFACTURER:Build.BRAND) +" "+ Build.MODEL + " 1.0.02";

    public static String Lang_Default="eng";
    private static final String HTTP = "http://";
    private static final String HTTPS = "https://";

    public static String DEFAULT_USER_CODE = "0000000000";

    public static String DEFAULT_LOGO_URL = HTTP+"www.iptv-server.example" + "/logo.png";
    public static int DEFAULT_SUB_POS =0;

    private static final String FAV_FIXED_CODE = "h8SpfcdV";
    private static final String LOGIN_FIXED_CODE = "63hs4N7U";
    private static final String SUBTITLES_FIXED_CODE = "zsFR6kew";
    private static final String TELEVISION_FIXED_CODE = "Sh6JgYcw";
    private static final String VOD_FIXED_CODE = "wAJx7wzd";
    private static final String SEETINGS_FIXED_CODE = "sDW1v261mn";
    private static final String TVSERIES_FIXED_CODE = "JjCQBYEx";
    private static final String RADIO_FIXED_CODE = "BLPNnRmG";
    private static final String MUSIC_FIXED_CODE = "Hgydjz2t";

    public static int DEFAULT_SUB_COLOR = 0;
    public static int DEFAULT_SUB_SIZE = 0;

    public static int DEFAULT_PREVIEW = 0;
    public static int DEFAULT_DECODE_MODE = 0;
    public static int DEFAULT_IPTVCACHE= 0;

    private static final String TAG = UtilsPath.class.getSimpleName();
    private static String DEFAULT_IP_SERVER = HTTP+"www.iptv-server.example:80";
    private static String DEFAULT_CHECK_IP_SERVER="www.iptv-server.example:80";
    public static String DEFAULT_PID = "1";
    private static long LOCAL_TELEVISION_CRC = -1;
    private static long LOCAL_FAV_CRC = -1;
    private static long LOCAL_VOD_CRC = -1;
    private static long LOCAL_SETTINGS_CRC = -1;
    private static long LOCAL_LOGIN_CRC = -1;
    private static long LOCAL_SUBTITLES_CRC = -1;
    private static long LOCAL_TVSERIES_CRC = -1;
    private static long LOCAL_RADIO_CRC = -1;
    private static long LOCAL_MUSIC_CRC = -1;

    private static final String MODEL = android.os.Build.MODEL;
    private static final String CUSTOMER = (Build.BRAND.equals("MBX")?Build.MANUFACTURER:Build.BRAND);
    private static final String MANUFACTURER = "amlogic";
    
    public static final int FAV_LIST_TYPE_LIVE = 1;
    public static final int FAV_LIST_TYPE_VOD = 2;
    public static final int FAV_LIST_TYPE_MUSIC = 3;
    public static final int FAV_LIST_TYPE_RADIO = 4;
    public static final int FAV_LIST_TYPE_TVSERIES = 5;

    /**
     * True only for the default logo URL, compared ignoring case, on devices of one specific
     * brand; a null Url throws NullPointerException.
     */
    public static boolean UseSpecialDefaultLogo(String Url){
        if(Url.equalsIgnoreCase(DEFAULT_LOGO_URL)){
            if(android.os.Build.BRAND.equals("NEMO")){
                return true;
            }
        }
        return false;
    }

    public static String getUserCode(){
        return DEFAULT_USER_CODE;
    }

    /**
     * Consults the "sp_usercode" preference only while the field still holds its initial default,
     * so a code already set in memory is never replaced here.
     */
    public static String initUserCode(){
        if(DEFAULT_USER_CODE.equals("0000000000")){
            //check sp
            DEFAULT_USER_CODE = MySharePre.getSharePreString("sp_usercode",DEFAULT_USER_CODE);
        }
        return DEFAULT_USER_CODE;
    }

    public static void setUserCode(String user_code){
        DEFAULT_USER_CODE = user_code;
        //save to sp
        String sp_user_code = MySharePre.getSharePreString("sp_usercode",DEFAULT_USER_CODE);
        // The preference is rewritten only when the stored code differs ignoring case, which skips
        // the write when nothing changed.
        if(!sp_user_code.equalsIgnoreCase(user_code))MySharePre.setSharePreString("sp_usercode",user_code);
    }

    public static String getPreviewMode(){
        // The stored int is used directly as an array index, so a value outside
        // UtilsConstant.previews throws ArrayIndexOutOfBoundsException. With nothing stored, index
        // DEFAULT_PREVIEW (0) is used.
        return UtilsConstant.previews[MySharePre.getSharePreInt("sp_mode", DEFAULT_PREVIEW)];
    }


    /**
     * position is stored under "sp_mode", the key getPreviewMode reads as an array index.
     */
    public static void setPreviewMode(int position) {
        MySharePre.setSharePreInt("sp_mode", position);
    }
    public static String getIPTVCACHEMode(){
        // Uses the same indexing scheme as getPreviewMode, applied to IPTV_CACHE_STATUS with the
        // "sp_cache_mode" value that setIPTVCACHEMode writes.
        return UtilsConstant.IPTV_CACHE_STATUS[MySharePre.getSharePreInt("sp_cache_mode", DEFAULT_IPTVCACHE)];
    }

    public static void setDecodeMode(int mode) {
        MySharePre.setSharePreInt("sp_decode_mode", mode);
    }
    public static int getDecodeMode(){
        // Unlike the other two modes, the decode mode comes back as the raw stored int, defaulting
        // to 0.
        return MySharePre.getSharePreInt("sp_decode_mode", DEFAULT_DECODE_MODE);
    }
    public static void setIPTVCACHEMode(int mode) {
        MySharePre.setSharePreInt("sp_cache_mode", mode);
    }



}
