/*
 * Robolectric tests of the free and premium team screens. Each test opens ShowTeams or PremiumTeam
 * with the intent that DetailsActivityTest's helpers build for a match and button, while the match
 * API server runs. Free teams depend on the match: 30001 has a team, 30002 does not. Premium
 * buttons depend on the subscribed flag in preferences or on a verified purchase. Purchases handed
 * to the billing client are emptied after each test.
 */
package com.belnebex.mydreamteam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.util.Base64;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.KeyPairGenerator;
import java.security.Signature;

/** Free and premium teams, opened from the details dialog with what it puts in the intent. */
@RunWith(RobolectricTestRunner.class)
public class TeamsTest {
    @Before
    public void api() throws Exception {
        // Makes sure the match API server runs and the app points at it before each test.
        Stand.api();
    }

    @After
    public void emptyTheStore() {
        BillingClient.handPurchase(null, null);
    }

    private static Intent fromDetails(String matchId, int button) {
        // The team names T1 and T2 travel in the intent, which is why T1 shows up as the heading
        // below.
        return DetailsActivityTest.choose(DetailsActivityTest.open(matchId, "T1", "T2"), button);
    }

    private static Dialog click(android.app.Activity activity, int button) {
        activity.findViewById(button).performClick();
        // Idles the main looper once so the click's posted work runs, then returns the most
        // recently shown dialog.
        Stand.waitUntil(() -> true);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void freeTeamsAfterTheToss() {
        ShowTeams activity = Robolectric.buildActivity(ShowTeams.class, fromDetails("30001", R.id.freeteambtn)).setup().get();
        assertEquals("T1", ((TextView) activity.findViewById(R.id.pal)).getText().toString());
        // Split on newlines, the team text for match 30001 has twelve lines.
        assertEquals(12, ((TextView) activity.findViewById(R.id.pal1)).getText().toString().split("\n").length);

        Dialog team = click(activity, R.id.mplteam);
        assertNotNull(team.findViewById(R.id.showTeampic));
        // The join button opens a t.me link with ACTION_VIEW rather than a screen of the app.
        team.findViewById(R.id.jointelegram).performClick();
        Intent telegram = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, telegram.getAction());
        assertEquals("t.me", telegram.getData().getHost());

        activity.findViewById(R.id.dream11team).performClick();
        Intent generate = shadowOf(activity).getNextStartedActivity();
        assertEquals(GenerateTeam.class.getName(), generate.getComponent().getClassName());
        // The free team button passes the Head to Head type to GenerateTeam.
        assertEquals("Head to Head Team", generate.getStringExtra("type"));
    }

    @Test
    public void freeTeamsBeforeTheTossOrWithoutATeamShowTheNotice() {
        ShowTeams activity = Robolectric.buildActivity(ShowTeams.class, fromDetails("30002", R.id.freeteambtn)).setup().get();
        // Match 30002 has no playing eleven yet, so the notice is shown in its place.
        assertEquals("Playing 11 not available now!", ((TextView) activity.findViewById(R.id.ply11)).getText().toString());
        // Both team buttons answer with the error dialog instead of starting an activity.
        for (int button : new int[]{R.id.dream11team, R.id.Bestteam}) {
            Dialog notice = click(activity, button);
            assertNotNull(notice.findViewById(R.id.errormggteram));
            notice.dismiss();
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void premiumTeamsStayLockedWhenUnpaid() {
        PremiumTeam activity = Robolectric.buildActivity(PremiumTeam.class, fromDetails("30001", R.id.premiumteambtn)).setup().get();
        // Idles once so the billing client's posted connection and purchase answers run before any
        // click.
        Stand.waitUntil(() -> true);
        for (int button : new int[]{R.id.paiddream11team, R.id.paidmplteam, R.id.paidBestteam}) {
            // The reset makes each button's toast be checked on its own, not mistaken for an
            // earlier one.
            ShadowToast.reset();
            click(activity, button);
            // With nothing bought, each paid button ends in the cancelled billing flow and starts
            // no activity.
            assertEquals("Purchase Canceled", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void subscribersGetGrandAndSmallLeagueTeams() {
        // The subscribed flag is set before the activity opens, so the buttons are unlocked from
        // the start.
        SharedPrefrencesSubs.saveSubscribeValueToPref(true, org.robolectric.RuntimeEnvironment.getApplication());
        PremiumTeam activity = Robolectric.buildActivity(PremiumTeam.class, fromDetails("30001", R.id.premiumteambtn)).setup().get();
        activity.findViewById(R.id.paiddream11team).performClick();
        assertEquals("Grand League Team", shadowOf(activity).getNextStartedActivity().getStringExtra("type"));
        activity.findViewById(R.id.paidmplteam).performClick();
        assertEquals("Small League Team", shadowOf(activity).getNextStartedActivity().getStringExtra("type"));
    }

    @Test
    public void aPurchaseSignedByAnotherKeyUnlocksNothing() throws Exception {
        // A key pair made inside the test, not the app's own key, signs the purchase JSON.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(generator.generateKeyPair().getPrivate());
        String json = "{\"purchaseState\":1,\"purchaseToken\":\"token-1\",\"acknowledged\":false}";
        signer.update(json.getBytes());
        // Handed over as an in-app purchase that is not yet acknowledged.
        BillingClient.handPurchase(BillingClient.SkuType.INAPP, new Purchase(json, Base64.encodeToString(signer.sign(), Base64.NO_WRAP)));

        PremiumTeam activity = Robolectric.buildActivity(PremiumTeam.class, fromDetails("30001", R.id.premiumteambtn)).setup().get();
        Stand.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Error : Invalid Purchase", ShadowToast.getTextOfLatestToast());
        // No left drawable is set on the best-team button.
        assertNull(((TextView) activity.findViewById(R.id.paidBestteam)).getCompoundDrawables()[0]);
        // Nothing in the premium preferences file is set to true.
        assertFalse(activity.getSharedPreferences(PremiumTeam.PREF_FILE, 0).getAll().containsValue(true));
    }
}
