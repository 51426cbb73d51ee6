package com.zalvavex.iptv.download;

import android.content.Context;

import java.io.File;

/**
 * Where the update APK is written. The path lies in the app's files directory, which the
 * FileProvider paths (res/xml/update_paths.xml) share, so the installer can be given its uri.
 */
public class FileTools {
    private static final String UPDATE_FILE_NAME = "update.apk";

    public static String getFilePath(Context context) {
        return new File(context.getFilesDir(), UPDATE_FILE_NAME).getAbsolutePath();
    }
}
