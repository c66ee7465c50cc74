package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK's NativeAdListener: the listener of a NativeAd.
 */
public interface NativeAdListener extends AdListener {
}
