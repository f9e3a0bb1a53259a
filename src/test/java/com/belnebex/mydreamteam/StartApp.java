/*
 * Prints what the app shows at start. It opens the splash, advances two seconds, and follows the
 * intent it starts into LiveMatches. It then waits for the match list and walks each window's view
 * tree to standard output.
 */
package com.belnebex.mydreamteam;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Starts the app from its launcher activity in Robolectric, with the API stand-in on 127.0.0.1 and
 * the database stand-in's data from stubs/, and prints what the splash and the live-matches screen
 * show. Run it with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1400dp")
public class StartApp {
    @Test
    public void start() throws Exception {
        Stand.api();
        System.out.println("API stand-in at " + System.getProperty("mydreamteam.api.url"));
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the tasks already due, so the splash shows its network text before printing.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== Splash ==");
        print(splash.getWindow().getDecorView(), "  ");

        // Moving the clock on two seconds lets the splash start its next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash.getApplication()).getNextStartedActivity();
        System.out.println("Splash finished: " + splash.isFinishing() + ", opens " + next.getComponent().getShortClassName()
                + " with ImageSlider " + next.getStringArrayListExtra("ImageSlider"));
        // The splash's own intent is reused, so the slides it passes reach the live-matches
        // screen.
        LiveMatches live = Robolectric.buildActivity(LiveMatches.class, next).setup().get();
        RecyclerView list = live.findViewById(R.id.recyclerviewLive);
        Stand.waitUntil(() -> list.getAdapter() != null);
        // One more idle lets work posted after the adapter was set run before printing.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== Live matches ==");
        print(live.getWindow().getDecorView(), "  ");
    }

    /** Prints every shown text of the view tree, one view a line, indented by depth. */
    private static void print(View view, String indent) {
        // A hidden or gone view is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines become " | " so that each view stays on one output line.
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText().toString().replace("\n", " | "));
        } else if (view.getId() != View.NO_ID && !(view instanceof ViewGroup)) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Only RecyclerView children get a longer prefix, where i is the child index
                // rather than the adapter position; other groups pass their indent on unchanged.
                print(((ViewGroup) view).getChildAt(i), view instanceof RecyclerView ? indent + "  row " + i + ": " : indent);
            }
        }
    }
}
