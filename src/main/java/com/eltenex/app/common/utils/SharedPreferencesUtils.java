/*
 * Wraps one private preferences file of the global application. Each getInstance builds a new
 * wrapper over that file, and each put commits synchronously, so a get that follows sees the
 * value.
 */
package com.eltenex.app.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.eltenex.app.GlobalApplication;

/**
 * The app's preferences. Writes are committed at once, as the next screen reads them right after.
 */
public class SharedPreferencesUtils {

    /**
     * All instances share this file name; changing it leaves the stored values behind.
     */
    private static final String NAME = "eltenex";

    private final SharedPreferences preferences;

    private SharedPreferencesUtils(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * Works on the application's preferences.
     */
    public static SharedPreferencesUtils getInstance() {
        return new SharedPreferencesUtils(GlobalApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE));
    }

    public void putInt(String key, int value) {
        // commit blocks until the write is done, and its success flag is ignored.
        preferences.edit().putInt(key, value).commit();
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }
}
