/*
 * Builds suggested fantasy teams from two squads passed in the launching Intent and shows them in
 * an auto-cycling slider, with banner and interstitial ads alongside. onCreate reads the extras
 * and starts the interstitial load. SeperatePlayers then pools both squads into the per-role field
 * lists, and GenerateHeadToHeadTeam picks players from those lists with findTopK and chooses
 * captain and vice-captain either with findTopCVC or at random. The role lists must be filled
 * before GenerateHeadToHeadTeam runs, as it reads only them. The interstitial is offered when the
 * user leaves by back press or by the toolbar arrow.
 */
package com.belnebex.mydreamteam;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.belnebex.mydreamteam.Squads.SliderDataTeamGen;
import com.belnebex.mydreamteam.models.GenTeamData;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;
import java.util.Collections;

public class GenerateTeam extends AppCompatActivity {
    String matchId,teamname1,type;
    /**
     * Null until loadAd's callback delivers an ad, and set back to null after the ad is dismissed
     * or fails to show, so showInterstitial displays each loaded ad at most once.
     */
    private InterstitialAd interstitialAd;
    ArrayList<GenTeamData> Team2P11=new ArrayList<>();
    ArrayList<GenTeamData> Team1P11=new ArrayList<>();
    /**
     * Per-role pools filled by SeperatePlayers from both squads; each player lands in at most one
     * of them, chosen by its type.
     */
    ArrayList<GenTeamData> WK=new ArrayList<>();
    ArrayList<GenTeamData> Bat=new ArrayList<>();
    ArrayList<GenTeamData> AL=new ArrayList<>();
    ArrayList<GenTeamData> Bowl=new ArrayList<>();
    String teamName;
    Typeface font,font2;
    byte[] fileInBytes;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate_team);
        Intent intent = this.getIntent();
        // getParcelableArrayListExtra returns null when an extra is absent. Squad1 must be present
        // and non-empty, because it is indexed at 0 and merged with Squad2 below.
        Team1P11=intent.getParcelableArrayListExtra("Squad1");
        Team2P11 =intent.getParcelableArrayListExtra("Squad2");
        matchId = intent.getStringExtra("matchId");
        teamname1 = intent.getStringExtra("teamname");
        // type both titles the toolbar and selects the generation mode; a null type would throw at
        // the first type.equals in GenerateHeadToHeadTeam.
        type = intent.getStringExtra("type");
        // The load is asynchronous; showInterstitial only shows an ad if the load has finished by
        // the time the user leaves.
        loadAd();
        TextView titletool=findViewById(R.id.titletool);
        font =Typeface.createFromAsset( getAssets(), "Sansation-Bold.ttf" );
        font2 =Typeface.createFromAsset( getAssets(), "LeagueSpartan-Bold.otf" );
        titletool.setText(type);
        titletool.setTypeface(font2);
        Toolbar toolbar = findViewById(R.id.toolbar1);
        toolbar.setNavigationIcon(R.drawable.reply_arrow_filled);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GenerateTeam.this.finish();
                showInterstitial();
            }
        });

        // Read before SeperatePlayers appends squad 2 to this same list. Index 0 is the first
        // squad 1 player either way, and its team name labels every slide.
        teamName = Team1P11.get(0).getTeam();
        // The fields themselves are passed, so after this call Team1P11 holds both squads.
        SeperatePlayers(Team1P11,Team2P11);
        AdView mAdView = findViewById(R.id.adViewFreeSmallhh);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        GenerateHeadToHeadTeam(WK,Bat,AL,Bowl,type);
    }
    /**
     * Appends squad 2 to the squad 1 list it is given, then sorts every player into the role field
     * matching its type string: WK, BAT, ALL or BOWL. Players with any other type are dropped, and
     * a null type throws at the switch. The role lists are never cleared, so calling this twice
     * would add each player again.
     */
    public void SeperatePlayers(ArrayList<GenTeamData> Team1P11,ArrayList<GenTeamData> Team2P11){

        Team1P11.addAll(Team2P11);
        for (int i=0;i<Team1P11.size();i++) {
            switch (Team1P11.get(i).getType()) {
                case "WK":
                    WK.add(Team1P11.get(i));
                    break;
                case "BAT":
                    Bat.add(Team1P11.get(i));
                    break;
                case "ALL":
                    AL.add(Team1P11.get(i));
                    break;
                case "BOWL":
                    Bowl.add(Team1P11.get(i));
                    break;
            }

        }
    }
    /**
     * Subscribed users asking for a Grand or Small League Team get one slide per composition
     * below. Everyone else gets a single team of 1 WK, 4 BAT, 3 ALL and 3 BOWL. Each role list
     * must hold at least as many players as its count, or findTopK throws.
     */
    public void GenerateHeadToHeadTeam(ArrayList<GenTeamData> WK,ArrayList<GenTeamData> Bat,ArrayList<GenTeamData> AL,ArrayList<GenTeamData> Bowl,String type){
        // Each composition gives the WK, BAT, ALL and BOWL counts as digits
        ArrayList <String> compositionList=new ArrayList<>();
        // Every composition totals 11; for example, "1424" is 1 WK, 4 BAT, 2 ALL and 4 BOWL.
        compositionList.add("1433");
        compositionList.add("1334");
        compositionList.add("2333");
        compositionList.add("1343");
        compositionList.add("1424");
        ArrayList<SliderDataTeamGen> sliderData = new ArrayList<>();
        if(SharedPrefrencesSubs.getSubscribeValueFromPref(this) && (type.equals("Grand League Team") || type.equals("Small League Team"))) {
            if(type.equals("Grand League Team") || type.equals("Small League Team")){
                for (String cl : compositionList) {
                    // Counts are single digits read by position, so "2333" gives WKP=2, BatP=3,
                    // ALP=3 and BowlP=3.
                    int WKP = Integer.parseInt(cl.substring(0, 1));
                    int BatP =Integer.parseInt(cl.substring(1, 2));
                    int ALP = Integer.parseInt(cl.substring(2, 3));
                    int BowlP = Integer.parseInt(cl.substring(3, 4));

                    ArrayList<GenTeamData> topWK = new ArrayList<>();
                    ArrayList<GenTeamData> topBat = new ArrayList<>();
                    ArrayList<GenTeamData> topAL = new ArrayList<>();
                    ArrayList<GenTeamData> topBowl = new ArrayList<>();
                    topWK.addAll(findTopK(WK, WKP));
                    topBat.addAll(findTopK(Bat, BatP));
                    topAL.addAll(findTopK(AL, ALP));
                    topBowl.addAll(findTopK(Bowl, BowlP));
                    // The captain pool starts from batters and all-rounders; bowlers and the
                    // keeper join it for the two league types.
                    ArrayList<GenTeamData> finalPlayers = new ArrayList<>(topBat);
                    ArrayList<GenTeamData> CVC = new ArrayList<>();
                    finalPlayers.addAll(topAL);
                    if(type.equals("Grand League Team") || type.equals("Small League Team")){
                        finalPlayers.addAll(topBowl);
                        finalPlayers.addAll(topWK);
                    }
                    // Only composition "1433" ranks captain and vice-captain with findTopCVC. The
                    // other four take the first two of a shuffled pool, so those picks change on
                    // every run. Shuffling reorders only finalPlayers, not the role lists passed
                    // to the slide.
                    if (cl.equals("1433")) {
                        CVC.addAll(findTopCVC(finalPlayers, 2));
                    } else {
                        Collections.shuffle(finalPlayers);
                        CVC.add(finalPlayers.get(0));
                        CVC.add(finalPlayers.get(1));
                    }
                    sliderData.add(new SliderDataTeamGen(topWK, topBat, topAL, topBowl, WKP, BatP, ALP, BowlP, teamName, CVC));
                }
            }
        }else {
            // Reached by unsubscribed users and by any other type; it builds a single fixed
            // 1-4-3-3 team.
            ArrayList<GenTeamData> topWK = new ArrayList<>();
            ArrayList<GenTeamData> topBat = new ArrayList<>();
            ArrayList<GenTeamData> topAL = new ArrayList<>();
            ArrayList<GenTeamData> topBowl = new ArrayList<>();
            ArrayList<GenTeamData> CVC = new ArrayList<>();
            topWK.addAll(findTopK(WK, 1));
            topBat.addAll(findTopK(Bat, 4));
            topAL.addAll(findTopK(AL, 3));
            topBowl.addAll(findTopK(Bowl, 3));
            ArrayList<GenTeamData> finalPlayers = new ArrayList<>(topBat);
            finalPlayers.addAll(topAL);
            // For types other than the two league names, bowlers and the keeper stay out of the
            // pool, so captain and vice-captain come from batters and all-rounders only.
            if(type.equals("Grand League Team") || type.equals("Small League Team")){
                finalPlayers.addAll(topBowl);
                finalPlayers.addAll(topWK);
            }
            CVC.addAll(findTopCVC(finalPlayers, 2));
            sliderData.add(new SliderDataTeamGen(topWK, topBat, topAL, topBowl, 1, 4, 3, 3, teamName, CVC));
        }

        SliderView sliderHead2Head= findViewById(R.id.sliderTeamGen);
        if(sliderData.size()>0) {
            sliderHead2Head.setVisibility(View.VISIBLE);
            // Slides are spaced 10 apart and advance left to right every 3 seconds without user
            // input.
            TeamGeneraterSliderAdapter sliderAdapter2 = new TeamGeneraterSliderAdapter(this, sliderData, new EqualSpacingItemDecoration(10, EqualSpacingItemDecoration.HORIZONTAL));
            sliderHead2Head.setAutoCycleDirection(SliderView.LAYOUT_DIRECTION_LTR);
            sliderHead2Head.setSliderAdapter(sliderAdapter2);
            sliderHead2Head.setScrollTimeInSec(3);
            sliderHead2Head.setAutoCycle(true);
            sliderHead2Head.startAutoCycle();
        }
        else {
            sliderHead2Head.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the k players with the highest selectedBy, highest first, by repeated selection on a
     * copy, so the caller's list is not reordered. Ties keep the earlier player because the
     * comparison is strict. For example, selectedBy "45.2", "60.1", "60.1" with k=2 gives the
     * player at index 1 and then the one that was at index 2. Every selectedBy must parse as a
     * float. If k exceeds the list size, get(0) on the emptied copy throws; k=0 returns an empty
     * list.
     */
    public ArrayList<GenTeamData> findTopK(ArrayList<GenTeamData> array, int k) {
        ArrayList<GenTeamData> arrayCopy = new ArrayList<>(array);
        ArrayList<GenTeamData> result = new ArrayList<>();
        int maxIndex = 0;

        for (int i = 0; i < k; i++) {
            maxIndex = 0;
            for (int j = 1; j < arrayCopy.size(); j++)
                if (Float.parseFloat(arrayCopy.get(j).getSelectedBy()) > Float.parseFloat(arrayCopy.get(maxIndex).getSelectedBy()))
                    maxIndex = j;
            Log.d("GenerateTeam",arrayCopy.get(maxIndex).getPlayerName());
            result.add(arrayCopy.get(maxIndex));
            // Removing the pick keeps it from being chosen again in the next pass.
            arrayCopy.remove(maxIndex);
        }
        return result;
    }

    // Ranks by points when both players have points, otherwise by selection percentage
    public ArrayList<GenTeamData> findTopCVC(ArrayList<GenTeamData> array, int k) {
        // Works by the same repeated selection on a copy as findTopK, so k must not exceed the
        // pool size either.
        ArrayList<GenTeamData> arrayCopy = new ArrayList<>(array);
        ArrayList<GenTeamData> result = new ArrayList<>();
        int maxIndex = 0;

        for (int i = 0; i < k; i++) {
            maxIndex = 0;
            // A candidate replaces the current best if both have positive points and the candidate
            // has more, or if they don't both have points and the candidate's selectedBy is
            // higher. For example, if the best has 0 points and 50 selected, a player with 30
            // points and 70 takes over. A later player with 20 points and 90 does not, since both
            // now have points and 20 < 30.
            for (int j = 1; j < arrayCopy.size(); j++)
                if ((Float.parseFloat(arrayCopy.get(j).getSelectedBy()) > Float.parseFloat(arrayCopy.get(maxIndex).getSelectedBy()) && !(arrayCopy.get(j).getPoints() > 0 && arrayCopy.get(maxIndex).getPoints() > 0)) || (arrayCopy.get(j).getPoints() > 0 && arrayCopy.get(maxIndex).getPoints() > 0 && arrayCopy.get(j).getPoints() > arrayCopy.get(maxIndex).getPoints()))
                    maxIndex = j;
            Log.d("GenerateTeam",arrayCopy.get(maxIndex).getPlayerName());
            result.add(arrayCopy.get(maxIndex));
            arrayCopy.remove(maxIndex);
        }
        return result;
    }
    public void loadAd() {

        AdRequest adRequest = new AdRequest.Builder().build();
        // Uses the ad unit id from string resources; interstitialAd stays null until onAdLoaded
        // runs.
        InterstitialAd.load(this,getResources().getString( R.string.intestitialAds), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                GenerateTeam.this. interstitialAd = ad;
                Toast.makeText(GenerateTeam.this, "onAdLoaded()", Toast.LENGTH_SHORT).show();
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        GenerateTeam.this.interstitialAd=null;
                        Log.d("TAG", "The ad was dismissed.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        GenerateTeam.this.interstitialAd=null;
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
                // Handle the error
                GenerateTeam.this. interstitialAd = null;
                String error = String.format("domain: %s, code: %d, message: %s",loadAdError.getDomain(),loadAdError.getCode(), loadAdError.getMessage());
                Toast.makeText(GenerateTeam.this, "onAdFailedToLoad() with error: " + error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows the ad over this activity when one has loaded; otherwise only a toast appears, and no
     * new load is started.
     */
    private void showInterstitial() {
        // Show the ad if it's ready. Otherwise toast.
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            Toast.makeText(this, "Ad did not load", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onBackPressed() {
        // The ad is shown before super finishes the activity.
        showInterstitial();
        super.onBackPressed();
    }
}
