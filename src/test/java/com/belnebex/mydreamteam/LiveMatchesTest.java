/*
 * Robolectric tests of the live-matches screen, run against the match API server started by
 * Stand.api(). Setup opens LiveMatches with an intent holding two slider entries and runs the main
 * looper until the list gets its adapter. It then measures and lays the list out so that view
 * holders exist for the rows. Tests read the adapter's private items list by reflection, tap rows
 * and check the started intent or popup, end the lifecycle to check the row countdowns, and bind
 * SliderAdapter pages directly. Every row lookup relies on that setup layout having run first.
 */
package com.belnebex.mydreamteam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnebex.mydreamteam.Squads.DetailsActivity;
import com.belnebex.mydreamteam.models.LiveMatch;
import com.google.android.gms.ads.AdView;
import com.smarteist.autoimageslider.SliderView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveMatchesTest {
    private ActivityController<LiveMatches> controller;
    private LiveMatches activity;
    private RecyclerView list;

    @Before
    public void openWithTheStandIns() throws Exception {
        Stand.api();
        Intent intent = new Intent().putStringArrayListExtra("ImageSlider", new ArrayList<>(Arrays.asList(
                "none#https://example.invalid/slides/premium-plans.png", "com.example.app#https://example.invalid/promo.png")));
        // setup() drives the activity through create, start and resume, so its views exist when
        // the list is looked up.
        controller = Robolectric.buildActivity(LiveMatches.class, intent).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.recyclerviewLive);
        // The adapter arrives only after the API answer is handled on the main looper, so the test
        // waits for it instead of reading it at once.
        Stand.waitUntil(() -> list.getAdapter() != null);
        list.measure(0, 0);
        // Without measure and layout the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition returns null; the 480 by 4000 pixel frame leaves room
        // for rows below the first.
        list.layout(0, 0, 480, 4000);
    }

    /**
     * Returns the entry at a position of the adapter's private items list, which holds LiveMatch
     * objects and the banner AdView side by side.
     */
    private Object item(int position) throws Exception {
        java.lang.reflect.Field items = LiveMatchAdapter.class.getDeclaredField("items");
        items.setAccessible(true);
        return ((List<?>) items.get(list.getAdapter())).get(position);
    }

    private void tapRow(int position) {
        // The holder lookup gives null for a row that was not laid out, and the click then throws
        // a NullPointerException.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.relative_ipl1).performClick();
        // A condition that always holds makes waitUntil idle the main looper once, so work posted
        // by the click runs before the checks.
        Stand.waitUntil(() -> true);
    }

    @Test
    public void listsTheApiMatchesWithABannerAtPositionOne() throws Exception {
        // Four matches plus the banner make five entries.
        assertEquals(5, list.getAdapter().getItemCount());
        assertTrue(item(1) instanceof AdView);
        List<String> order = new ArrayList<>();
        for (int position : new int[]{0, 2, 3, 4}) {
            LiveMatch match = (LiveMatch) item(position);
            order.add(match.getMatchId() + " " + match.getTeam1() + "-" + match.getTeam2());
        }
        // The expected order is not by match id: 30003 comes first.
        assertEquals(Arrays.asList("30003 DDS-PIN", "30001 HAW-COB", "30002 VAL-RIV", "30004 TBC-SUM"), order);
        LiveMatch hawks = (LiveMatch) item(2);
        assertEquals(Arrays.asList("#1e3a8a", "#b91c1c"), hawks.getMatchStatus());
        assertEquals("Harbour Hawks", hawks.getTeam1fn());
        assertEquals("T20 League", hawks.getMatchType());
        assertEquals("1001", hawks.getTourId());
        assertEquals("cricket", hawks.getSite());
        // The start time is about three hours from now, with under a minute of tolerance.
        assertTrue(Math.abs(hawks.getStartTime() - System.currentTimeMillis() - 3 * 3600_000L) < 60_000);
        TextView team1 = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.txt_team1);
        assertEquals("HAW", team1.getText().toString());
        // A three-digit colour (VAL's "#62d") is drawn in full.
        TextView vipers = list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.txt_team1);
        // Each digit of "#62d" is doubled to 66, 22 and dd, and full alpha ff goes in front, which
        // gives 0xff6622dd.
        assertEquals(0xff6622dd, ((ColorDrawable) vipers.getBackground()).getColor());
    }

    @Test
    public void leavingTheScreenStopsTheCountdowns() throws Exception {
        java.lang.reflect.Field timer = LiveMatchAdapter.MatchViewHolder.class.getDeclaredField("ctimer");
        timer.setAccessible(true);
        // Takes the countdown of the first row from the holder's private field.
        CountDownTimer countdown = (CountDownTimer) timer.get(list.findViewHolderForAdapterPosition(0));
        assertTrue(shadowOf(countdown).hasStarted());
        // After destroy, the shadow reports that the timer is no longer started.
        controller.pause().stop().destroy();
        assertFalse(shadowOf(countdown).hasStarted());
    }

    @Test
    public void aMatchWithinTwoDaysOpensItsDetails() {
        // Position 2 is match 30001, HAW against COB, as the order check above shows.
        tapRow(2);
        Intent details = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("30001", details.getStringExtra("MatchId"));
        assertEquals("HAW", details.getStringExtra("team1"));
        assertEquals("COB", details.getStringExtra("team2"));
        assertEquals("30001", details.getStringExtra("Ukey"));
        assertEquals("1001", details.getStringExtra("tourID"));
        assertEquals("cricket", details.getStringExtra("site"));
        // The typeM extra is the match type with the match id appended.
        assertEquals("T20 League30001", details.getStringExtra("typeM"));
        assertNotNull(details.getStringExtra("Acc"));
    }

    @Test
    public void aTbcOrFarOffMatchShowsThePopupInstead() {
        // Position 4 is the TBC-SUM match and position 0 is match 30003.
        for (int position : new int[]{4, 0}) {
            tapRow(position);
            Dialog popup = ShadowDialog.getLatestDialog();
            assertNotNull(popup.findViewById(R.id.t8mav));
            popup.dismiss();
            // No activity is started in either case.
            assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
        }
    }

    @Test
    public void aReusedSlidePageShowsOnlyItsOwnKind() {
        SliderAdapter slides = new SliderAdapter(activity, new ArrayList<>(Arrays.asList(
                new SliderData("none", "https://example.invalid/clip.mp4"), new SliderData("none", "https://example.invalid/promo.png"))));
        SliderAdapter.SliderAdapterViewHolder page = slides.onCreateViewHolder(new android.widget.FrameLayout(activity));
        // Binding one holder to a video, then an image, then the video again checks that each bind
        // resets the view that the other kind showed.
        slides.onBindViewHolder(page, 0);
        slides.onBindViewHolder(page, 1);
        assertEquals(android.view.View.GONE, page.videoView.getVisibility());
        assertEquals(android.view.View.VISIBLE, page.imageViewBackground.getVisibility());
        slides.onBindViewHolder(page, 0);
        assertEquals(android.view.View.GONE, page.imageViewBackground.getVisibility());
    }

    @Test
    public void aSlideWithoutLinkOffersThePlans() {
        SliderView slider = activity.findViewById(R.id.sliderLive);
        // The first slide page comes from the intent entry whose first part is "none".
        slider.getChildAt(0).performClick();
        // The plans dialog is recognised by its monthlyplan view.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.monthlyplan));
    }
}
