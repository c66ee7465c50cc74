/*
 * Shows a full-screen incoming-call screen with the caller's photo, name and number, and lets the
 * user answer or reject the call from it. onCreate reads caller data from
 * PhoneStateBroadcastReceiver's static fields and from the intent, styles the buttons from the
 * saved theme, registers a call-state listener and lifts the keyguard, and onDestroy undoes the
 * keyguard, the listener and the static handle. Answering simulates a headset-hook key press
 * chosen by API level, either sent to the telecom media session on a new thread or sent as ordered
 * media-button broadcasts. Rejecting ends the call through reflection on TelephonyManager and
 * closes the screen, and the listener triggers that same path once the phone goes idle.
 */
package com.app.photocallerscreen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.photocallerscreen.Intro.SharedPrefs;
import com.app.photocallerscreen.Recevier.PhoneStateBroadcastReceiver;
import com.app.photocallerscreen.model.ContactData;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

public class IncomingActivity extends AppCompatActivity {

    ImageView answer;
    /**
     * number first holds the raw incoming number from the intent; onCreate shows it and then trims
     * a leading "0" or "+91" from this static copy.
     */
    public static String name, number;
    private ImageView Image_Photo;
    private Thread splashTread;
    public static TextView text;
    public static String dangerString;
    private String path;
    public static String filepath;
    private Bitmap photo;
    private ContactData contact;
    /**
     * Built with this activity as its context when the instance is created; onCreate uses it only
     * to look up a stored contact by the last ten digits of the caller's number.
     */
    private DatabaseHandler db = new DatabaseHandler(this);
    public static String calling_number;
    private PackageManager pm;
    private static String contactName, contactID, Numberr;
    private TextView phon_num;
    private TextView cont_name;
    ImageView reject;
    /**
     * Static handle to the live call screen, set in onCreate and cleared in onDestroy only while
     * it still points to the same instance.
     */
    public static Activity incoming_activity;
    private NotificationManager notificationManager;
    private PowerManager.WakeLock wakeLock;
    private Handler handlernew = new Handler();
    double timerDelay = 7.0;
    private String final_contact, temp_no, temp_photo;
    public Context activityContext;
    private AudioManager audioManager;
    SharedPrefs sharedPrefs;
    ImageView ImagePhoto;
    private TextView name1;
    private int themeno;
    final Handler handler = new Handler();
    private static final boolean USE_ITELEPHONY = true;
    private static final String TAG = null;
    public static final String PREFS_NAME = "trans_call";
    public static final String KEY_p_id = "trans_call";
    /**
     * Set to true once onCreate has got past the contact lookup, keyguard and photo-path steps
     * without an exception.
     */
    public static Boolean f = false;
    public static boolean isstarttimertask = false;
    public static TelephonyManager localTelephonyManager;
    private KeyguardManager.KeyguardLock mLock;
    /**
     * Kept so onDestroy can unregister exactly the instance that was registered.
     */
    private phonestatelistner callStateListener;


    @SuppressLint({"WrongConstant", "InvalidWakeLockTag"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incoming);

        answer = findViewById(R.id.answer);

        sharedPrefs = new SharedPrefs(this);

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        reject = findViewById(R.id.reject);


        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "Tag");
        ImagePhoto = findViewById(R.id.Image_Photo);
        // Starts with the bitmap held statically by SetPhotoActivity; the photo file loaded later
        // in onCreate replaces it when that file exists.
        ImagePhoto.setImageBitmap(SetPhotoActivity.bitmap);
        cont_name = findViewById(R.id.cont_name);
        phon_num = findViewById(R.id.phon_num);

        // These come from PhoneStateBroadcastReceiver's static fields; the number text is set
        // again from the intent extra further down.
        cont_name.setText(PhoneStateBroadcastReceiver.name);
        phon_num.setText(PhoneStateBroadcastReceiver.number);

        reject.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // The call is ended before the screen finishes, so the same order applies whether
                // the user taps or the listener clicks.
                CallEnd();
                stopService(new Intent(getApplicationContext(), IncomingActivity.class));
                finish();
            }
        });

        // Theme strings "1" to "10" each pick matching answer and end drawables, and any other
        // value falls back to theme 1; getTheme() must return non-null because equals is called on
        // it.
        if (sharedPrefs.getTheme().equals("1")) {
            answer.setImageResource(R.drawable.theme_call_1);
            reject.setImageResource(R.drawable.theme_end_1);
        } else if (sharedPrefs.getTheme().equals("2")) {
            answer.setImageResource(R.drawable.theme_call_2);
            reject.setImageResource(R.drawable.theme_end_2);
        } else if (sharedPrefs.getTheme().equals("3")) {
            reject.setImageResource(R.drawable.theme_end_3);
            answer.setImageResource(R.drawable.theme_call_3);
        } else if (sharedPrefs.getTheme().equals("4")) {
            reject.setImageResource(R.drawable.theme_end_4);
            answer.setImageResource(R.drawable.theme_call_4);
        } else if (sharedPrefs.getTheme().equals("5")) {
            reject.setImageResource(R.drawable.theme_end_5);
            answer.setImageResource(R.drawable.theme_call_5);
        } else if (sharedPrefs.getTheme().equals("6")) {
            reject.setImageResource(R.drawable.theme_end_6);
            answer.setImageResource(R.drawable.theme_call_6);
        } else if (sharedPrefs.getTheme().equals("7")) {
            reject.setImageResource(R.drawable.theme_end_7);
            answer.setImageResource(R.drawable.theme_call_7);
        } else if (sharedPrefs.getTheme().equals("8")) {
            reject.setImageResource(R.drawable.theme_end_8);
            answer.setImageResource(R.drawable.theme_call_8);
        } else if (sharedPrefs.getTheme().equals("9")) {
            reject.setImageResource(R.drawable.theme_end_9);
            answer.setImageResource(R.drawable.theme_call_9);
        } else if (sharedPrefs.getTheme().equals("10")) {
            reject.setImageResource(R.drawable.theme_end_10);
            answer.setImageResource(R.drawable.theme_call_10);
        } else {
            reject.setImageResource(R.drawable.theme_end_1);
            answer.setImageResource(R.drawable.theme_call_1);
        }


        answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // API 26 and above sends a full down-and-up press to the telecom session, API 21
                // to 25 sends only the up event, and older versions broadcast both events as
                // ordered media-button intents that need CALL_PRIVILEGED.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // API 26
                    // The session lookup and dispatch run on a new thread rather than the UI
                    // thread.
                    new Thread(new AnswerCallPressReleaseRunnable(IncomingActivity.this)).start();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // API 21
                    new Thread(new AnswerCallReleaseRunnable(IncomingActivity.this)).start();
                } else {
                    Intent i = new Intent(Intent.ACTION_MEDIA_BUTTON);
                    KeyEvent k = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK);
                    i.putExtra(Intent.EXTRA_KEY_EVENT, k);
                    // The down event is broadcast before the up event, so receivers see one
                    // complete press.
                    sendOrderedBroadcast(i, "android.permission.CALL_PRIVILEGED");
                    Intent i1 = new Intent(Intent.ACTION_MEDIA_BUTTON);
                    KeyEvent k1 = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK);
                    i1.putExtra(Intent.EXTRA_KEY_EVENT, k1);
                    sendOrderedBroadcast(i1, "android.permission.CALL_PRIVILEGED");
                }


            }
        });


        // A failure while registering the listener is swallowed so the rest of onCreate still
        // runs.
        try {
            callStateListener = new phonestatelistner(this);
            TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
            if (telephonyManager != null)
                telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Exception e) {

        }


        // Every step below shares one try block: an exception at any point, such as a missing
        // extra, is logged and skips the remaining steps, leaving the later fields and views
        // unset.
        try {
            number = getIntent().getStringExtra("incoming_number");
            // Only the last ten characters are used for the lookup, e.g. "+919876543210" (13
            // chars) becomes substring(3) = "9876543210"; ten or fewer are kept as is. A null
            // extra throws here.
            if (number.length() <= 10) {
                final_contact = number;
            } else {
                final_contact = number.substring(number.length() - 10);

            }

            // When no contact is found, temp_no and temp_photo stay null, so the comparison below
            // falls to the preference path.
            contact = db.getContact(final_contact);

            if (contact != null) {
                temp_no = contact.getPhoneNumber();
                temp_photo = contact.getPhotoPath();
            }


            // The static handle and the context are set only if the lookup above did not throw.
            incoming_activity = this;


            activityContext = this;

            localTelephonyManager = (TelephonyManager) this.activityContext
                    .getSystemService(Context.TELEPHONY_SERVICE);

            // Lifts the keyguard so the call screen shows over the lock screen; onDestroy puts it back.
            KeyguardManager mKeyGuardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            mLock = mKeyGuardManager.newKeyguardLock("MyKeyguardLock");
            mLock.disableKeyguard();

            path = Preferences_Value.getSelectedPhotoPath("IMAGE_PATH", this);
            themeno = Preferences_Value.getThemeNo("THEME_NO", this);

            // A stored contact whose number equals the trimmed caller number supplies its own
            // photo path; otherwise the globally selected photo is used. themeno is read the same
            // way in both branches.
            if (final_contact.equals(temp_no)) {
                path = temp_photo;
                themeno = Preferences_Value.getThemeNo("THEME_NO", this);
            } else {
                path = Preferences_Value.getSelectedPhotoPath("IMAGE_PATH", this);
                themeno = Preferences_Value.getThemeNo("THEME_NO", this);
            }


            // An EXIT extra set to true closes the screen, but finish() only schedules the close,
            // so the remaining setup in onCreate still runs.
            if (getIntent().getBooleanExtra("EXIT", false)) {
                finish();
                finish();
            }

            f = true;

            // getExtras() must be non-null here, otherwise the catch block ends onCreate.
            String s = getIntent().getExtras().getString("number");

            Image_Photo = findViewById(R.id.Image_Photo);

            // new File(path) throws on a null path, for example a matched contact with no stored
            // photo, which ends onCreate before the number is shown.
            File imgFile = new File(path);

            if (imgFile.exists()) {
                Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                Image_Photo.setImageBitmap(myBitmap);
            }


            text = findViewById(R.id.phon_num);
            text.setText(number);

            name1 = findViewById(R.id.cont_name);


            // The prefixes are stripped only after the number has been displayed, so the screen
            // keeps the raw form; the checks run in order, e.g. "0+911234" loses "0" and then
            // "+91", leaving "1234".
            if (number != null) {
                if (number.startsWith("0"))
                    number = number.substring(1);

                if (number.startsWith("+91"))
                    number = number.substring(3);
            }

        } catch (Exception e) {
            Log.d("Exception", e.toString());
            e.printStackTrace();

        }

    }

    /**
     * Undoes what onCreate set up for the call: the lock screen comes back, the call-state listener
     * stops and the static handle lets go of this screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLock != null)
            mLock.reenableKeyguard();
        if (callStateListener != null)
            ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        if (incoming_activity == this)
            incoming_activity = null;
    }


    /**
     * Watches call-state changes; when the state becomes idle it clicks reject, which ends the
     * call, stops and finishes exactly as a user tap would.
     */
    class phonestatelistner extends PhoneStateListener {

        final IncomingActivity activity;

        public phonestatelistner(IncomingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    // the call is over, close the screen
                    reject.performClick();
                    break;
                default:
                    break;
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    }

    /**
     * Sends only the key-up half of a headset-hook press to the telecom media session; the answer
     * button uses it on API 21 to 25.
     */
    class AnswerCallReleaseRunnable implements Runnable {

        IncomingActivity activity;

        public AnswerCallReleaseRunnable(IncomingActivity activity) {
            this.activity = activity;
        }

        @SuppressLint("NewApi")
        @Override
        public void run() {
            try {
                MediaSessionManager mediaSessionManager = (MediaSessionManager) activity.getApplicationContext().getSystemService(Context.MEDIA_SESSION_SERVICE);
                // getActiveSessions needs ServiceDemo to be an enabled notification listener;
                // without that access it throws SecurityException, which is caught and ignored, so
                // the tap does nothing.
                final List<MediaController> mediaControllerList = mediaSessionManager.getActiveSessions(new ComponentName(activity.getApplicationContext(), ServiceDemo.class));
                for (MediaController mediaController : mediaControllerList) {
                    String PACKAGE_NAME_TO_CHECK = "com.android.server.telecom";
                    // Only the first session owned by com.android.server.telecom gets the event,
                    // and the loop stops right after it.
                    if (PACKAGE_NAME_TO_CHECK.equals(mediaController.getPackageName())) {
                        mediaController.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
                        break;
                    }
                }
            } catch (SecurityException e) {

            }
        }
    }


    /**
     * Same session lookup as AnswerCallReleaseRunnable but sends a full press, down then up; the
     * answer button uses it on API 26 and above.
     */
    class AnswerCallPressReleaseRunnable implements Runnable {

        IncomingActivity activity;

        public AnswerCallPressReleaseRunnable(IncomingActivity activity) {
            this.activity = activity;
        }

        @SuppressLint("NewApi")
        @Override
        public void run() {
            try {
                MediaSessionManager mediaSessionManager = (MediaSessionManager) activity.getApplicationContext().getSystemService(Context.MEDIA_SESSION_SERVICE);
                final List<MediaController> mediaControllerList = mediaSessionManager.getActiveSessions(new ComponentName(activity.getApplicationContext(), ServiceDemo.class));
                for (MediaController mediaController : mediaControllerList) {
                    String PACKAGE_NAME_TO_CHECK = "com.android.server.telecom";
                    if (PACKAGE_NAME_TO_CHECK.equals(mediaController.getPackageName())) {
                        mediaController.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
                        mediaController.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
                        break;
                    }
                }
            } catch (SecurityException e) {

            }
        }
    }


    private int _splashTime = 1000;
    /**
     * Runnable that only finishes this activity when it is run or posted to a handler.
     */
    private Runnable hangUP = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    /**
     * Fetches the object behind TelephonyManager's hidden getITelephony method by reflection and
     * invokes its endCall method. Any failure, such as a missing method or denied access, is
     * printed and ignored, so the reject handler still goes on to finish the screen.
     */
    void CallEnd() {
        try {


            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            Class c = Class.forName(tm.getClass().getName());
            Method m = c.getDeclaredMethod("getITelephony");
            // Needed because getITelephony is not public on TelephonyManager.
            m.setAccessible(true);
            Object telephony = m.invoke(tm);

            Class telephonyService = Class.forName(telephony.getClass().getName());
            Method endCall = telephonyService.getDeclaredMethod("endCall");
            endCall.invoke(telephony);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
