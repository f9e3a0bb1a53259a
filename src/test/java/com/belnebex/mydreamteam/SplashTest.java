/*
 * Robolectric tests of the splash screen, MainActivity. It shows the network state, and once
 * slides are read from the database it opens LiveMatches after a two-second delay, with the slides
 * in the ImageSlider extra. The tests drive time through the main looper's shadow, change the
 * database file through a system property or clear the active network. They then check the shown
 * text and the next started activity.
 */
package com.belnebex.mydreamteam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Test
    public void opensLiveMatchesWithTheDatabaseSlidesAfterTwoSeconds() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // idle() runs only tasks that are due now, not the two-second delay.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Mobile data enabled", ((TextView) activity.findViewById(R.id.txt_network)).getText().toString());
        // Nothing is started before the delay has passed.
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());

        // idleFor moves the looper clock on by two seconds, so the delayed start runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(LiveMatches.class.getName(), next.getComponent().getClassName());
        List<String> slides = Arrays.asList("none#https://example.invalid/slides/premium-plans.png",
                "com.example.cricketscores#https://example.invalid/slides/scores-app.mp4");
        assertEquals(slides, next.getStringArrayListExtra("ImageSlider"));

        // Opened again in the same process, the splash hands on the same slides, not twice as many.
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(slides, shadowOf(activity.getApplication()).getNextStartedActivity().getStringArrayListExtra("ImageSlider"));
    }

    @Test
    public void aFailedDatabaseReadGoesOnWithoutSlides() {
        // The property points the database read at a missing file, so the read fails.
        System.setProperty("firebase.database.file", "does/not/exist.json");
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Only idle() is called here, with no two-second wait, yet after a failed read
            // LiveMatches has already started.
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity.getApplication()).getNextStartedActivity();
            assertEquals(LiveMatches.class.getName(), next.getComponent().getClassName());
            assertNull(next.getStringArrayListExtra("ImageSlider"));
        } finally {
            // The property is cleared in finally so that later tests read the default data even
            // when an assertion fails.
            System.clearProperty("firebase.database.file");
        }
    }

    @Test
    public void staysWithoutAConnection() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network, the splash reports no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Even after five seconds, nothing has been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("No Internet Connection", ((TextView) activity.findViewById(R.id.txt_network)).getText().toString());
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
    }
}
