/*
 * Checks the call path from the end: a theme choice, the phone-state broadcast, and the incoming
 * screen that the broadcast opens. setUp gives every test one contact, Dana, who holds CALLER. The
 * incoming screen is always built while the telephony shadow reports that number ringing. Later
 * steps change that state or click the screen's buttons and check what the activity did.
 */
package com.app.photocallerscreen;

import static com.app.photocallerscreen.TestSupport.context;
import static com.app.photocallerscreen.TestSupport.imageRes;
import static com.app.photocallerscreen.TestSupport.name;
import static com.app.photocallerscreen.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.os.Looper;
import android.provider.ContactsContract;
import android.service.notification.NotificationListenerService;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.photocallerscreen.Intro.SharedPrefs;
import com.app.photocallerscreen.Recevier.PhoneStateBroadcastReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Themes, the phone-state receiver and the incoming-call screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CallTest {

    /**
     * Dana's number in setUp, and the number every ringing broadcast and incoming screen uses.
     */
    private static final String CALLER = "+15550009999";

    @Before
    public void setUp() {
        TestSupport.resetAppState();
        // The static contact list is cleared before refilling, so entries from an earlier test
        // cannot leak in.
        FakeContacts.CONTACTS.clear();
        FakeContacts.add("4", "Dana", null, CALLER);
        // The contacts provider is registered under ContactsContract.AUTHORITY, so the receiver's
        // PhoneLookup query reaches FakeContacts.
        Robolectric.buildContentProvider(FakeContacts.class).create(ContactsContract.AUTHORITY);
    }

    /**
     * The intent carries the same state and number extras that the receiver reads from the
     * system's phone-state broadcast.
     */
    private static Intent ringing(String state) {
        return new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, CALLER);
    }

    /** Sends the phone state as the system does and returns what the app then started. */
    private static Intent broadcast(String state) {
        context().sendBroadcast(ringing(state));
        // The broadcast is delivered on the main looper, so idling it runs onReceive before the
        // started activity is read. A null result means the receiver started nothing.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(context()).getNextStartedActivity();
    }

    private static ActivityController<IncomingActivity> incomingCallScreen(Intent intent) {
        TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
        // Ringing is set before the activity is created, so the screen is built during an active
        // call.
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, CALLER);
        return Robolectric.buildActivity(IncomingActivity.class, intent).setup();
    }

    private static ActivityController<IncomingActivity> incomingCallScreen() {
        // Both extras hold CALLER, as the receiver puts them.
        return incomingCallScreen(new Intent().putExtra("incoming_number", CALLER).putExtra("number", CALLER));
    }

    private static IncomingActivity incomingCall() {
        return incomingCallScreen().get();
    }

    @Test
    public void themeTapStoresTheThemeAndReopensTheScreen() {
        SetThemeActivity themes = Robolectric.buildActivity(SetThemeActivity.class).setup().get();
        // The test expects a tap on select3 to store "3", show a toast, restart SetThemeActivity
        // and finish the current one.
        themes.findViewById(R.id.select3).performClick();
        assertEquals("3", new SharedPrefs(themes).getTheme());
        assertEquals("Theme 3 selected", ShadowToast.getTextOfLatestToast());
        assertEquals(name(SetThemeActivity.class), nextStarted(themes));
        assertTrue(themes.isFinishing());

        IncomingActivity call = incomingCall();
        // A screen built after the tap must show the theme-3 answer and reject images.
        assertEquals(R.drawable.theme_call_3, imageRes((ImageView) call.findViewById(R.id.answer)));
        assertEquals(R.drawable.theme_end_3, imageRes((ImageView) call.findViewById(R.id.reject)));
    }

    @Test
    public void unsetOrUnknownThemeFallsBackToThemeOne() {
        IncomingActivity call = incomingCall();
        assertEquals(R.drawable.theme_call_1, imageRes((ImageView) call.findViewById(R.id.answer)));
        // "11" lies outside the stored range of "1" to "10", so the screen must fall back to the
        // theme-1 images.
        new SharedPrefs(context()).setTheme("11");
        call = incomingCall();
        assertEquals(R.drawable.theme_call_1, imageRes((ImageView) call.findViewById(R.id.answer)));
        assertEquals(R.drawable.theme_end_1, imageRes((ImageView) call.findViewById(R.id.reject)));
    }

    @Test
    public void ringingWithServiceOnOpensTheCallScreenWithNumberNameAndDefaultPhoto() {
        Preferences_Value.setServiceOnOff("SERVICE_ONOFF", true, context());
        // assertSame below needs this exact 5×5 object, not an equal copy.
        SetPhotoActivity.bitmap = TestSupport.image(5, 5);
        Intent started = broadcast(TelephonyManager.EXTRA_STATE_RINGING);
        assertEquals(name(IncomingActivity.class), started.getComponent().getClassName());
        // The receiver starts the activity from a non-activity context, which requires
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(CALLER, started.getStringExtra("incoming_number"));
        assertEquals(CALLER, started.getStringExtra("number"));
        assertEquals("Dana", PhoneStateBroadcastReceiver.name);

        // The receiver's own intent is reused, so the screen sees exactly the extras that were
        // broadcast.
        IncomingActivity call = incomingCallScreen(started).get();
        assertEquals(CALLER, ((TextView) call.findViewById(R.id.phon_num)).getText().toString());
        assertEquals("Dana", ((TextView) call.findViewById(R.id.cont_name)).getText().toString());
        Bitmap shown = ((BitmapDrawable) ((ImageView) call.findViewById(R.id.Image_Photo)).getDrawable()).getBitmap();
        assertSame(SetPhotoActivity.bitmap, shown);
        assertFalse(call.isFinishing());
    }

    @Test
    public void receiverDoesNothingWhileServiceIsOffOrTheLineIsNotRinging() {
        // The service switch reads false until it is set, so a ringing broadcast alone starts
        // nothing.
        assertNull(broadcast(TelephonyManager.EXTRA_STATE_RINGING));
        Preferences_Value.setServiceOnOff("SERVICE_ONOFF", true, context());
        assertNull(broadcast(TelephonyManager.EXTRA_STATE_OFFHOOK));
        assertNull(broadcast(TelephonyManager.EXTRA_STATE_IDLE));
        // The number stays unset, which shows that onReceive returned before it assigned the
        // field.
        assertNull(PhoneStateBroadcastReceiver.number);
    }

    @Test
    public void unknownCallerHasNoName() {
        Preferences_Value.setServiceOnOff("SERVICE_ONOFF", true, context());
        // With no contacts, the lookup cursor is empty, so the name is null while the number is
        // still recorded.
        FakeContacts.CONTACTS.clear();
        broadcast(TelephonyManager.EXTRA_STATE_RINGING);
        assertEquals(CALLER, PhoneStateBroadcastReceiver.number);
        assertNull(PhoneStateBroadcastReceiver.name);
    }

    @Test
    public void rejectOrAnIdleLineClosesTheCallScreen() {
        IncomingActivity rejected = incomingCall();
        rejected.findViewById(R.id.reject).performClick();
        assertTrue(rejected.isFinishing());

        IncomingActivity ended = incomingCall();
        TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
        // Only the call state changes here, with no click, and the test expects the screen to
        // finish on its own.
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        assertTrue(ended.isFinishing());
    }

    @Test
    public void closedCallScreenGivesBackTheLockScreenAndStopsListening() {
        ActivityController<IncomingActivity> call = incomingCallScreen();
        KeyguardManager keyguard = (KeyguardManager) context().getSystemService(Context.KEYGUARD_SERVICE);
        // While the screen is up, the test expects the keyguard lock to be disabled. After destroy
        // it must be enabled again.
        assertFalse(shadowOf(keyguard.newKeyguardLock("test")).isEnabled());

        call.destroy();
        assertTrue(shadowOf(keyguard.newKeyguardLock("test")).isEnabled());
        TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        // The test expects that an idle line after the screen is destroyed stops no service.
        assertNull(shadowOf(context()).getNextStoppedService());
    }

    /** Records the media-button events sent to a session's controller. */
    @Implements(MediaController.class)
    public static class RecordingController extends ShadowMediaController {
        /**
         * A copy-on-write list, because events may be added from another thread while the test
         * polls the list.
         */
        static final List<KeyEvent> EVENTS = new CopyOnWriteArrayList<>();

        @Implementation
        protected boolean dispatchMediaButtonEvent(KeyEvent keyEvent) {
            EVENTS.add(keyEvent);
            return true;
        }
    }

    @Test
    @Config(shadows = RecordingController.class)
    public void answerSendsHeadsetHookToTheTelecomSession() throws Exception {
        // Confirms the manifest declares ServiceDemo as the app's notification listener.
        ResolveInfo listener = context().getPackageManager().resolveService(
                new Intent(NotificationListenerService.SERVICE_INTERFACE).setPackage(context().getPackageName()), 0);
        assertEquals(name(ServiceDemo.class), listener.serviceInfo.name);
        List<KeyEvent> events = RecordingController.EVENTS;
        MediaController controller = new MediaController(context(), new MediaSession(context(), "telecom").getSessionToken());
        // The controller is marked as the telecom server's session, the session the answer button
        // is expected to find through the session manager.
        shadowOf(controller).setPackageName("com.android.server.telecom");
        MediaSessionManager manager = (MediaSessionManager) context().getSystemService(Context.MEDIA_SESSION_SERVICE);
        shadowOf(manager).addController(controller);

        incomingCall().findViewById(R.id.answer).performClick();
        // Polls for up to 100 × 20 ms, which is two seconds, because the events may arrive after
        // the click returns.
        for (int i = 0; i < 100 && events.size() < 2; i++) {
            Thread.sleep(20);
        }
        // Exactly one HEADSETHOOK press is expected: a down event followed by an up event.
        assertEquals(2, events.size());
        assertEquals(KeyEvent.KEYCODE_HEADSETHOOK, events.get(0).getKeyCode());
        assertEquals(KeyEvent.ACTION_DOWN, events.get(0).getAction());
        assertEquals(KeyEvent.ACTION_UP, events.get(1).getAction());
    }
}
