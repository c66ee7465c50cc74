package com.app.photocallerscreen.AddUtils;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.app.photocallerscreen.CommonUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Queued AdMob interstitial: requested once at the splash, shown on a later navigation.
 */
public class MyAds {

    /** Turns true once a queued interstitial has loaded and been closed. */
    public static boolean AdLoadedFlag = false;

    private static InterstitialAd interstitial;

    /**
     * Creates the queued interstitial and requests it.
     */
    public static void AdRequestQue(AppCompatActivity activity) {
        interstitial = new InterstitialAd(activity);
        interstitial.setAdUnitId(CommonUtils.ADMOB_INTERSTITIAL);
        interstitial.loadAd(new AdRequest.Builder().addTestDevice(CommonUtils.TESTDEVICE_ID).build());
    }

    /**
     * Shows the queued interstitial when it is loaded and starts target once it closes; otherwise
     * starts target at once. activity is finished with it when flag is "Fail".
     */
    public static void AdShowQue(final Context context, final AppCompatActivity activity, final Class<?> target, final String flag) {
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    AdLoadedFlag = true;
                    openTarget(context, activity, target, flag);
                }
            });
            interstitial.show();
        } else {
            openTarget(context, activity, target, flag);
        }
    }

    private static void openTarget(Context context, AppCompatActivity activity, Class<?> target, String flag) {
        context.startActivity(new Intent(context, target));
        if ("Fail".equals(flag)) {
            activity.finish();
        }
    }
}
