package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK's AdSettings: settings do nothing.
 */
public final class AdSettings {

    private AdSettings() {
    }

    public static void addTestDevice(String deviceIdHash) {
    }
}
