/*
 * Robolectric tests that build each screen, click its buttons and read what it asked to start;
 * nextStarted takes the queued request, so a second call returning null proves there was only one
 * start. Each test first resets the app's statics so one test's leftovers cannot steer another.
 * Every ad load here fails at once on the calling thread, so online runs get an immediate no-ad
 * answer, while goOffline removes the active network.
 */
package com.app.photocallerscreen;

import static com.app.photocallerscreen.TestSupport.goOffline;
import static com.app.photocallerscreen.TestSupport.imageRes;
import static com.app.photocallerscreen.TestSupport.name;
import static com.app.photocallerscreen.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * Launch, home, exit screen, the outgoing toggle and the ad slots: the screens that the ad chains
 * and MyAds lead through.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Before
    public void setUp() {
        TestSupport.resetAppState();
    }

    /** The splash opens home once, after its second, whichever way its ad chain ends. */
    private static void assertSplashOpensHomeOnce() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing starts during setup: the move to home waits on the main looper, which
        // idleMainLooper then advances by one second to run what is due.
        assertNull(nextStarted(splash));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(name(MainActivity.class), nextStarted(splash));
        // A second start of home, from any path, would still be queued here and fail the test.
        assertNull(nextStarted(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashOnlineEndsItsAdChainOnceAndOpensHome() {
        assertSplashOpensHomeOnce();
    }

    @Test
    public void splashOfflineOpensHomeAtOnce() {
        // With no active network the same single start after one second must hold.
        goOffline();
        assertSplashOpensHomeOnce();
    }

    @Test
    public void homeAsksPermissionsAndLeadsToStartRateAndExit() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // containsAll accepts the four in any order and alongside any others in the same request.
        assertTrue(Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions).containsAll(Arrays.asList(
                Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_EXTERNAL_STORAGE)));
        // Takes and drops the earliest start queued during setup, if any, so the next check reads
        // the Start button's request.
        shadowOf(home).getNextStartedActivity();

        home.findViewById(R.id.btnStart).performClick();
        assertEquals(name(StartActivity.class), nextStarted(home));
        home.findViewById(R.id.btnRate).performClick();
        // The store intent carries a market Uri and no component, so nextStarted would give null;
        // the raw intent's data string is read instead.
        assertEquals("market://details?id=com.app.photocallerscreen", shadowOf(home).getNextStartedActivity().getDataString());
        home.onBackPressed();
        assertEquals(name(BackActivity.class), nextStarted(home));
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeAsksNothingOnceAllIsGranted() {
        // Granting all five, one more than the test above checks, leaves no permission request
        // recorded.
        shadowOf(TestSupport.context()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(home).getLastRequestedPermission());
    }

    @Test
    public void exitScreenOpensStoreLinksAndNoReturnsToStart() {
        BackActivity exit = Robolectric.buildActivity(BackActivity.class).setup().get();
        // The sim ad opens another app's store page; No then returns to the start screen and
        // finishes the exit screen.
        exit.findViewById(R.id.ad_sim).performClick();
        assertEquals("market://details?id=com.app.simcardownername", shadowOf(exit).getNextStartedActivity().getDataString());
        exit.findViewById(R.id.btnNo).performClick();
        assertEquals(name(StartActivity.class), nextStarted(exit));
        assertTrue(exit.isFinishing());
    }

    @Test
    public void outgoingToggleFlipsOnceOnlineAfterTheAdChainAndOnceOffline() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ImageView outgoing = start.findViewById(R.id.outgoingService);
        outgoing.performClick();
        assertEquals(R.drawable.outgoingon, imageRes(outgoing));
        // A fresh screen built after the click shows the on icon, so the toggle's state outlives
        // the screen that set it.
        StartActivity reopened = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(R.drawable.outgoingon, imageRes((ImageView) reopened.findViewById(R.id.outgoingService)));
        goOffline();
        // The click goes to the first screen again, now offline, and turns it back off.
        outgoing.performClick();
        assertEquals(R.drawable.outgoingservice, imageRes(outgoing));
    }

    @Test
    public void adSlotsHideWhenNoAdComes() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Every banner and native load fails at once, so each slot is already hidden when setup
        // returns.
        assertEquals(View.GONE, start.findViewById(R.id.BannerContainer).getVisibility());
        assertEquals(View.GONE, start.findViewById(R.id.NativeContainar).getVisibility());
        SetThemeActivity themes = Robolectric.buildActivity(SetThemeActivity.class).setup().get();
        assertEquals(View.GONE, themes.findViewById(R.id.NativeContainar).getVisibility());
    }

    @Test
    public void adQueueOpensTargetAndFinishesTheCallerOnlyForFail() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.setTheme).performClick();
        assertEquals(name(SetThemeActivity.class), nextStarted(start));
        // Theme keeps the caller open while photo finishes it, so the two clicks leave the ad
        // queue differently.
        assertFalse(start.isFinishing());
        start.findViewById(R.id.setPhoto).performClick();
        assertEquals(name(SetPhotoActivity.class), nextStarted(start));
        assertTrue(start.isFinishing());
    }
}
