/*
 * Runs a Play Billing subscription purchase for one product id and keeps the local subscribe flag
 * in step with what Play reports. onCreate reads the plan, shows the stored status and calls
 * connect(false), which builds a BillingClient and, once setup finishes, queries the subscriptions
 * already held. A button tap buys through initiatePurchase, reconnecting first if the client isn't
 * ready. Results arrive in onPurchasesUpdated or in the query callback, and both feed
 * handlePurchases, which verifies and acknowledges before subscribed saves the flag and refreshes
 * the view.
 */
package com.belnebex.mydreamteam;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the plan chosen in SubsDialogShow ("Plan", with its product id as "PlanType") and buys it
 * as a subscription. A verified, acknowledged subscription sets the subscribe flag.
 */
public class SubscriptionPlans extends AppCompatActivity implements PurchasesUpdatedListener {
    /**
     * Set in connect. Each reconnect replaces it with a new client, and onDestroy closes only the
     * newest one.
     */
    private BillingClient billingClient;
    /**
     * Product id from the intent. When it is null there is nothing to buy, and showStatus keeps
     * the button hidden.
     */
    private String planType;
    private TextView subsStatus;
    private Button subscribeBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_plans);
        planType = getIntent().getStringExtra("PlanType");
        TextView planName = findViewById(R.id.planName);
        planName.setText(getIntent().getStringExtra("Plan"));
        subsStatus = findViewById(R.id.subsStatus);
        subscribeBtn = findViewById(R.id.subscribeBtn);
        // Shows the stored flag at once, before billing answers. queryPurchases may update it
        // later.
        showStatus();

        subscribeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // connect(false) runs later in onCreate, so billingClient is set before any tap
                // can arrive. isReady stays false until that client's setup finishes.
                if (billingClient.isReady()) {
                    initiatePurchase();
                } else {
                    // Builds a fresh client and buys once its setup succeeds.
                    connect(true);
                }
            }
        });
        connect(false);
    }

    private void showStatus() {
        boolean subscribed = SharedPrefrencesSubs.getSubscribeValueFromPref(this);
        subsStatus.setText(subscribed ? "You are subscribed" : "Not subscribed");
        // Without a plan (a subscriber opened this from the slider) there is nothing to buy.
        subscribeBtn.setVisibility(subscribed || planType == null ? View.GONE : View.VISIBLE);
    }

    /**
     * Connects, then lists the subscriptions already held, or buys the plan when purchase is true.
     */
    private void connect(final boolean purchase) {
        // enablePendingPurchases lets PENDING purchases be reported, which handlePurchases answers
        // with a toast. setListener(this) sends purchase results to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                // A failed setup only shows the debug message. Neither the purchase nor the query
                // runs, and a later button tap tries again with a new client.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    Toast.makeText(getApplicationContext(), "Error " + billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
                } else if (purchase) {
                    initiatePurchase();
                } else {
                    queryPurchases();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    private void queryPurchases() {
        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                // With no subscription held, nothing changes. An already stored flag is not
                // cleared here.
                if (!list.isEmpty()) {
                    handlePurchases(list);
                }
            }
        });
    }

    private void initiatePurchase() {
        List<String> skuList = new ArrayList<>();
        // Asks for the details of this one plan, because the billing flow needs its SkuDetails and
        // not the bare id.
        skuList.add(planType);
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(BillingClient.SkuType.SUBS).build();
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    Toast.makeText(getApplicationContext(), " Error " + billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
                } else if (skuDetailsList.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Subscription not Found", Toast.LENGTH_SHORT).show();
                } else {
                    // Only the first returned detail is used, which is the single plan requested.
                    BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0)).build();
                    billingClient.launchBillingFlow(SubscriptionPlans.this, flowParams);
                }
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> list) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            handlePurchases(list);
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            queryPurchases();
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Toast.makeText(getApplicationContext(), "Purchase Canceled", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), "Error " + billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only PURCHASED purchases change the flag, and only after their signature checks out. PENDING
     * ones only prompt the user, and other states are ignored.
     */
    void handlePurchases(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                // A failed check returns from the whole method, so purchases later in the list are
                // not looked at.
                if (!PremiumTeam.verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature())) {
                    Toast.makeText(getApplicationContext(), "Error : Invalid Purchase", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A purchase that is already acknowledged sets the flag at once. An unacknowledged
                // one is acknowledged first, since Play refunds purchases left unacknowledged, and
                // sets the flag only if that call returns OK.
                if (purchase.isAcknowledged()) {
                    subscribed();
                } else {
                    AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                    billingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
                        @Override
                        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                subscribed();
                            }
                        }
                    });
                }
            } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                Toast.makeText(getApplicationContext(), "Purchase is Pending. Please complete Transaction", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void subscribed() {
        // Saves the flag first, so showStatus reads true and hides the button.
        SharedPrefrencesSubs.saveSubscribeValueToPref(true, this);
        showStatus();
        Toast.makeText(getApplicationContext(), "You are subscribed", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        billingClient.endConnection();
    }
}
