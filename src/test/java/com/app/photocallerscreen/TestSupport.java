package com.app.photocallerscreen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.ImageView;

import com.app.photocallerscreen.AddUtils.MyAds;
import com.app.photocallerscreen.Recevier.PhoneStateBroadcastReceiver;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Shared steps of the tests: the process-wide state the app keeps in statics, the phone's
 * gallery, the network, and what a screen asked to start.
 */
final class TestSupport {

    private TestSupport() {
    }

    static Application context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Statics outlive a test in the same process, as they outlive a screen in the app. */
    static void resetAppState() {
        SetPhotoActivity.bitmap = null;
        SetPhotoActivity.bitmapselectedImage = null;
        MyAds.AdLoadedFlag = false;
        PhoneStateBroadcastReceiver.name = null;
        PhoneStateBroadcastReceiver.number = null;
        LittlePrincessHelper.contact_no = null;
        LittlePrincessHelper.contact_name = null;
    }

    static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    static Bitmap image(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        return bitmap;
    }

    /** A gallery result: an image of the given size served under a content Uri. */
    static Intent galleryResult(int width, int height) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image(width, height).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/" + System.nanoTime());
        shadowOf(context().getContentResolver()).registerInputStreamSupplier(uri,
                () -> new ByteArrayInputStream(png.toByteArray()));
        return new Intent().setData(uri);
    }

    /** The class that the activity last asked to start, or null; the request is taken. */
    static String nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    static String name(Class<?> type) {
        return type.getName();
    }

    static int imageRes(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
