package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

/**
 * Stand-in for the StartApp SDK's StartAppAd: every load reports "no ad" at once, on the calling
 * thread; since nothing is ever loaded, every show reports "not displayed" at once. The settings
 * do nothing.
 */
public class StartAppAd extends Ad {

    /**
     * The context is not touched: the callers build this in a field initializer, before the
     * activity is attached.
     */
    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public static void disableAutoInterstitial() {
    }

    public void loadAd(AdEventListener listener) {
        if (listener != null) {
            listener.onFailedToReceiveAd(this);
        }
    }

    public void showAd(AdDisplayListener listener) {
        if (listener != null) {
            listener.adNotDisplayed(this);
        }
    }
}
