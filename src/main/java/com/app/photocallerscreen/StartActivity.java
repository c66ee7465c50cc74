/*
 * Home screen with incoming and outgoing toggles plus buttons to open SetPhotoActivity and
 * SetThemeActivity. The incoming toggle needs a default bitmap in the static
 * SetPhotoActivity.bitmap; when none is set it opens the gallery instead, and onActivityResult
 * decodes the picked image into that field and opens CropActivity. The outgoing toggle, when
 * online, runs an interstitial chain and only flips from that chain's ad callbacks; offline it
 * flips at once. Both toggle states are saved through Preferences_Value, and onCreate restores
 * their icons from those saved values.
 */
package com.app.photocallerscreen;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.photocallerscreen.AddUtils.BannerCommon;
import com.app.photocallerscreen.AddUtils.ConnectionDetector;
import com.app.photocallerscreen.AddUtils.MyAds;
import com.app.photocallerscreen.AddUtils.NativeCommon;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class StartActivity extends AppCompatActivity implements View.OnClickListener {

    public static String APP_NAME = "CallerScreenDialer";
    public static String CROPPED_PHOTO_FILE_NAME = "croppedphoto.jpg";
    SharedPreferences prefs;
    AppCompatActivity activity;
    protected boolean loadingFlag;
    ConnectionDetector connectionDetector;
    boolean isBusy;
    String pendingText;
    LinearLayout incomingMessage, outgoingMessage, incomingCall, outgoingCall;
    ImageView img_back, incomingService, outgoingService, leftIcon, centerIcon, rightIcon;
    com.facebook.ads.InterstitialAd interstitialAd;
    TextView incomingLabel, outgoingLabel, leftLabel, centerLabel;
    String pendingPath;
    ImageView setPhoto, setTheme;
    Uri imageUri;
    BufferedInputStream bufferedStream;
    /**
     * Mirrors the OUTGOING_ONOFF preference; after onCreate, flipOutgoing is the only code that
     * changes it.
     */
    private boolean out = false;
    private boolean is_service_on_off;
    private SharedPreferences preferences;
    private SharedPreferences.Editor prefsEditor;

    private File croppedFile;

    InputStream inputStream = null;

    /**
     * Request code for the gallery pick; onActivityResult handles only this code.
     */
    private final int PICK_IMAGE_GALLERY = 2;
    private InterstitialAd interstitial;
    /**
     * Built at field initialization with this activity; loadStartAppInter reuses the same instance
     * on every call.
     */
    StartAppAd startAppAd = new StartAppAd(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        connectionDetector = new ConnectionDetector(this);
        activity = this;
        findBind();
        clickEvent();
        // Both toggles show the state saved by their last tap.
        if (Preferences_Value.getServiceOnOff("SERVICE_ONOFF", this))
            incomingService.setImageResource(R.drawable.incomingon);
        // Only the "on" icons are set here; when a state is off the layout's own icon is left in
        // place.
        out = Preferences_Value.getServiceOnOff("OUTGOING_ONOFF", this);
        if (out)
            outgoingService.setImageResource(R.drawable.outgoingon);
        Addbind();
    }

    private void Addbind() {
        RelativeLayout layout = findViewById(R.id.BannerContainer);
        // The banner and native helpers are constructed against their containers and not kept; the
        // activity holds no reference to them.
        new BannerCommon(this, layout);
        FrameLayout frameLayout = findViewById(R.id.NativeContainar);
        new NativeCommon(this, frameLayout);
    }

    private void findBind() {
        incomingService = findViewById(R.id.incomingService);
        outgoingService = findViewById(R.id.outgoingService);
        setTheme = findViewById(R.id.setTheme);
        setPhoto = findViewById(R.id.setPhoto);
        img_back = findViewById(R.id.img_back);

    }

    private void clickEvent() {
        incomingService.setOnClickListener(this);
        outgoingService.setOnClickListener(this);
        setPhoto.setOnClickListener(this);
        setTheme.setOnClickListener(this);
        img_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.incomingService:
                try {
                    // Re-read from preferences on each tap rather than trusting the field, so the
                    // saved state decides the flip.
                    is_service_on_off = Preferences_Value.getServiceOnOff("SERVICE_ONOFF", StartActivity.this);
                    // SetPhotoActivity.bitmap is static and shared across activities; it is null
                    // until a default photo has been picked, and the service cannot be switched on
                    // before that.
                    if (SetPhotoActivity.bitmap == null) {
                        Toast.makeText(getApplicationContext(), "Select Default Photo...", Toast.LENGTH_SHORT).show();
                        // Clears the flag that ContactsListAdapter sets when picking for a
                        // contact, so this pick is not tied to a contact's name and number.
                        LittlePrincessHelper.openfromcontact = false;
                        openGallery();
                    } else {
                        if (is_service_on_off) {
                            is_service_on_off = false;
                            Preferences_Value.setServiceOnOff("SERVICE_ONOFF", false, StartActivity.this);
                            incomingService.setImageResource(R.drawable.incomingservice);
                        } else {
                            is_service_on_off = true;
                            Preferences_Value.setServiceOnOff("SERVICE_ONOFF", true, StartActivity.this);
                            incomingService.setImageResource(R.drawable.incomingon);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.outgoingService:
                // Online, the toggle changes only when a listener in the ad chain calls
                // flipOutgoing; offline it flips right away.
                if (connectionDetector.isConnectingToInternet()) {
                    loadInterstitialAd();
                } else {
                    flipOutgoing();
                }
                break;

            case R.id.setPhoto:
                if (connectionDetector.isConnectingToInternet()) {
                    if (MyAds.AdLoadedFlag == false) {
                        // While no ad is flagged as loaded, navigation is handed to
                        // MyAds.AdShowQue with the target class instead of starting the activity
                        // here.
                        MyAds.AdShowQue(this, activity, SetPhotoActivity.class, "Fail");
                    } else {
                        startActivity(new Intent(this, SetPhotoActivity.class));
                        // This screen finishes when going to SetPhotoActivity, but not for
                        // SetThemeActivity below, so back from the theme screen returns here.
                        finish();
                    }
                } else {
                    startActivity(new Intent(this, SetPhotoActivity.class));
                    finish();
                }
                break;
            case R.id.setTheme:
                if (connectionDetector.isConnectingToInternet()) {
                    if (MyAds.AdLoadedFlag == false) {
                        MyAds.AdShowQue(this, activity, SetThemeActivity.class, "");
                    } else {
                        startActivity(new Intent(this, SetThemeActivity.class));
                    }
                } else {
                    startActivity(new Intent(this, SetThemeActivity.class));
                }
                break;

        }
    }

    private void openGallery() {
        startActivityForResult(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                PICK_IMAGE_GALLERY);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PICK_IMAGE_GALLERY:
                try {
                    // If the pick is cancelled, data can be null; the NullPointerException falls
                    // into the outer catch, which swallows it, and CropActivity is not opened.
                    Uri pickedUri = data.getData();
                    try {
                        // If decoding throws IOException, the previous bitmap stays in the static
                        // field and the compress call below uses it.
                        SetPhotoActivity.bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), pickedUri);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    ByteArrayOutputStream bao = new ByteArrayOutputStream();
                    SetPhotoActivity.bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bao);
                    Log.e("Activity", "Pick from Gallery::>>> ");
                    try {
                        // The image is decoded a second time, so bitmapselectedImage is a separate
                        // Bitmap object from bitmap.
                        SetPhotoActivity.bitmapselectedImage = MediaStore.Images.Media.getBitmap(getContentResolver(), pickedUri);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // CropActivity is started without finish, so this screen stays on the back
                    // stack.
                    startActivity(new Intent(this, CropActivity.class));

                } catch (Exception e) {
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back always goes to MainActivity and finishes this screen rather than popping to
        // whatever came before.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }

    /**
     * Ad fallback chain: Facebook first, then AdMob on error, then StartApp if AdMob fails to
     * load. Every close, hide or not-displayed path calls flipOutgoing, so the outgoing toggle
     * flips once the ad is gone.
     */
    private void loadInterstitialAd() {
        // A new Facebook interstitial is created on each outgoing tap and replaces the previous
        // one in the field.
        interstitialAd = new com.facebook.ads.InterstitialAd(activity, "YOUR_FACEBOOK_PLACEMENT_ID");
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                flipOutgoing();


            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB", "Add Error");
                Log.e("FB", "" + adError.getErrorMessage());
                // Any Facebook error moves to the AdMob step of the chain.
                displayAdMobInAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Shown as soon as it loads; dismissal then triggers flipOutgoing.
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
            interstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_ID");
        } catch (NullPointerException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // loadAd is called here before the listener is attached and again at the end of the
        // method, after it is set.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("").build();
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                flipOutgoing();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // An AdMob load failure moves to the last, StartApp step.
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
                // displayInterstitial shows the ad only if it reports loaded; the exception catch
                // there is empty, so failures are silent.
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
            if (interstitial.isLoaded()) {
                interstitial.show();

            }
        } catch (Exception e) {
        }
    }

    /**
     * Last step of the chain. showAd is called right after loadAd, without waiting for
     * onReceiveAd. adNotDisplayed also calls flipOutgoing, so the toggle still flips when nothing
     * can be shown.
     */
    public void loadStartAppInter() {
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
                flipOutgoing();
            }

            @Override
            public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {

            }

            @Override
            public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {

            }

            @Override
            public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                flipOutgoing();
            }
        });

    }


    /**
     * Flips the out flag and its icon, and saves it under OUTGOING_ONOFF for the next instance.
     */
    private void flipOutgoing() {
        // Example: out true becomes false, the icon switches to outgoingservice, and false is
        // saved.
        if (out) {
            out = false;
            outgoingService.setImageResource(R.drawable.outgoingservice);
        } else {
            out = true;
            outgoingService.setImageResource(R.drawable.outgoingon);
        }
        Preferences_Value.setServiceOnOff("OUTGOING_ONOFF", out, this);
    }

}
