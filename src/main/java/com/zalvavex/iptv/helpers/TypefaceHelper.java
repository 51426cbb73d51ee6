/*
 * Loads six Roboto weights from the app's assets once, in the constructor, and keeps them in
 * public fields so views can share Typeface objects instead of reading the font files again.
 * getInstance returns one lazily built instance. The accessors read or replace some of the loaded
 * faces in place.
 */
package com.zalvavex.iptv.helpers;

import android.content.Context;
import android.graphics.Typeface;

public class TypefaceHelper {
    private Context mContext;

    public Typeface RobotoBlack;
    public Typeface RobotoBold;
    public Typeface RobotoMedium;
    public Typeface RobotoRegular;
    public Typeface RobotoThin;
    public Typeface RobotoLight;

    private static volatile TypefaceHelper instance = null;
    private static Object mutex = new Object();

    public TypefaceHelper(Context mContext) {
        this.mContext = mContext;

        // All six fonts load eagerly. If any asset path is missing, createFromAsset throws, so
        // construction fails, and getInstance fails with it.
        RobotoBlack = Typeface.createFromAsset(this.mContext.getAssets(), "fonts/Roboto/RobotoBlack.ttf");
        RobotoBold = Typeface.createFromAsset(this.mContext.getAssets(), "fonts/Roboto/RobotoBold.ttf");
        RobotoMedium = Typeface.createFromAsset(this.mContext.getAssets(), "fonts/Roboto/RobotoMedium.ttf");
        RobotoRegular = Typeface.createFromAsset(this.mContext.getAssets(), "fonts/Roboto/RobotoRegular.ttf");
        RobotoThin = Typeface.createFromAsset(this.mContext.getAssets(), "fonts/Roboto/RobotoThin.ttf");
        RobotoLight = Typeface.createFromAsset(this.mContext.getAssets(), "fonts/Roboto/RobotoLight.ttf");
    }

    /*
    * To make only the single in stance of this class
    * */
    public static TypefaceHelper getInstance(Context context) {
        // Same double-checked locking as the other helpers. The fonts are loaded from the first
        // caller's Context, and later Context arguments are ignored.
        TypefaceHelper result = instance;
        if (result == null) {
            synchronized (mutex) {
                result = instance;
                if (result == null)
                    instance = result = new TypefaceHelper(context);
            }
        }
        return result;
    }

    /**
     * Accessors ...
     */
    public Typeface getRobotoBold() {
        return RobotoBold;
    }

    /**
     * The setters change the shared instance, so a replaced face is seen by every caller that
     * obtained it from getInstance.
     */
    public TypefaceHelper setRobotoBold(Typeface robotoBold) {
        RobotoBold = robotoBold;
        return this;
    }

    public Typeface getRobotoMedium() {
        return RobotoMedium;
    }

    public TypefaceHelper setRobotoMedium(Typeface robotoMedium) {
        RobotoMedium = robotoMedium;
        return this;
    }

    public Typeface getRobotoRegular() {
        return RobotoRegular;
    }

    public TypefaceHelper setRobotoRegular(Typeface robotoRegular) {
        RobotoRegular = robotoRegular;
        return this;
    }

    public Context getmContext() {
        return mContext;
    }

    /**
     * Swapping the Context does not reload anything; the fonts stay the ones loaded in the
     * constructor.
     */
    public TypefaceHelper setmContext(Context mContext) {
        this.mContext = mContext;
        return this;
    }
}
