/*
 * Shows the two playing lineups passed in the launching Intent and offers three ways to get a
 * team. The first button forwards both squads to GenerateTeam when the toss flag is set, and
 * otherwise shows an ad card. The other two buttons read one Firebase Realtime Database node under
 * IPLDreamTeam/<Key>/<Free>/<SL or HTH>/DreamTeam. They show its value as an image in a dialog, or
 * the ad card when the node is absent. Banner ads load at creation, and an interstitial is
 * preloaded into a field that both dialogs' close buttons read. InterAds shows its own ad whenever
 * the screen is left by back or up navigation.
 */
package com.belnebex.mydreamteam;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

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
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class ShowTeams extends AppCompatActivity {
    /**
     * Both squad lists are replaced in onCreate by the parcelable extras "Squad1" and "Squad2",
     * and are forwarded unchanged to GenerateTeam.
     */
    ArrayList<GenTeamData> Team2P11 =new ArrayList<>();
    ArrayList<GenTeamData> Team1P11 =new ArrayList<>();
    LinearLayout ly;
    Button btn_d11,btn_mpl,btn_other;
    private String Ukey,t1p11,t2p11,team1,team2;
   Typeface font,font2;
    /**
     * Filled from getBooleanExtra with a default of false, so it is never null once onCreate has
     * run, and the unboxing in the first button's handler cannot fail.
     */
    private Boolean MatchTossStatus;
    private static final String TAG = "MyActivity";
    private TextView txtTeam1,txtTeam1P11,txtTeam2,txtTeam2P11,txtPlaying11,titletxt;
    ProgressDialog progressDialog;
    private DatabaseReference databaseReference;
    /**
     * Null until loadAd's callback stores an ad, and set back to null when that ad is dismissed or
     * fails to show, so each loaded ad is shown at most once.
     */
    private InterstitialAd interstitialAd;
    /**
     * matchid comes from the "MatchId" extra and matchId from "matchId"; only matchId is forwarded
     * to GenerateTeam.
     */
    String matchid,matchId,guruId;
    String url;
    InterAds adss;
    String teamname1;
    String typePaidFree;
    /**
     * Applied by showCustomPopupPay when Glide loads the team image, with the animation drawable
     * shown until the image arrives.
     */
    public RequestOptions options = new RequestOptions()
            .centerCrop()
            .placeholder(R.drawable.animation)
            .diskCacheStrategy(DiskCacheStrategy.ALL) // It will cache your image after loaded for first time
            .priority(Priority.HIGH)
            .dontAnimate()
            .dontTransform();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.activity_show_teams);

        adss=new InterAds();
        adss.adsload(this);
        font = Typeface.createFromAsset(getAssets(), "Sansation-Bold.ttf");
        font2 = Typeface.createFromAsset(getAssets(), "LeagueSpartan-Bold.otf");


        Toolbar toolbar = findViewById(R.id.toolbar1);
        toolbar.setNavigationIcon(R.drawable.reply_arrow_filled);
        setSupportActionBar(toolbar);
        // Casts the toolbar's child at index 1 to TextView, so the toolbar must hold a TextView at
        // that position or this cast throws.
        TextView title = (TextView) toolbar.getChildAt(1);
        title.setTypeface(font);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Up navigation behaves like onBackPressed, closing the screen and asking InterAds
                // to show its ad.
                adss.adsShow(ShowTeams.this);

            }
        });
        // Preloading here gives the interstitial time to load before a dialog's close button calls
        // showInterstitial.
        loadAd();
        Intent intent = getIntent();
            matchid = intent.getStringExtra("MatchId");
            typePaidFree = intent.getStringExtra("Free");
            Ukey = intent.getStringExtra("Key");
            guruId=intent.getStringExtra("guru");
            t1p11 = intent.getStringExtra("t1p11");
            t2p11 = intent.getStringExtra("t2p11");
            team1 = intent.getStringExtra("team1");
            team2 = intent.getStringExtra("team2");
            Team1P11=intent.getParcelableArrayListExtra("Squad1");
            Team2P11=intent.getParcelableArrayListExtra("Squad2");
            matchId=intent.getStringExtra("matchId");
            teamname1=intent.getStringExtra("teamname");
            MatchTossStatus=intent.getBooleanExtra("Tossstatus",false);

           txtTeam1=findViewById(R.id.pal);
            txtTeam1P11=findViewById(R.id.pal1);
            txtTeam2=findViewById(R.id.emp);
            txtTeam2P11=findViewById(R.id.emp1);
            txtPlaying11=findViewById(R.id.ply11);
            ly=findViewById(R.id.lyyyyyytttttt);
            btn_d11=findViewById(R.id.dream11team);
            btn_mpl=findViewById(R.id.mplteam);
            btn_other=findViewById(R.id.Bestteam);
        // If either lineup string is empty, the lineup layout is hidden and only a message shows,
        // so the team names are never set in that case.
        if (t2p11.isEmpty() || t1p11.isEmpty()) {
            ly.setVisibility(View.GONE);
            txtPlaying11.setText("Playing 11 not available now!");
        }
        else {

            txtTeam1.setText(team1);
            txtTeam1P11.setText(t1p11);
            txtTeam2.setText(team2);
            txtTeam2P11.setText(t2p11);
        }

            txtTeam1.setTypeface(font2);
            txtTeam1P11.setTypeface(font);
            txtTeam2.setTypeface(font2);
            txtTeam2P11.setTypeface(font);
            txtPlaying11.setTypeface(font);
        btn_other.setTypeface(font);
        btn_mpl.setTypeface(font);
        btn_d11.setTypeface(font);
            // Only the root reference is kept; showteam builds the full child path on each button
            // press.
            databaseReference = FirebaseDatabase.getInstance().getReference("IPLDreamTeam");
        // Shown by the SL and HTH buttons before the database read, and dismissed by showteam on
        // success and on cancellation.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Fetching Data...");


            btn_d11.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // With the toss flag true, both squads, matchId and a fixed type label go to
                    // GenerateTeam; with it false, the ad card is shown instead.
                    if(MatchTossStatus){
                        Intent intent = new Intent(ShowTeams.this, GenerateTeam.class);
                        intent.putExtra("Squad2",Team2P11);
                        intent.putExtra("Squad1",Team1P11);
                        intent.putExtra("matchId",matchId);
                        intent.putExtra("type",  "Head to Head Team");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }else {
                        showCustomPopupAd();
                    }
                }
            });

        btn_mpl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressDialog.show();
                // "SL" serves both as the database child key and as the value showCustomPopupPay
                // uses to pick the dialog heading.
                showteam("SL");
            }
        });
        btn_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressDialog.show();
                showteam("HTH");


            }
        });

        // Two banner ads load independently, each with its own request.
        AdView mAdView = findViewById(R.id.adViewFreeSmall);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        AdView mAdView2 = findViewById(R.id.adViewFreeBig);
        AdRequest adRequest2 = new AdRequest.Builder().build();
        mAdView2.loadAd(adRequest2);

            }

    /**
     * url1 is the string form of the DreamTeam node and team is the "SL" or "HTH" key. The dialog
     * cannot be dismissed by back or an outside tap, so the close image is the only way out. That
     * path first tries to show the interstitial.
     */
    private void showCustomPopupPay(String url1,String team){


        final Dialog m_dialog = new Dialog(ShowTeams.this);
        m_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = LayoutInflater.from(ShowTeams.this).inflate(R.layout.team_card, null);
        m_dialog.setContentView(v);
        ImageView photo=m_dialog.findViewById(R.id.showTeampic);

        ImageView cancelpopup = m_dialog.findViewById(R.id.closepopupteamfree);
        cancelpopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInterstitial();
                m_dialog.cancel();
            }
        });

        ImageView joinTele = m_dialog.findViewById(R.id.jointelegram);
        joinTele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(defaultFeatures.getTelegramInt(ShowTeams.this));
            }
        });


        AdView mAdView = m_dialog.findViewById(R.id.adViewFreeTEam);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        TextView txtContest=m_dialog.findViewById(R.id.contestname);
        TextView txtAppName=m_dialog.findViewById(R.id.AppName);
        txtContest.setTypeface(font2);
        txtAppName.setTypeface(font);
        // Any key other than "SL" gets the Head to Head heading, so "HTH" shows "Free Head to Head
        // Team".
        txtContest.setText(team.equals("SL") ? "Free Small League Team" : "Free Head to Head Team");
        Glide.with(this).load(url1).apply(options).into(photo);
        m_dialog.setCancelable(false);
        m_dialog.show();

    }



    private void showteam(String team) {
            // For example, a Key extra k, a Free extra f and team "HTH" read the node
            // IPLDreamTeam/k/f/HTH/DreamTeam.
            DatabaseReference teamReference = databaseReference.child(Ukey).child(typePaidFree).child(team).child("DreamTeam");
            // This is a one-time read rather than a lasting listener, so each button press fetches
            // the current value again.
            teamReference.addListenerForSingleValueEvent(new ValueEventListener() {

                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    if (!snapshot.exists()) {
                        // When the node does not exist, the ad card is shown instead of a team.
                        showCustomPopupAd();
                    } else {
                        // The node's value is turned into a string with toString and used as the
                        // image URL, so the node is expected to hold a plain string.
                        showCustomPopupPay(snapshot.getValue().toString(),team);
                    }
                    // Dismissing after either branch keeps the progress dialog from staying over
                    // the new dialog.
                    progressDialog.dismiss();
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // On a failed or denied read, only the progress dialog closes and no message
                    // is shown.
                    progressDialog.dismiss();
                }
            });

   }
    /**
     * Shown when the toss flag is false or no team is stored. Like the team dialog, it cannot be
     * dismissed by back or an outside tap. Its close image tries the interstitial before
     * cancelling.
     */
    private void showCustomPopupAd(){


        final Dialog m_dialog = new Dialog(ShowTeams.this);
        m_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the card layout's own shape show instead of the
        // default dialog frame.
        m_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View v = LayoutInflater.from(ShowTeams.this).inflate(R.layout.ads_card, null);
        m_dialog.setContentView(v);

        TextView txtError=m_dialog.findViewById(R.id.errormggteram);
        TextView txtErrorDesc=m_dialog.findViewById(R.id.errormggteramdesc);
        txtError.setTypeface(font);
        txtErrorDesc.setTypeface(font2);
        m_dialog.setCancelable(false);
        ImageView cancelpopup = m_dialog.findViewById(R.id.closepopupAds);
        cancelpopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInterstitial();
                m_dialog.cancel();
            }
        });
        ImageView joinTele = m_dialog.findViewById(R.id.jointelegramAds);
        joinTele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(defaultFeatures.getTelegramInt(ShowTeams.this));
            }
        });

        AdView mAdView = m_dialog.findViewById(R.id.adViewAdsCArd);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        m_dialog.show();

    }


    public void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        // The ad unit ID comes from the string resource intestitialAds, so changing ad units needs
        // no code change.
        String adUnitId = getResources().getString(R.string.intestitialAds);

        // Load an ad.
        InterstitialAd.load(this, adUnitId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        Log.i(TAG, "onAdLoaded");
                        // A toast appears on every successful load, in addition to the log line.
                        Toast.makeText(ShowTeams.this, "onAdLoaded()", Toast.LENGTH_SHORT).show();
                        // The callbacks are attached on load, so they cover only this ad object.
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                interstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");

                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                interstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i(TAG, loadAdError.getMessage());
                        interstitialAd = null;
                        // Builds one message from the error's domain, integer code and text for
                        // the toast, for example "domain: d, code: 3, message: m".
                        String error =
                                String.format(
                                        "domain: %s, code: %d, message: %s",
                                        loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());
                        Toast.makeText(
                                ShowTeams.this, "onAdFailedToLoad() with error: " + error, Toast.LENGTH_SHORT)
                                .show();
                    }
                });
    }
    /**
     * loadAd is called only in onCreate, so after one interstitial has been dismissed, later close
     * clicks on this screen fall through to the toast.
     */
    private void showInterstitial() {
        // Show the ad if it's ready. Otherwise show a toast.
        if (interstitialAd != null) {
            interstitialAd.show(ShowTeams.this);
        } else {
            Toast.makeText(this, "Ad did not load", Toast.LENGTH_SHORT).show();

        }
    }


    @Override
    public void onBackPressed() {
        // The InterAds ad is requested before the default back handling finishes the activity.
        adss.adsShow(ShowTeams.this);
        super.onBackPressed();

    }


}
