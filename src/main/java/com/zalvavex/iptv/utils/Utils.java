/*
 * Static helpers for formatting times, dates and grouped numbers, parsing integers with fallbacks,
 * converting dp to pixels, launching activities and stepping through a category list. Each
 * formatter builds a new SimpleDateFormat or DecimalFormat per call and uses the default time zone
 * and locale. The parse helpers catch NumberFormatException and return a fixed fallback value
 * instead of throwing.
 */
package com.zalvavex.iptv.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class Utils {
    // For TimeFormat 포맷을 이미 정해져있다.
	static public String GetFormatTime(Date dt) {
	    // Formats as 24-hour hours and minutes, for example 14:05, in the default time zone.
	    DateFormat df = new SimpleDateFormat("HH:mm");
	    return df.format(dt);
	}
    public static String GetFormatTime(int utcs) {
        DateFormat df = new SimpleDateFormat("HH:mm");
        // utcs is in seconds. It is widened to long before multiplying, because 1,700,000,000 *
        // 1000 overflows int.
        return df.format(new Date((long)utcs*1000));
    }
    static public String GetFormatDate(Date dt) {
    	SimpleDateFormat dateFormat = new SimpleDateFormat("MM.dd.yyyy");  
    	SimpleDateFormat weekdayFormat = new SimpleDateFormat("EEEE");
    	String date = dateFormat.format(dt);   
    	// Gives two lines, such as 03.07.2024 and then the full weekday name in the default
    	// locale.
    	return date+"\n"+weekdayFormat.format(dt);
    }

    public static String getdate(long time) {
        // time is in milliseconds; MMM gives the month abbreviation of the default locale, as in
        // 05 Mar.
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM");
        return sdf.format(new Date(time));
    }

    public static String getLoacalDateTime(long utc) {
        SimpleDateFormat localFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        localFormater.setTimeZone(TimeZone.getDefault());
        return localFormater.format(new Date(utc));
    }

    public static int dipToPx(Context context, int dip) {
        // Adding 0.5 before the cast rounds to nearest: 10 dp at density 1.5 gives 15.5, which
        // becomes 15; at density 1.33 it gives 13.8, which becomes 13.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private int[] getScreenWH(Activity context) {
        int[] ins = new int[2];
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);

        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        return ins;
    }

    /**
     * 去除分隔符后将字符串转为int
     * @param str
     * @param separator 分隔符，为空时使用","
     * @return 转换int，失败返回999999
     */
    public static int clearSeparator(String str, String separator) {
        // Example: "1,234" with a null separator becomes "1234", which parses to 1234. A null or
        // empty str skips the replace and fails to parse, so 999999 is returned.
        if (!TextUtils.isEmpty(str)) {
            separator = (TextUtils.isEmpty(separator)) ? "," : separator;
            str = str.replace(separator, "");
        }

        int outPut = 999999;
        try {
            outPut = Integer.parseInt(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return outPut;
    }

    /**
     * 给int按千位分隔符分隔
     * @param in 输入int
     * @return 按千位分隔符转换成String
     */
    public static String addSeparator(int in) {
        // 1234567 becomes "1,234,567"; the grouping character follows the default locale.
        DecimalFormat format=new DecimalFormat("#,###");
        return format.format(in);
    }

    public static void startActivity(Context context,Class<?> cls)
    {
        Intent intent=new Intent();
        // NEW_TASK lets this start an activity from a context that is not an Activity, such as a
        // service.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context,cls);
        context.startActivity(intent);
    }

    public static boolean isNull(Object obj)
    {
        if (obj==null)
            return true;
        else
            return false;
    }

    public static int getIntbyString(String value){

        int number = 0;
        try{
            // A null, empty or non-numeric value returns 0.
            number = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return number;
    }

    /**
     * 返回相邻的Category，clickType为0取上一个，为1取下一个，到头时循环
     * @param clickType
     */
    private static String getCategoryName(List<String> mListCategory, int clickType,String catName) {
        int direction = 0;
        switch (clickType) {
            case 0:
                direction = -1;
                break;
            case 1:
                direction = 1;
                break;
        }
        int mSize = mListCategory.size();
        // Example: for [A, B, C], clickType 0 from A gives index -1, which wraps to C; clickType 1
        // from C gives 3, which wraps to A. An unknown catName has index -1, so clickType 1 gives
        // the first item and clickType 0 gives the last.
        int targetPos = mListCategory.indexOf(catName) + direction;
        if (targetPos < 0) {
            if (direction == -1) {
                targetPos = mSize - 1;
            } else {
                targetPos = 0;
            }
        } else if (targetPos >= mSize) {
            if (direction == 1) {
                targetPos = 0;
            } else {
                targetPos = mSize - 1;
            }
        }
        if (mSize == 0){
            targetPos = 0;
        }
        catName = mListCategory.get(targetPos);
        // A null or empty entry in the list comes back as "NONE".
        if (TextUtils.isEmpty(catName))
            return "NONE";
        else
            return catName;
    }


}
