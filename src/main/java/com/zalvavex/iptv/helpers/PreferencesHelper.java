/*
 * Wraps one encrypted preferences file, conf.xml, opened through the SecurePreferences library,
 * behind a lazily created shared instance. setsharedPreferences seeds defaults for channel, music
 * and radio playback state, display options and account values. It writes a key only when it is
 * absent, so it can run on every start without overwriting stored choices. The typed
 * setPreferencesValue overloads write through one long-lived editor and apply each change at once,
 * while the getters read back with fixed fallbacks. Callers that go through getInstance share the
 * same store and editor.
 */
package com.zalvavex.iptv.helpers;

import android.content.Context;

import com.securepreferences.SecurePreferences;

import java.util.Set;

public class PreferencesHelper {
    private Context mContext;
    private SecurePreferences mSecurePreferences;
    /**
     * Created once in the constructor and reused for every write, so puts from different methods
     * all go through this one editor.
     */
    private SecurePreferences.Editor mSecurePreferencesEditor;

    private final String TAG = "SettingUtils";
    private static volatile PreferencesHelper instance = null;
    private static Object mutex = new Object();

    /**
     * Opens the store with a fixed password and file name. The constructor is public, so code that
     * calls it directly gets a separate instance with its own editor instead of the shared one.
     */
    public PreferencesHelper(Context mContext) {
        this.mContext = mContext;
        mSecurePreferences = new SecurePreferences(this.mContext, "YOUR_PREFERENCES_PASSWORD", "conf.xml");
        mSecurePreferencesEditor = mSecurePreferences.edit();
    }

    /*
    * To make only the single in stance of this class
    * */
    public static PreferencesHelper getInstance(Context context) {
        // Double-checked locking: the volatile field is copied to a local so the fast path reads
        // it once. The lock is taken only while no instance exists, and the second null check
        // inside stops two threads from both constructing one. The Context from the first call is
        // kept, and later arguments are ignored.
        PreferencesHelper result = instance;
        if (result == null) {
            synchronized (mutex) {
                result = instance;
                if (result == null)
                    instance = result = new PreferencesHelper(context);
            }
        }
        return result;
    }

    /**
     * Each default is written only if contains reports the key missing. For example, a stored
     * pin_code of 1234 makes the check false and is left alone. All puts collect in the editor and
     * are committed together by the single apply at the end.
     */
    public void setsharedPreferences() {
        //general
        if (!mSecurePreferences.contains("open_from_last_watched_channel"))
            mSecurePreferencesEditor.putBoolean("open_from_last_watched_channel", true);
        // The string ids default to 0000, the same value getStringValue returns for a missing key,
        // so seeded and unseeded ids read back alike.
        if (!mSecurePreferences.contains("open_from_channel_id"))
            mSecurePreferencesEditor.putString("open_from_channel_id", "0000");
        if (!mSecurePreferences.contains("last_watched_channel_id"))
            mSecurePreferencesEditor.putString("last_watched_channel_id", "0000");


        // Saved list, scroll and category positions all start at 0, matching the getIntValue
        // fallback.
        if (!mSecurePreferences.contains("SELECTED_CHANNEL_POSITION"))
            mSecurePreferencesEditor.putInt("SELECTED_CHANNEL_POSITION", 0);
        if (!mSecurePreferences.contains("SELECTED_CHANNEL_Y_POSITION"))
            mSecurePreferencesEditor.putInt("SELECTED_CHANNEL_Y_POSITION", 0);
        if (!mSecurePreferences.contains("SELECTED_CHANNEL_CATEGORY_POSITION"))
            mSecurePreferencesEditor.putInt("SELECTED_CHANNEL_CATEGORY_POSITION", 0);

        if (!mSecurePreferences.contains("open_from_last_listened_music"))
            mSecurePreferencesEditor.putBoolean("open_from_last_listened_music", true);
        if (!mSecurePreferences.contains("open_from_music_id"))
            mSecurePreferencesEditor.putString("open_from_music_id", "0000");
        if (!mSecurePreferences.contains("last_listened_music_id"))
            mSecurePreferencesEditor.putString("last_listened_music_id", "0000");
        if (!mSecurePreferences.contains("SELECTED_MUSIC_POSITION"))
            mSecurePreferencesEditor.putInt("SELECTED_MUSIC_POSITION", 0);
        if (!mSecurePreferences.contains("SELECTED_MUSIC_Y_POSITION"))
            mSecurePreferencesEditor.putInt("SELECTED_MUSIC_Y_POSITION", 0);
        if (!mSecurePreferences.contains("SELECTED_MUSIC_CATEGORY_POSITION"))
            mSecurePreferencesEditor.putInt("SELECTED_MUSIC_CATEGORY_POSITION", 0);
        if (!mSecurePreferences.contains("SELECTED_MUSIC_CATEGORY_Y_POSITION"))
            mSecurePreferencesEditor.putInt("SELECTED_MUSIC_CATEGORY_Y_POSITION", 0);
        // The category defaults to an empty string, which is also what getPreferencesValue returns
        // for a missing key.
        if (!mSecurePreferences.contains("last_listened_music_category"))
            mSecurePreferencesEditor.putString("last_listened_music_category", "");

        if (!mSecurePreferences.contains("open_from_last_listened_radio"))
            mSecurePreferencesEditor.putBoolean("open_from_last_listened_radio", true);
        if (!mSecurePreferences.contains("open_from_radio_id"))
            mSecurePreferencesEditor.putString("open_from_radio_id", "0000");
        if (!mSecurePreferences.contains("last_listened_radio_id"))
            mSecurePreferencesEditor.putString("last_listened_radio_id", "0000");
        if (!mSecurePreferences.contains("SELECTED_RADIO_POSITION"))
            mSecurePreferencesEditor.putInt("SELECTED_RADIO_POSITION", 0);
        if (!mSecurePreferences.contains("SELECTED_RADIO_Y_POSITION"))
            mSecurePreferencesEditor.putInt("SELECTED_RADIO_Y_POSITION", 0);
        if (!mSecurePreferences.contains("SELECTED_RADIO_CATEGORY_POSITION"))
            mSecurePreferencesEditor.putInt("SELECTED_RADIO_CATEGORY_POSITION", 0);
        if (!mSecurePreferences.contains("SELECTED_RADIO_CATEGORY_Y_POSITION"))
            mSecurePreferencesEditor.putInt("SELECTED_RADIO_CATEGORY_Y_POSITION", 0);

        if (!mSecurePreferences.contains("TEMP_POSITION"))
            mSecurePreferencesEditor.putInt("TEMP_POSITION", 0);


        if (!mSecurePreferences.contains("child_lock"))
            mSecurePreferencesEditor.putBoolean("child_lock", true);
        if (!mSecurePreferences.contains("grid_size"))
            mSecurePreferencesEditor.putString("grid_size", "5");
        if (!mSecurePreferences.contains("pin_code"))
            mSecurePreferencesEditor.putString("pin_code", "0000");
        if (!mSecurePreferences.contains("last_unlocked_channel_id"))
            mSecurePreferencesEditor.putInt("last_unlocked_channel_id", 0);
        if (!mSecurePreferences.contains("subscripton_status"))
            mSecurePreferencesEditor.putBoolean("subscripton_status", false);
        // Same ten-zero default that getUserCode falls back to, so the code reads the same before
        // and after seeding.
        if (!mSecurePreferences.contains("code"))
            mSecurePreferencesEditor.putString("code", "0000000000");
        if (!mSecurePreferences.contains("url"))
            mSecurePreferencesEditor.putString("url", "http://iptv.example/");

        // A single apply commits every default put above without waiting for the disk write.
        mSecurePreferencesEditor.apply();
    }

    /**
     * Accessors ...
     */
    public SecurePreferences getmSecurePreferences() {
        return mSecurePreferences;
    }

    /**
     * Reads go through mSecurePreferences and writes through mSecurePreferencesEditor. When
     * replacing either one, both must come from the same SecurePreferences for writes to show up
     * in reads.
     */
    public PreferencesHelper setmSecurePreferences(SecurePreferences mSecurePreferences) {
        this.mSecurePreferences = mSecurePreferences;
        return this;
    }

    public SecurePreferences.Editor getmSecurePreferencesEditor() {
        return mSecurePreferencesEditor;
    }

    public PreferencesHelper setmSecurePreferencesEditor(SecurePreferences.Editor mSecurePreferencesEditor) {
        this.mSecurePreferencesEditor = mSecurePreferencesEditor;
        return this;
    }

    /**
     * Each overload puts one value and applies immediately, so every call commits on its own
     * rather than batching with other writes.
     */
    public void setPreferencesValue(String strKey, boolean value) {
        mSecurePreferencesEditor.putBoolean(strKey, value);
        mSecurePreferencesEditor.apply();
    }

    public void setPreferencesValue(String strKey, int value) {
        mSecurePreferencesEditor.putInt(strKey, value);
        mSecurePreferencesEditor.apply();
    }

    public void setPreferencesValue(String strKey, String value) {
        mSecurePreferencesEditor.putString(strKey, value);
        mSecurePreferencesEditor.apply();
    }

    /**
     * Stores the string through putUnencryptedString. This overload is selected by the extra
     * boolean argument.
     */
    public void setPreferencesValue(String strKey, String value, boolean isUnEncrypted) {
        mSecurePreferencesEditor.putUnencryptedString(strKey, value);
        mSecurePreferencesEditor.apply();
    }

    public void setPreferencesValue(String strKey, float value) {
        mSecurePreferencesEditor.putFloat(strKey, value);
        mSecurePreferencesEditor.apply();
    }

    public void setPreferencesValue(String strKey, long value) {
        mSecurePreferencesEditor.putLong(strKey, value);
        mSecurePreferencesEditor.apply();
    }

    public void setPreferencesValue(String strKey, Set<String> value) {
        mSecurePreferencesEditor.putStringSet(strKey, value);
        mSecurePreferencesEditor.apply();
    }

    /**
     * A missing key yields 0000, which matches the seeded id defaults.
     */
    public String getStringValue(String key) {
        return mSecurePreferences.getString(key, "0000");
    }

    public int getIntValue(String key) {
        return mSecurePreferences.getInt(key, 0);
    }

    /**
     * Unlike getStringValue, a missing key yields an empty string here. The same absent key
     * therefore reads as 0000 through one getter and as an empty string through the other.
     */
    public String getPreferencesValue(String key) {
        String value = mSecurePreferences.getString(key, "");
        return value;
    }

    /**
     * Uses the same ten-zero fallback as the default that setsharedPreferences writes for code.
     */
    public String getUserCode() {
        String code = mSecurePreferences.getString("code", "0000000000");
        return code;
    }
}
