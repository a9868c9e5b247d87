/*
 * Reads and writes typed values in one private SharedPreferences file opened through the
 * application context. The overloads all end in the three getX and three putX methods, so a value
 * written with one spelling is read back by any other spelling of the same type. Every write opens
 * its own editor and applies it at once, so two writes are never grouped into one change. Callers
 * need no setup order; getInstance can be called from anywhere a Context is at hand.
 */
package com.obnonia.shikshya.utility.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preference store. The get/put, get/set and save spellings all read and write the
 * same SharedPreferences file.
 */
public class AppPreferences {

    private static final String PREFS_NAME = "shikshya_preferences";
    private final SharedPreferences sharedPreferences;

    private AppPreferences(Context context) {
        // Any context the caller passes leads to the same file, because the name is fixed and the
        // application context is used.
        sharedPreferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Android keeps one SharedPreferences object per file, so every instance sees the same values.
     */
    public static AppPreferences getInstance(Context context) {
        return new AppPreferences(context);
    }

    public String getString(String key, String defaultValue) {
        // Returns defaultValue when the key is absent. If the key holds a value of another type,
        // SharedPreferences throws ClassCastException, so a key must keep one type across all the
        // spellings.
        return sharedPreferences.getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return sharedPreferences.getInt(key, defaultValue);
    }

    public void putString(String key, String value) {
        // apply() changes the in-memory map at once and writes the disk later, so a read straight
        // after this call already sees the new value.
        sharedPreferences.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public String get(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public boolean get(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public int get(String key, int defaultValue) {
        return getInt(key, defaultValue);
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public void put(String key, boolean value) {
        putBoolean(key, value);
    }

    public void put(String key, int value) {
        putInt(key, value);
    }

    public void set(String key, String value) {
        putString(key, value);
    }

    public void set(String key, boolean value) {
        putBoolean(key, value);
    }

    public void save(String key, String value) {
        putString(key, value);
    }

    public void save(String key, int value) {
        putInt(key, value);
    }

    public void clear() {
        // Removes every key in this file, including keys written through any of the overloads.
        sharedPreferences.edit().clear().apply();
    }
}
