package com.app.photocallerscreen;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Static access to the app's default SharedPreferences: the incoming and outgoing service
 * switches, the selected photo path and the theme number.
 */
public class Preferences_Value {

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getServiceOnOff(String key, Context context) {
        return prefs(context).getBoolean(key, false);
    }

    public static void setServiceOnOff(String key, boolean value, Context context) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Returns an empty string when no path was stored.
     */
    public static String getSelectedPhotoPath(String key, Context context) {
        return prefs(context).getString(key, "");
    }

    public static int getThemeNo(String key, Context context) {
        return prefs(context).getInt(key, 1);
    }
}
