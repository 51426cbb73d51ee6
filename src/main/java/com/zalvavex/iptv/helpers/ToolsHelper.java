package com.zalvavex.iptv.helpers;

import android.content.Context;
import android.util.DisplayMetrics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * Date parsing for the account expiry and the player's normal size on screen.
 */
public class ToolsHelper {
    private Context mContext;

    private static final String DATE_FORMAT = "yyyy-MM-dd";

    /**
     * The player's normal size in a 1920x1080 (full HD) design; on a 960x540dp screen this is the
     * 560x315dp of the TV layout's player frame.
     */
    private static final float FULL_HD_WIDTH = 1920f;
    private static final float FULL_HD_HEIGHT = 1080f;
    private static final float PLAYER_WIDTH = 1120f;
    private static final float PLAYER_HEIGHT = 630f;

    private static volatile ToolsHelper instance = null;
    private static Object mutex = new Object();

    public ToolsHelper(Context mContext) {
        this.mContext = mContext;
    }

    /*
    * To make only the single in stance of this class
    * */
    public static ToolsHelper getInstance(Context context) {
        // Double-checked locking. The first caller's context is kept for all later callers.
        ToolsHelper result = instance;
        if (result == null) {
            synchronized (mutex) {
                result = instance;
                if (result == null)
                    instance = result = new ToolsHelper(context);
            }
        }
        return result;
    }

    /**
     * Parses an expiry date such as "2030-12-31" (midnight at its start). Never null: a null, empty
     * or unreadable date gives the epoch (1970-01-01), which is before any "now", so the account
     * counts as expired rather than passing the check.
     */
    public Date formatDate(String date) {
        if (date == null || date.trim().isEmpty()) {
            return new Date(0);
        }
        try {
            return new SimpleDateFormat(DATE_FORMAT).parse(date.trim());
        } catch (ParseException e) {
            e.printStackTrace();
            return new Date(0);
        }
    }

    /**
     * Scales the full-HD design size of the player to this screen, in pixels: keys "width" and
     * "height".
     */
    public HashMap<String, Float> resizeToFullHd() {
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        HashMap<String, Float> measures = new HashMap<>();
        measures.put("width", PLAYER_WIDTH * metrics.widthPixels / FULL_HD_WIDTH);
        measures.put("height", PLAYER_HEIGHT * metrics.heightPixels / FULL_HD_HEIGHT);
        return measures;
    }
}
