package com.startapp.android.publish.adsCommon;

/**
 * Stand-in for the StartApp SDK's Ad: the common type of its ads.
 */
public class Ad {
}
