/*
 * Runs a launch screen that sets up the StartApp and Facebook SDKs and, when online, asks MyAds to
 * queue its ad requests. After one second it tries to show one full-screen ad and then opens
 * MainActivity. The ads form a chain: a Facebook interstitial first, an AdMob interstitial if that
 * errors, then a StartApp ad if AdMob fails to load. The offline path and the callbacks that end
 * an ad (dismissed, closed, hidden, not displayed) each lead to callHome, which starts
 * MainActivity and finishes this screen.
 */
package com.app.photocallerscreen;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.app.photocallerscreen.AddUtils.ConnectionDetector;
import com.app.photocallerscreen.AddUtils.MyAds;
import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class SplashActivity extends AppCompatActivity {

    AppCompatActivity activity;
    ConnectionDetector cd;
    com.facebook.ads.InterstitialAd interstitialAd;
    /**
     * Built in a field initializer with this activity, so it exists before onCreate runs;
     * loadStartAppInter reuses it.
     */
    StartAppAd startAppAd = new StartAppAd(this);
    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        setContentView(R.layout.activity_splash);
        // Turns off StartApp's automatic splash and interstitials, so ads appear only through the
        // chain started from waitOneSecond.
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        cd = new ConnectionDetector(this);
        activity = this;
        AdSettings.addTestDevice("");
        // Connectivity is checked here and again when the delayed task runs; only the later check
        // chooses between the ad chain and going straight home.
        if (cd.isConnectingToInternet()) {
            MyAds.AdRequestQue(activity);
        }
        waitOneSecond();
    }

    private void waitOneSecond() {
        // new Handler() binds to the looper of the calling thread, here the main thread, so run
        // executes on the UI thread about 1000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (cd.isConnectingToInternet()) {
                    loadInterstitialAd();
                } else {
                    callHome();
                }
            }
        }, 1000);
    }

    private void loadInterstitialAd() {
        // The ad is shown as soon as onAdLoaded fires; onError moves on to AdMob, and
        // onInterstitialDismissed goes home.
        interstitialAd = new com.facebook.ads.InterstitialAd(activity, "YOUR_FACEBOOK_PLACEMENT_ID");
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                callHome();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB", "Add Error");
                Log.e("FB", adError.getErrorMessage() + "");
                displayAdMobInAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
                Log.e("FB", "Add Loaded");
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAd.loadAd();
    }

    public void displayAdMobInAd() {
        try {
            interstitial = new InterstitialAd(activity);
            interstitial.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        AdRequest adRequest = new AdRequest.Builder().addTestDevice("").build();
        interstitial.loadAd(adRequest);
        // onAdLoaded shows the ad through displayInterstitial, onAdClosed goes home, and
        // onAdFailedToLoad starts the StartApp step before logging.
        interstitial.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                callHome();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

                loadStartAppInter();
                Log.e("AM", "Add Error");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("AM", "Add Loaded");
                displayInterstitial();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });

        interstitial.loadAd(adRequest);
    }

    public void displayInterstitial() {
        try {
            // The ad is shown only when isLoaded is true; otherwise, and on any exception, nothing
            // happens here.
            if (interstitial.isLoaded()) {
                interstitial.show();

            }
        } catch (Exception e) {
        }
    }

    public void loadStartAppInter() {
        // The load listener only logs. showAd is called straight after loadAd, and both adHidden
        // and adNotDisplayed call callHome.
        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                Log.e("Start", "onReceiveAd");
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                Log.e("Start", "onFailedToReceiveAd");
            }
        });
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {
                callHome();
            }

            @Override
            public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {

            }

            @Override
            public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {

            }

            @Override
            public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                callHome();
            }
        });
    }

    private void callHome() {
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        // Finishing removes the splash, so pressing back in MainActivity does not return here.
        finish();
    }
}
