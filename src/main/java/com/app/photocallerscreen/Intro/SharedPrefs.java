package com.app.photocallerscreen.Intro;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the chosen call-button theme, "1" to "10", in the app's own preferences file.
 */
public class SharedPrefs {

    private static final String PREFS_NAME = "photo_caller_prefs";
    private static final String KEY_THEME = "theme";
    private final SharedPreferences preferences;

    public SharedPrefs(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void setTheme(String theme) {
        preferences.edit().putString(KEY_THEME, theme).apply();
    }

    /**
     * Returns "1" until a theme is chosen.
     */
    public String getTheme() {
        return preferences.getString(KEY_THEME, "1");
    }
}
