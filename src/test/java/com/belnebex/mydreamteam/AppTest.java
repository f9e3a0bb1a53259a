/*
 * Robolectric tests for the application class, the Firebase push service and
 * defaultFeatures.startNewActivity. The push tests drive FireBaseMessagingService through
 * Robolectric's service controller, passing a plain Intent that carries the message extras. They
 * then read the notification posted under id 100 from the shadow NotificationManager.
 */
package com.belnebex.mydreamteam;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.belnebex.mydreamteam.other.FantasyKingApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The application's start, push messages and the shared helpers. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void theApplicationStartsOffline() {
        assertEquals(FantasyKingApp.class, RuntimeEnvironment.getApplication().getClass());
        // The shared networkState already reads false once the application has been created.
        assertFalse(FantasyKingApp.networkState.getValue());
    }

    @Test
    public void aPushMessagePostsItsNotification() {
        // The notification sound plays through a MediaPlayer, which Robolectric only fakes for known media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("title", "Toss done").putExtra("body", "Teams are out").putExtra("icon", "green_circle");
        Robolectric.buildService(FireBaseMessagingService.class, message).create().startCommand(0, 1);

        Context app = RuntimeEnvironment.getApplication();
        // The service posts under id 100. The body goes into the big-text style, and the icon
        // extra is looked up as a drawable name, so "green_circle" resolves to
        // R.drawable.green_circle.
        Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(100);
        assertEquals("Toss done", shadowOf(posted).getContentTitle().toString());
        assertEquals("Teams are out", shadowOf(posted).getBigText().toString());
        assertEquals("Your_channel_id", posted.getChannelId());
        assertEquals(R.drawable.green_circle, posted.getSmallIcon().getResId());
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        // Tapping the notification opens MainActivity.
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        // Also checks the exact pattern array the service hands to the Vibrator.
        assertArrayEquals(new long[]{100, 300, 300, 300}, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());
    }

    @Test
    public void aPushMessageWithoutPayloadOrKnownIconDoesNotCrash() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // This message has only a "score" extra and no title or body, so nothing is posted.
        Robolectric.buildService(FireBaseMessagingService.class, new Intent().putExtra("score", "120/3")).create().startCommand(0, 1);
        assertEquals(0, shadowOf(manager).size());

        Intent message = new Intent().putExtra("title", "Toss done").putExtra("icon", "no_such_icon");
        // An icon name with no matching drawable falls back to the system default app icon instead
        // of throwing.
        Robolectric.buildService(FireBaseMessagingService.class, message).create().startCommand(0, 2);
        assertEquals(android.R.drawable.sym_def_app_icon, shadowOf(manager).getNotification(100).getSmallIcon().getResId());
    }

    @Test
    public void startNewActivityOpensTheStoreForAMissingApp() {
        Context app = RuntimeEnvironment.getApplication();
        // No app with that package is installed under Robolectric, so the helper opens its store
        // page through a market: URI.
        new defaultFeatures().startNewActivity(app, "com.example.missing");
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.missing", store.getDataString());
    }
}
