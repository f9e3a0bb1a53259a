/*
 * Robolectric tests of the subscription path against the BillingClient under stubs, which sells
 * nothing unless a test hands it a purchase. One test follows a plan from the subscription dialog
 * into SubscriptionPlans and through a cancelled billing flow. The other seeds a subscription that
 * the app must refuse. Both tests wait on the main looper for billing answers, and the store's
 * static purchases are emptied after every test.
 */
package com.belnebex.mydreamteam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {
    @After
    public void emptyTheStore() {
        // Handed purchases live in a static map, so without this they would carry over into the
        // next test.
        BillingClient.handPurchase(null, null);
    }

    private static boolean subscribed() {
        // Reads the subscribed flag that the app keeps in its shared preferences.
        return SharedPrefrencesSubs.getSubscribeValueFromPref(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aPlanFromTheDialogEndsUnpaid() {
        LiveMatches host = Robolectric.buildActivity(LiveMatches.class).setup().get();
        SubsDialogShow.ShowSubsDialog(host);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button sixMonths = dialog.findViewById(R.id.sixmonthplan);
        sixMonths.performClick();
        // Picking a plan closes the dialog.
        assertFalse(dialog.isShowing());
        Intent plan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SubscriptionPlans.class.getName(), plan.getComponent().getClassName());
        assertEquals("sixmonthsplan", plan.getStringExtra("PlanType"));
        // The Plan extra is the button's own text, which the plans screen then shows as the plan
        // name.
        assertEquals(sixMonths.getText().toString(), plan.getStringExtra("Plan"));

        SubscriptionPlans plans = Robolectric.buildActivity(SubscriptionPlans.class, plan).setup().get();
        assertEquals(sixMonths.getText().toString(), ((TextView) plans.findViewById(R.id.planName)).getText().toString());
        plans.findViewById(R.id.subscribeBtn).performClick();
        // Billing answers are posted to the main looper, so the toast appears only after the
        // looper runs.
        Stand.waitUntil(() -> ShadowToast.getLatestToast() != null);
        // The billing flow always ends with USER_CANCELED, which the screen reports as a cancelled
        // purchase.
        assertEquals("Purchase Canceled", ShadowToast.getTextOfLatestToast());
        assertFalse(subscribed());
        assertEquals("Not subscribed", ((TextView) plans.findViewById(R.id.subsStatus)).getText().toString());

        SubsDialogShow.ShowSubsDialog(host);
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.cancelbtnimage).performClick();
        assertFalse(again.isShowing());
    }

    @Test
    public void aSubscriptionWithABadSignatureIsRefused() throws Exception {
        // A paid, acknowledged subscription whose signature does not pass the app's check.
        BillingClient.handPurchase(BillingClient.SkuType.SUBS,
                new Purchase("{\"purchaseState\":1,\"purchaseToken\":\"t\",\"acknowledged\":true}", "c2lnbmF0dXJl"));
        // Opening the plans screen on its own, with no button pressed, is enough to reach the
        // invalid-purchase toast.
        Robolectric.buildActivity(SubscriptionPlans.class, new Intent().putExtra("PlanType", "oneyear")).setup();
        Stand.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Error : Invalid Purchase", ShadowToast.getTextOfLatestToast());
        assertFalse(subscribed());
    }
}
