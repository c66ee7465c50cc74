/*
 * Holds values shared across the app: ad unit keys, store links, the app title and a few mutable
 * static fields. It also has helpers that open store pages. ratingDialog builds a market: details
 * link for the app's own package and passes it to openStore. openStore catches
 * ActivityNotFoundException, so a device without a store app logs the error instead of crashing.
 */
package com.app.photocallerscreen;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;

public class CommonUtils {

    public static final String ADMOB_INTERSTITIAL = "ADMOB_INTERSTITIAL_UNIT_ID";
    public static final String FB_INTERSTITIAL = "FB_INTERSTITIAL_PLACEMENT_ID";
    public static final String ADMOB_BANNER = "ADMOB_BANNER_UNIT_ID";
    public static final String FB_BANNER = "FB_BANNER_PLACEMENT_ID";
    public static final String ADMOB_NATIVE = "ADMOB_NATIVE_UNIT_ID";
    public static final String FB_NATIVE= "FB_NATIVE_PLACEMENT_ID";
    public static final String FB_SMALL_NATIVE = "FB_SMALL_NATIVE_PLACEMENT_ID";
    public static final String StartApp = "STARTAPP_APP_ID";
    /**
     * d, position and Flag are mutable statics. Any screen can read or write them, they live as
     * long as the process, and nothing here resets them.
     */
    public static Drawable d;
    public static int position;
    public static final String TestDeviceFB = "";
    public static final String TESTDEVICE_ID = "";

    public static boolean Flag = false;
    public static String APPS = "https://play.google.com/store/apps/developer?id=com.app.photocallerscreen";
    public static String MORE_APPS = "https://play.google.com/store/apps/developer?id=Sample+Studio";

    public static String app_name="Photo caller Screen \u2013 HD Photo Caller ID";

    public static void ratingDialog(MainActivity mainActivity) {
        // getPackageName makes the link point at whatever application id the running build has,
        // not at a fixed package.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + mainActivity.getPackageName()));
        openStore(mainActivity, intent);
    }

    /**
     * Opens a market: link in the installed app store; with no store the tap does nothing.
     */
    public static void openStore(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
