/*
 * Keeps the app's small persistent settings, such as the login flag, device identifiers,
 * activation and package codes, language, style and a message, in one private SharedPreferences
 * file. Every accessor is static and takes a Context only to open that file through getShared, so
 * callers need no instance and no setup order. Each setter writes one key and commits before
 * returning, and each getter returns a fixed default when its key was never written.
 */
package com.zalvavex.iptv.data;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedKit {
	/**
	 * Name of the preferences file shared by every accessor; renaming it makes every getter fall
	 * back to its default, because values written earlier stay in the file under the old name.
	 */
	private static final String SHARED_NAME = "examination";
	private static final String LOGIN_KEY = "isLogin";
	private static final String UPDATE_KEY = "upDateTime";
	private static final String IMEI ="IMEI";
	private static final String IS_POPCORN_TRUE="popcorn";
	private static final String LANGUAGE="language";
	private static final String LANGUAGE_NAME="language_name";
	private static final String STYLE="style";
	private static final String ACTIVATE_CODE="activate_code";
	private static final String PWD18="pwd18";
	private static final String PACKAGE_ID="packageId";
	private static final String BACKGROUD="background";
	private static final String EXPIRES="expires";
	private static final String SERIAL_NUMBER="serial";
    private static final String MAC="mac";

	/**
	 * MODE_PRIVATE keeps the file to this app, and any Context of the app opens the same file, so
	 * a value set from one screen is read back from another.
	 */
	private static SharedPreferences getShared(Context context) {
		return context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
	}

	public static void setLogin(Context context, boolean isLogin) {
		SharedPreferences sp = getShared(context);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(LOGIN_KEY, isLogin);
		// commit writes synchronously on the calling thread before the method returns, unlike
		// apply; every setter in this class does the same, so a getter called right after a setter
		// sees the new value.
		editor.commit();
	}

	public static boolean isLogin(Context context) {
		SharedPreferences sp = getShared(context);
		// False until setLogin has stored a value.
		return sp.getBoolean(LOGIN_KEY, false);
	}

	public static void setUpdateTime(Context context , long valuse){
		SharedPreferences sp = getShared(context);
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong(UPDATE_KEY , valuse);
		editor.commit();
	}

	public static long getUpdateTime(Context context){
		// 0 when setUpdateTime was never called.
		return getShared(context).getLong(UPDATE_KEY,0L);
	}

	public static boolean getPopcornStatus(Context context){
		// Boolean.FALSE is unboxed to false, so an unset popcorn flag reads the same as an unset
		// login flag.
		return getShared(context).getBoolean(IS_POPCORN_TRUE,Boolean.FALSE);
	}

	public static void setPopcornStatus(Context context , boolean flag){
		SharedPreferences sp = getShared(context);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(IS_POPCORN_TRUE, flag);
		editor.commit();
	}

	public static String getIMEI(Context context){
		SharedPreferences sp = getShared(context);
		// An empty string when no IMEI was stored.
		return sp.getString(IMEI,"");
	}

	public static void setIMEI(Context context , String valuse){
		SharedPreferences sp = getShared(context);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(IMEI, valuse);
		editor.commit();
	}

	public static String getActivateCode(Context context){
		SharedPreferences sp = getShared(context);
		// The default is the literal "empty", not an empty string, so a caller testing isEmpty()
		// on the result does not detect a missing activation code.
		return sp.getString(ACTIVATE_CODE,"empty");
	}


	public static String getPWd18(Context context){
		return getShared(context).getString(PWD18,"");
	}

	public static void setActivateCode(Context context , String valuse){
		SharedPreferences sp = getShared(context);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(ACTIVATE_CODE, valuse);
		editor.commit();
	}

	public static void setPWD18(Context context , String valuse){
		SharedPreferences sp = getShared(context);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PWD18, valuse);
		editor.commit();
	}


	public static void setPackageId(Context context , String valuse){
		SharedPreferences sp = getShared(context);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PACKAGE_ID, valuse);
		editor.commit();
	}

	public static String getPackageId(Context context){
		SharedPreferences sp = getShared(context);
		// Returns "01" until setPackageId stores another id.
		return sp.getString(PACKAGE_ID,"01");
	}

	public static void setBackgroud(Context context , int valuse){
		SharedPreferences sp = getShared(context);
		SharedPreferences.Editor editor = sp.edit();
		// Stored as an int under its own key; reading the same key as another type would throw
		// ClassCastException.
		editor.putInt(BACKGROUD, valuse);
		editor.commit();
	}

	public static void setMacAddress(Context context , String address){
		SharedPreferences sp = getShared(context);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(MAC, address);
		editor.commit();
	}

    public static String getMac(Context context){
        SharedPreferences sp = getShared(context);
        // MAC and serial share the default "12345", so an unset value cannot be told apart from a
        // stored "12345".
        return sp.getString(MAC,"12345");
    }

	public static void setSerialNumber(Context context , String serialNumber){
		SharedPreferences sp = getShared(context);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(SERIAL_NUMBER, serialNumber);
		editor.commit();
	}

    public static String getSerialNumber(Context context){
        SharedPreferences sp = getShared(context);
        return sp.getString(SERIAL_NUMBER,"12345");
    }

	public static void setLanguagePos(Context context , int valuse){
		SharedPreferences sp = getShared(context);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(LANGUAGE, valuse);
		editor.commit();
	}


	public static int getLanguagePos(Context context){
		SharedPreferences sp = getShared(context);
		// -1 marks that no language position was ever stored, since any position written through
		// setLanguagePos replaces it.
		return sp.getInt(LANGUAGE,-1);
	}

	/**
	 * The name has its own key, separate from the int position, so the two are written
	 * independently and nothing here keeps them in step.
	 */
	public static void setLanguageName(Context context , String languageName){
		SharedPreferences sp = getShared(context);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(LANGUAGE_NAME, languageName);
		editor.commit();
	}

	public static String getLanguageName(Context context){
		SharedPreferences sp = getShared(context);
		return sp.getString(LANGUAGE_NAME,"");
	}


	public static void setStyle(Context context ,int valuse){
		SharedPreferences sp = getShared(context);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(STYLE, valuse);
		editor.commit();
	}

	public static int getStyle(Context context ){
		SharedPreferences sp = getShared(context);
		// Style defaults to 1, not 0.
		return sp.getInt(STYLE,1);
	}

	public static String getMsg(Context context){
		// The message is kept under the expires key, and the default is the literal "UNKNOW".
		return getShared(context).getString(EXPIRES,"UNKNOW");
	}

	public static void setMsg(Context context , String msg){
		SharedPreferences sp = getShared(context);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(EXPIRES, msg);
		editor.commit();
	}
}
