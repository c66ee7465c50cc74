/*
 * Walks the app's start chain under Robolectric, one activity per loop turn. Each turn builds the
 * activity that the current intent names, advances the main looper by one second, and takes the
 * next intent from that activity's shadow. The loop ends when an activity starts nothing, and
 * print then walks the last activity's views depth-first.
 */
package com.app.photocallerscreen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Does the host's part under Robolectric: starts the launcher activity that the manifest declares,
 * lets time pass, starts each activity that the app asks for, and prints the screen then shown.
 * Run with: mvn -q test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The package manager resolves the launcher entry from the manifest, so the chain begins
        // where a device's launcher would begin it.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity shown = null;
        // An intent without a component, such as an implicit one, also ends the chain, because
        // there is no class to build from it.
        while (intent != null && intent.getComponent() != null) {
            // asSubclass throws ClassCastException when the named class is not an Activity, so
            // such a start fails the run instead of being skipped.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup drives the activity through create, start, resume and visible, so any start
            // that it makes in those steps is already queued.
            shown = Robolectric.buildActivity(type, intent).setup().get();
            // Moving the clock by one second runs tasks posted with delays up to that long, such
            // as a splash timer, before the next start is read.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // Each call takes only the next queued start, so when one activity starts two, only
            // the first is followed.
            intent = shadowOf(shown).getNextStartedActivity();
        }
        System.out.println("On screen: " + shown.getClass().getSimpleName());
        // android.R.id.content is the parent of whatever setContentView installed, so the app's
        // own layout is printed without the window decor.
        print(shown.findViewById(android.R.id.content), "  ");
    }

    private static void print(View view, String indent) {
        // Both INVISIBLE and GONE views return here, so their whole subtree is left out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views with no id (NO_ID, -1) get no name suffix.
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level adds two spaces, so a child of the root is printed with four.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
