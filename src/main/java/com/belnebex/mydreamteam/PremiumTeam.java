/*
 * Shows a match's playing elevens and sells premium teams for that match through Play Billing,
 * with ads around the screen. Each of the three buttons builds a key from the "Key" and "MatchId"
 * extras plus a suffix. If the stored flag under that key is true, or for two of the buttons a
 * subscription flag is set, the user gets the content; otherwise PayAmount starts a purchase.
 * Purchases arrive through onPurchasesUpdated or the startup query and go to handlePurchases. It
 * checks each signature and consumes the purchase, and the consume callback stores the flag under
 * the current SpKey and recreates the screen.
 */
package com.belnebex.mydreamteam;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.belnebex.mydreamteam.models.GenTeamData;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PremiumTeam extends AppCompatActivity implements PurchasesUpdatedListener {

    /**
     * Product ids for the three paid items. initiatePurchase queries all three in one request and
     * then picks one of the results by its position in the list.
     */
    static final String ITEM_SKU_HTH = "com_belnebex_mydreamteam.hh";
    static final String ITEM_SKU_ADREMOVAL = "com_belnebex_mydreamteam.paid";
    static final String ITEM_SKU_SmallLeague = "com_belnebex_mydreamteam.sl";
    private static final String TAG = "InAppBilling";
    /**
     * Holds a loaded interstitial, or null when none is ready to show. loadAd fills it, the ad's
     * callbacks clear it, and showInterstitial reads it.
     */
    private InterstitialAd interstitialAds;
    private TextView txtTeam1, txtTeam1P11, txtTeam2, txtTeam2P11, txtPlaying11, titletxt;
    /**
     * typePaidFree and Ukey become parts of the Firebase path read by showteam. Ukey and ketT both
     * come from the same "Key" extra.
     */
    private String typePaidFree, t1p11, t2p11, team1, team2, matchId, teamname1, matchid, Ukey;
    private DatabaseReference databaseReference;
    private Button btn_d11, btn_mpl, btn_other;
    String url;
    ArrayList<GenTeamData> Team1P11 = new ArrayList<>();
    ArrayList<GenTeamData> Team2P11 = new ArrayList<>();
    /**
     * SpKey is the preference key for the purchase flag. Each button click rewrites it before
     * anything else, and savePurchaseCountValueToPref stores the flag under whatever value it
     * holds at that moment.
     */
    String SpKey, ketT;

    /**
     * Read from the "Tossstatus" extra, defaulting to false. While it is false, an unlocked Grand
     * or Small League button shows the ad popup instead of opening GenerateTeam.
     */
    private Boolean MatchTossStatus;
    ProgressDialog progressDialog;
    private Typeface font, font2, font3;
    LinearLayout ly;
    Button mBuyButton;
    /**
     * Name of the SharedPreferences file that holds one boolean per match and item, plus the mode
     * 0 used to open it, which is MODE_PRIVATE.
     */
    public static final String PREF_FILE = "IPL";
    private BillingClient billingClient;
    private RewardedAd mRewardedAd;


    /**
     * Glide options for the team image in showCustomPopupPay. The image is cached on disk for both
     * source and result, and it shows the animation drawable until it loads.
     */
    public RequestOptions options = new RequestOptions().centerCrop()
            .placeholder(R.drawable.animation)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .priority(Priority.HIGH)
            .dontAnimate()
            .dontTransform();

    InterAds adss;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium_team);
        font = Typeface.createFromAsset(getAssets(), "Sansation-Bold.ttf"); // load font
        font2 = Typeface.createFromAsset(getAssets(), "LeagueSpartan-Bold.otf"); // load font
        font3 = Typeface.createFromAsset(getAssets(), "AndadaSC-Bold.otf"); // load font

        adss = new InterAds();
        // adss is loaded here so that the toolbar's back arrow and onBackPressed can both call
        // adsShow on it later.
        adss.adsload(this);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.reply_arrow_filled);
        setSupportActionBar(toolbar);
        TextView label = (TextView) toolbar.getChildAt(1);
        label.setTypeface(font);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish runs before adsShow, so the screen is already closing when adsShow is
                // called.
                finish();
                adss.adsShow(PremiumTeam.this);
            }

        });

        // Both full-screen ads start loading as the screen opens, so one may be ready when
        // showInterstitial or showVideoAds needs it.
        loadAd();
        loadVideoAds();

        Intent intent = getIntent();
        matchid = intent.getStringExtra("MatchId");
        typePaidFree = intent.getStringExtra("Free");
        ketT = intent.getStringExtra("Key");
        Ukey = intent.getStringExtra("Key");
        // This is the base key before any suffix. For example, ketT "A" and matchid "7" give "A7",
        // and the icon checks further down append "GL", "SL" or "HH" to it.
        SpKey = ketT + matchid;
        t1p11 = intent.getStringExtra("t1p11");
        t2p11 = intent.getStringExtra("t2p11");

        team1 = intent.getStringExtra("team1");
        team2 = intent.getStringExtra("team2");
        // These replace the empty lists the fields started with. If an extra is absent,
        // getParcelableArrayListExtra returns null.
        Team1P11 = intent.getParcelableArrayListExtra("Squad1");
        Team2P11 = intent.getParcelableArrayListExtra("Squad2");

        matchId = intent.getStringExtra("matchId");
        teamname1 = intent.getStringExtra("teamname");

        MatchTossStatus = intent.getBooleanExtra("Tossstatus", false);

        txtTeam1 = findViewById(R.id.paidpal);
        txtTeam1P11 = findViewById(R.id.paidpal1);
        txtTeam2 = findViewById(R.id.paidemp);
        txtTeam2P11 = findViewById(R.id.paidemp1);
        txtPlaying11 = findViewById(R.id.paidply11);
        ly = findViewById(R.id.paidlyyyyyytttttt);

        // The elevens are shown only when both strings are non-empty. Otherwise the whole layout
        // is hidden and only the "not available" text stays.
        if (!t2p11.isEmpty() && !t1p11.isEmpty()) {
            txtTeam1.setText(team1);
            txtTeam1P11.setText(t1p11);
            txtTeam2.setText(team2);
            txtTeam2P11.setText(t2p11);
        } else {
            ly.setVisibility(View.GONE);
            txtPlaying11.setText("Playing 11 not available now!");

        }

        btn_d11 = findViewById(R.id.paiddream11team);
        btn_mpl = findViewById(R.id.paidmplteam);
        btn_other = findViewById(R.id.paidBestteam);

        txtTeam1.setTypeface(font2);
        txtTeam1P11.setTypeface(font);
        txtTeam2.setTypeface(font2);
        txtTeam2P11.setTypeface(font);
        txtPlaying11.setTypeface(font);
        btn_other.setTypeface(font);
        btn_mpl.setTypeface(font);
        btn_d11.setTypeface(font);


        databaseReference = FirebaseDatabase.getInstance().getReference("IPLDreamTeam");
        progressDialog = new ProgressDialog(PremiumTeam.this);
        progressDialog.setMessage("Fetching Data...");

        btn_d11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key is rebuilt from the extras, not from the current SpKey, so repeated
                // clicks never stack suffixes. For example, "A" and "7" give "A7GL".
                SpKey = ketT + matchid + "GL";
                // Unlock rule for this button: a stored flag for this match's Grand League item,
                // or an active subscription flag from SharedPrefrencesSubs.
                if (getPurchaseCountValueFromPref(SpKey) || SharedPrefrencesSubs.getSubscribeValueFromPref(PremiumTeam.this)) {
                    if (MatchTossStatus) {
                        Intent intent = new Intent(PremiumTeam.this, GenerateTeam.class);
                        intent.putExtra("Squad2", Team2P11);
                        intent.putExtra("Squad1", Team1P11);
                        intent.putExtra("matchId", matchId);
                        intent.putExtra("type", "Grand League Team");
                        // Adds FLAG_ACTIVITY_NEW_TASK to the GenerateTeam intent, which also
                        // carries both squads and the type label.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        showCustomPopupAd();
                    }
                } else {
                    // With no flag and no subscription, a purchase starts. The "GL" type chooses
                    // which product initiatePurchase launches.
                    PayAmount("GL");
                }
            }
        });


        btn_mpl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpKey = ketT + matchid + "SL";

                if (getPurchaseCountValueFromPref(SpKey) || SharedPrefrencesSubs.getSubscribeValueFromPref(PremiumTeam.this)) {
                    if (MatchTossStatus) {
                        Intent intent = new Intent(PremiumTeam.this, GenerateTeam.class);
                        intent.putExtra("Squad2", Team2P11);
                        intent.putExtra("Squad1", Team1P11);
                        intent.putExtra("matchId", matchId);
                        intent.putExtra("type", "Small League Team");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        showCustomPopupAd();
                    }
                } else {
                    // Same flow as the Grand League button, with the "SL" suffix and product.
                    PayAmount("SL");
                }
            }
        });

        btn_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpKey = ketT + matchid + "HH";

                // Unlike the other two buttons, this one checks only the stored flag; the
                // subscription flag is not consulted.
                if (getPurchaseCountValueFromPref(SpKey)) {
                    progressDialog.show();
                    // The progress dialog shown here is dismissed in both callbacks of showteam's
                    // single read.
                    showteam("HTH");
                } else {
                    PayAmount("HH");
                }
            }
        });


        // SpKey here still equals ketT + matchid, so these keys match the ones the click handlers
        // build. For example, a flag saved under "A7GL" puts the visible icon on btn_d11 after
        // recreate.
        if (getPurchaseCountValueFromPref(SpKey + "GL")) {
            Drawable img = btn_d11.getContext().getResources().getDrawable(R.drawable.icons_visible);
            btn_d11.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);

        }

        if (getPurchaseCountValueFromPref(SpKey + "SL")) {
            Drawable img = btn_mpl.getContext().getResources().getDrawable(R.drawable.icons_visible);
            btn_mpl.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);

        }


        if (getPurchaseCountValueFromPref(SpKey + "HH")) {
            Drawable img = btn_other.getContext().getResources().getDrawable(R.drawable.icons_visible);
            btn_other.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);

        }

        AdView mAdView = findViewById(R.id.adViewPremium);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The billing library requires enablePendingPurchases before build. Setting this activity
        // as listener routes purchase results to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(PremiumTeam.this).enablePendingPurchases().setListener(this).build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // "inapp" is the same value as BillingClient.SkuType.INAPP. Owned purchases
                    // found at startup go through handlePurchases, so any that are not yet
                    // acknowledged get consumed and flagged.
                    billingClient.queryPurchasesAsync("inapp", new PurchasesResponseListener() {
                        @Override
                        public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                            if (!list.isEmpty()) {
                                handlePurchases(list);
                            }
                        }
                    });
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }


    /**
     * Builds and shows a non-cancelable dialog from the ads_card layout with its own banner. The
     * close icon shows an interstitial if one is ready and cancels the dialog. The other icon
     * starts the intent returned by defaultFeatures.getTelegramInt.
     */
    private void showCustomPopupAd() {

        final Dialog m_dialog = new Dialog(this);
        m_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Gives the dialog window a transparent background, so only the inflated card is visible.
        m_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        m_dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.ads_card, null));
        // Back and outside taps do nothing, so the close icon is the only way out of this dialog,
        // and it always tries an interstitial first.
        m_dialog.setCancelable(false);
        TextView textView = m_dialog.findViewById(R.id.errormggteram);
        TextView textView1 = m_dialog.findViewById(R.id.errormggteramdesc);
        textView.setTypeface(font);
        textView1.setTypeface(font2);


        ImageView close = m_dialog.findViewById(R.id.closepopupAds);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInterstitial();
                m_dialog.cancel();
            }
        });

        ImageView telegramads = m_dialog.findViewById(R.id.jointelegramAds);
        telegramads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(defaultFeatures.getTelegramInt(PremiumTeam.this));


            }
        });

        AdView mAdView = m_dialog.findViewById(R.id.adViewAdsCArd);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        m_dialog.show();


    }


    /**
     * Reads the node IPLDreamTeam/Ukey/typePaidFree/type/DreamTeam once. For example, Ukey "k",
     * typePaidFree "f" and type "HTH" read IPLDreamTeam/k/f/HTH/DreamTeam.
     */
    private void showteam(final String type) {


        databaseReference.child(Ukey).child(typePaidFree).child(type).child("DreamTeam").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                if (!snapshot.exists()) {
                    // A missing node means no team has been stored yet, so the ad popup is shown
                    // instead.
                    showCustomPopupAd();
                } else {
                    // The stored value, as a string, is passed as the image URL that
                    // showCustomPopupPay loads with Glide.
                    showCustomPopupPay(snapshot.getValue().toString(), type);
                }
                progressDialog.dismiss();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // On a cancelled read only the progress dialog is closed, and nothing else is
                // shown.
                progressDialog.dismiss();
            }
        });


    }

    /**
     * Shows the bought team as an image dialog with a banner, a title that depends on type, and
     * the same close and link icons as the ad popup.
     */
    private void showCustomPopupPay(String url, String type) {

        final Dialog m_dialog = new Dialog(this);
        m_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        m_dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.premium_team_card, null));
        AdView mAdView = m_dialog.findViewById(R.id.adViewPremiumTeam);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        ImageView close = m_dialog.findViewById(R.id.closepopupteampaid);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInterstitial();
                m_dialog.cancel();
            }
        });

        ImageView telegramads = m_dialog.findViewById(R.id.paidjointelegram);
        telegramads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(defaultFeatures.getTelegramInt(PremiumTeam.this));

            }
        });

        ImageView photo = m_dialog.findViewById(R.id.paidGrandLTeam1);

        Glide.with(PremiumTeam.this).load(url).apply(options).into(photo);
        TextView textView1 = m_dialog.findViewById(R.id.paidcontestname);
        TextView contestname = m_dialog.findViewById(R.id.paidGLeaugename);
        // Only "SL" and "GL" have their own titles; any other type, including the "HTH" passed by
        // showteam, gets the Head to Head title.
        if (type.equals("SL")) {
            contestname.setText("Premium Small League Team");
        } else if (type.equals("GL")) {
            contestname.setText("Premium Grand League Team");
        } else {
            contestname.setText("Premium Head to Head Team");
        }


        textView1.setTypeface(font2);
        contestname.setTypeface(font);

        m_dialog.setCancelable(false);
        m_dialog.show();


    }


    /**
     * Starts a purchase of the item named by type. A ready client launches it at once; otherwise a
     * new client is built and connected first.
     */
    private void PayAmount(final String type) {

        if (billingClient.isReady()) {
            initiatePurchase(type);
        } else {
            // The new client replaces the old field, with this activity as its purchase listener,
            // so results still reach onPurchasesUpdated.
            billingClient = BillingClient.newBuilder(PremiumTeam.this).enablePendingPurchases().setListener(this).build();
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        initiatePurchase(type);
                    } else {
                        // If setup fails, no purchase flow is launched; the user sees only the
                        // library's debug message.
                        Toast.makeText(getApplicationContext(), "Error " + billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();

                    }
                }

                @Override
                public void onBillingServiceDisconnected() {

                }
            });

        }
    }

    /**
     * Requests an interstitial with the ad unit id from resources. When it loads, it is stored in
     * interstitialAds and given a callback that loads the next ad after this one closes or fails
     * to show.
     */
    public void loadAd() {


        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(PremiumTeam.this, getResources().getString(R.string.intestitialAds), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                interstitialAds = interstitialAd;
                Log.i(TAG, "onAdLoaded");
                Toast.makeText(PremiumTeam.this, "onAdLoaded()", Toast.LENGTH_SHORT).show();
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        // Set the ad reference to null so you don't show the ad a second time.
                        interstitialAds = null;
                        Log.d("TAG", "The ad was dismissed.");

                            // Starting a new load right away means showInterstitial can find a
                            // ready ad the next time a dialog is closed.
                            loadAd();

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        // Set the ad reference to null so you don't show the ad a second time.
                        interstitialAds = null;
                        Log.d("TAG", "The ad failed to show.");

                            loadAd();

                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        Log.d("TAG", "The ad was shown.");
                    }
                });

            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Handle the error
                Log.i(TAG, loadAdError.getMessage());
                interstitialAds = null;

            }
        });
    }


    /**
     * Shows the stored interstitial if one has loaded. Its full-screen callback then clears the
     * field and loads the next ad.
     */
    private void showInterstitial() {
        // Show the ad if it's ready. Otherwise toast.
        if (interstitialAds != null) {
            interstitialAds.show(this);
        } else {
            Toast.makeText(this, "Ad did not load", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Opens the purchase-flag file in mode 0, which is MODE_PRIVATE.
     */
    private SharedPreferences getPreferenceObject() {
        return getApplicationContext().getSharedPreferences(PREF_FILE, 0);
    }

    private SharedPreferences.Editor getPreferenceEditObject() {
        SharedPreferences pref = getApplicationContext().getSharedPreferences(PREF_FILE, 0);
        return pref.edit();
    }

    /**
     * Returns false for any key never written, so every item starts out locked.
     */
    private boolean getPurchaseCountValueFromPref(String key) {
        SharedPreferences pref = getPreferenceObject();
        return pref.getBoolean(key, false);

    }

    /**
     * The flag goes under the current SpKey, meaning the key set by the most recent button click.
     * commit writes it synchronously, so the flag is stored before recreate runs.
     */
    private void savePurchaseCountValueToPref(boolean purchase) {
        SharedPreferences.Editor editor = getPreferenceEditObject();
        editor.putBoolean(SpKey, purchase).commit();
    }


    /**
     * Queries the details of all three products, then launches billing for the entry at a fixed
     * position in the returned list. "GL" uses index 1, "SL" uses index 2 and "HH" uses index 0.
     */
    private void initiatePurchase(String type) {
        List<String> skuList = new ArrayList<>();
        skuList.add(ITEM_SKU_ADREMOVAL);
        skuList.add(ITEM_SKU_SmallLeague);
        skuList.add(ITEM_SKU_HTH);

        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                    // Any non-empty list enters this branch, and then the chosen index is read
                    // directly from it.
                    if (skuDetailsList.size() > 0) {

                        if (type.equals("GL")) {
                            // For example, if the list comes back in request order, index 1 is
                            // ITEM_SKU_SmallLeague, since the request order is paid, sl, hh.
                            BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(1)).build();
                            billingClient.launchBillingFlow(PremiumTeam.this, flowParams);
                        }
                        if (type.equals("SL")) {
                            BillingFlowParams flowParams1 = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(2)).build();
                            billingClient.launchBillingFlow(PremiumTeam.this, flowParams1);
                        }
                        if (type.equals("HH")) {
                            BillingFlowParams flowParams2 = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0)).build();
                            billingClient.launchBillingFlow(PremiumTeam.this, flowParams2);
                        }

                    } else {
                        Toast.makeText(getApplicationContext(), "Purchase Item not Found", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(getApplicationContext(), " Error " + billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
                }


            }
        });

    }


    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> list) {
        // A successful result with purchases goes straight to handlePurchases; a null list with OK
        // falls through to the final error toast.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            handlePurchases(list);
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {

            // When the item is already owned, the owned purchases are fetched and handled again,
            // so an earlier unconsumed purchase is consumed and its flag saved.
            billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                    if (!list.isEmpty()) {
                        handlePurchases(list);
                    }
                }

            });
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Toast.makeText(getApplicationContext(), "Purchase Canceled", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), "Error " + billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Runs after consumeAsync. On OK it stores the flag under SpKey and recreates the activity, so
     * onCreate redraws the button icons from the saved flags.
     */
    ConsumeResponseListener consumeListener = new ConsumeResponseListener() {
        @Override
        public void onConsumeResponse(BillingResult billingResult, String s) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                savePurchaseCountValueToPref(true);
                // After recreate, SpKey is rebuilt from the extras. For example, a flag saved as
                // "A7SL" is then found by the icon check that builds "A7" + "SL".
                recreate();
                Toast.makeText(getApplicationContext(), "You succesfully get your team", Toast.LENGTH_SHORT).show();

            }
        }
    };

    /**
     * Goes through each purchase by state. Purchased items are signature-checked and consumed if
     * not yet acknowledged; pending and unspecified ones only show a toast.
     */
    void handlePurchases(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

                if (!verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature())) {
                    Toast.makeText(getApplicationContext(), "Error : Invalid Purchase", Toast.LENGTH_SHORT).show();
                    // This return leaves the whole method, so purchases after an invalid one in
                    // the same list are not processed.
                    return;
                }
                // Consuming the purchase makes the product available to buy again, which is how
                // each match can be bought separately. The flag is written only in
                // consumeListener.
                if (!purchase.isAcknowledged()) {
                    ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                    billingClient.consumeAsync(consumeParams, consumeListener);
                }
            } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                Toast.makeText(getApplicationContext(), "Purchase is Pending. Please complete Transaction", Toast.LENGTH_SHORT).show();
            } else if (purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                Toast.makeText(getApplicationContext(), "Purchase Status Unknown", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Passes the embedded key string, the purchase JSON and the signature to
     * SecurityKey.verifyPurchase, and treats an IOException as an invalid purchase.
     */
    static boolean verifyValidSignature(String signedData, String signature) {
        try {
            return SecurityKey.verifyPurchase("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAisQz0cpJp8mafqlq2hAY6cxNTIAdWL2thzb0co2m03apZjkMGSzB6FALyzHvZ9x9XUgt6OgnUqDGZqKg1Yw/Kcjvbp1ttZK30ozmKzkAb6SBxIHpbIe3N1mKzMYMRNp+s0ATOBcKcGp+Gew86XdAw8pcm+70InvD5TsfbFLmsHEKD5VO+9tlS4WvBuHbJES3kGN0g/LW//IYFimlKwCtcF6yau1DutzoU19Y3VauSaYB0u22gULIh+E/gOKVah5I0NrH8Cx3Zb2MV6aE8LD8+BOdTg4unUlVa3/5peA3MwbM9R1pFWjGBENVXLqEyQ0tOjjb1S97jl2K0bQu9+eCiwIDAQAB", signedData, signature);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (billingClient != null) {
            // Closes whichever billing connection is current, which may be the one PayAmount
            // created.
            billingClient.endConnection();
        }

    }

    @Override
    public void onBackPressed() {
        // Calls adsShow on adss before the default back handling closes the screen.
        adss.adsShow(PremiumTeam.this);
        super.onBackPressed();
    }

    /**
     * Shows the rewarded ad if one is loaded and otherwise starts loading one. Earning the reward
     * opens the promo-code popup from defaultFeatures and loads the next ad.
     */
    public void showVideoAds() {
        if (mRewardedAd != null) {
            mRewardedAd.show(PremiumTeam.this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    defaultFeatures.popupPromocodes(PremiumTeam.this);
                    loadVideoAds();
                }
            });
            // An ad shows only once; a closed one that gave no reward is not kept.
            mRewardedAd = null;
        } else {
            loadVideoAds();
        }

    }


    /**
     * Loads a rewarded ad with the video ad unit id from resources. mRewardedAd ends up holding
     * the ad on success, or null on failure.
     */
    public void loadVideoAds() {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(PremiumTeam.this, getResources().getString(R.string.videoAds),
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        mRewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        mRewardedAd = rewardedAd;
                    }
                });
    }

}
