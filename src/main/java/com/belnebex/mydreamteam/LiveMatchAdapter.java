/*
 * Shows a RecyclerView list that mixes match cards with banner ads, taking both from one list of
 * Objects: each position where position % 4 == 1 must hold an AdView and every other position a
 * LiveMatch, because binding casts by position. A match card shows team names and colours, a match
 * number that skips banners, a venue status and a countdown that its own holder's CountDownTimer
 * updates every second until the start time. Tapping a card either opens a dialog with a banner
 * ad, when the match is too far off or a team is "TBC", or starts DetailsActivity with the match's
 * data. A rewarded ad is requested once, when the adapter is built.
 */
package com.belnebex.mydreamteam;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.belnebex.mydreamteam.Squads.DetailsActivity;
import com.belnebex.mydreamteam.models.LiveMatch;
import com.belnebex.mydreamteam.models.Teams;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LiveMatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int MATCH_ITEM_VIEW_TYPE = 0;
    private static final int BANNER_AD_VIEW_TYPE = 1;
    /**
     * Kept as the caller's list, not a copy, so getItemCount and binding follow whatever the
     * caller later puts in it.
     */
    private final List<Object> items;
    /**
     * One field shared by every card's timer: each tick overwrites it with that card's whole days
     * left, so it holds the value of whichever timer ticked last.
     */
    int day;
    Context context;

    /**
     * Null until the load started in the constructor succeeds, and set back to null if the load
     * fails.
     */
    private RewardedAd mRewardedAd;

    List<Teams> teamsLogo;
    Typeface font,font2;
    boolean notifi = false;
    private String key;


    public RequestOptions options = new RequestOptions()
            .centerCrop()
            .placeholder(R.drawable.animation)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .priority(Priority.HIGH)
            .dontAnimate()
            .dontTransform();


    /**
     * The two typefaces are read from assets once here, so each holder can reuse them instead of
     * reading the font files for every row.
     */
    public LiveMatchAdapter(Context context, List<Object> items) {
        this.items = items;
        this.context = context;

        font = Typeface.createFromAsset(context.getAssets(),"Sansation-Bold.ttf");
        font2 = Typeface.createFromAsset(context.getAssets(),"LeagueSpartan-Bold.otf");

        loadVideoAdsAd(context);



    }

    // Every fourth item, starting at position 1, is a banner ad.
    @Override
    public int getItemViewType(int position) {
        // For example, position 0 is a match, 1 a banner, 2 to 4 matches and 5 a banner; the items
        // list has to follow the same layout.
        return position % 4 != 1 ? MATCH_ITEM_VIEW_TYPE : BANNER_AD_VIEW_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // A banner holder holds only an empty container; the AdView itself is attached when the
        // row is bound.
        if (viewType != MATCH_ITEM_VIEW_TYPE) {
            // Inflates the container that will hold the banner ad.
            View bannerLayoutView =
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.banner_ad_cointainer, parent, false);
            return new AdViewHolder(bannerLayoutView);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.livematches_card, parent, false);
            return new MatchViewHolder(view);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != MATCH_ITEM_VIEW_TYPE) {

            // Gets the ad from the items.
            AdViewHolder bannerHolder = (AdViewHolder) holder;
            // Throws ClassCastException if the entry at a banner position is not an AdView.
            AdView adView = (AdView) items.get(position);

            ViewGroup adCardView = (ViewGroup) bannerHolder.itemView;

            // Clears the container and detaches the banner from any previous parent.
            if (adCardView.getChildCount() > 0) {
                adCardView.removeAllViews();
            }
            // A view can have only one parent, and addView throws IllegalStateException for a
            // child that still has one, which happens when the same AdView was last shown in
            // another container.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }

            // Adds the banner to the container.
            adCardView.addView(adView);



        } else {


            MatchViewHolder matchViewHolder = (MatchViewHolder) holder;

            final LiveMatch liveMatch = (LiveMatch) items.get(position);


            matchViewHolder.txtvivoipl.setText(liveMatch.getMatchType());

            // Entry 0 colours team 1 and entry 1 colours team 2; String.valueOf turns a null entry
            // into "null", which fails the pattern and gets the default colour.
            String color2 = String.valueOf(liveMatch.getMatchStatus().get(1));
            String color1 = String.valueOf(liveMatch.getMatchStatus().get(0));



            // Only lowercase hex passes; uppercase or non-hex values fall back to the default
            // colour below. Color.parseColor takes no three-digit form, so "#abc" becomes "#aabbcc".
            Pattern pt = Pattern.compile("#([0-9a-f]{3}|[0-9a-f]{6}|[0-9a-f]{8})");

            Matcher m = pt.matcher(color2);
            Matcher m1 = pt.matcher(color1);

            // matches() needs the whole string to fit, so "#abcdef " with a trailing space or
            // "abcdef" without the # fall back as well.
            if(!m.matches()){
                color2 = "#BAC5E2";
            }
            if(!m1.matches()){
                color1 = "#BAC5E2";
            }
            // Only a value with three characters after # is rewritten; six-digit values pass
            // unchanged, and an eight-digit one is read by parseColor as alpha followed by red,
            // green and blue.
            color1 = color1.replaceAll("^#(.)(.)(.)$", "#$1$1$2$2$3$3");
            color2 = color2.replaceAll("^#(.)(.)(.)$", "#$1$1$2$2$3$3");


            matchViewHolder.txtteam1.setText(liveMatch.getTeam1());
            matchViewHolder.txtteam1.setBackgroundColor(Color.parseColor(color1));
            matchViewHolder.txtteam2.setText(liveMatch.getTeam2());
            matchViewHolder.txtteam2.setBackgroundColor(Color.parseColor(color2));



            matchViewHolder.team2fm.setText(liveMatch.getTeam2fn());
            matchViewHolder.team1fm.setText(liveMatch.getTeam1fn());



            // Reset on every bind so a reused holder does not keep the previous match's text; the
            // timer replaces it in the last hour, and whatever it reads when tapped is sent as
            // "Acc".
            matchViewHolder.txtteamacc.setText("Team Coming Soon..");




            matchViewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Whole days until this row's match starts.
                    if((liveMatch.getStartTime() - System.currentTimeMillis()) / DateUtils.DAY_IN_MILLIS > 2 || liveMatch.getTeam1().equals("TBC") || liveMatch.getTeam2().equals("TBC")) {
                        // The division truncates, so this needs at least three whole days left: 2
                        // days 23 hours gives 2 and opens the details screen instead, while a
                        // start in the past never reaches here unless a team is "TBC".
                        showCustomPopupAd(context);

                    }else {


                        Intent i = new Intent(context, DetailsActivity.class);

                        i.putExtra("MatchId", liveMatch.getMatchId());
                        i.putExtra("team1", liveMatch.getTeam1());
                        i.putExtra("team2", liveMatch.getTeam2());
                        i.putExtra("Acc", matchViewHolder.txtteamacc.getText().toString());
                        // "typeM" is the match type with the match id appended directly, with no
                        // separator.
                        i.putExtra("typeM", (liveMatch.getMatchType()+liveMatch.getMatchId()));
                        i.putExtra("Ukey",liveMatch.getUniqueKey());
                        i.putExtra("tourID",liveMatch.getTourId());
                        i.putExtra("site",liveMatch.getSite());

                        // Needed because the adapter's Context may not be an Activity, and
                        // starting an activity from a non-Activity context requires a new task.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    }

                }
            });

            matchViewHolder.txtdate.setText(liveMatch.getDateTime());





            // Banners sit at positions 1, 5, 9, ..., so (position + 2) / 4 of them come before this
            // card, and the card right after the banner at position 1 reads "2ND MATCH".
            int pos = position + 1 - (position + 2) / 4;
            // The % 100 checks make 11, 12 and 13 take "TH" while 21 gets "ST"; for example
            // position 6 gives 6 + 1 - 2 = 5, so "5TH MATCH".
            if(pos % 10 == 1 && pos % 100 != 11){
                matchViewHolder.txtmatchno.setText(""+pos+"ST MATCH");
            }
            else {
                if(pos % 10 == 2 && pos % 100 != 12) {
                    matchViewHolder.txtmatchno.setText("" + pos + "ND MATCH");
                }
                else {
                    if (pos % 10 == 3 && pos % 100 != 13) {
                        matchViewHolder.txtmatchno.setText("" + pos + "RD MATCH");
                    }
                    else{
                        matchViewHolder.txtmatchno.setText("" + pos + "TH MATCH");
                    }
                }
            }





            long time = liveMatch.getStartTime();


            long currenttime = System.currentTimeMillis();
            // Negative once the start time has passed; CountDownTimer.start then calls onFinish at
            // once, so the card reads "Match Started!" without ticking.
            long millisTILLFINISH = time - currenttime;

            // Without this, the old timer of a reused holder would keep writing the previous
            // match's countdown into these same views.
            if(matchViewHolder.ctimer != null)
                matchViewHolder.ctimer.cancel();
            // The last-minute red colour and border of a previous match go with the old timer.
            matchViewHolder.txttimedate.setTextColor(Color.parseColor("#212121"));
            matchViewHolder.txttimedate.setBackground(null);
            matchViewHolder.ctimer = new CountDownTimer(millisTILLFINISH, DateUtils.SECOND_IN_MILLIS) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // For example, 90,061,000 ms is 90,061 s, 1,501 min, 25 h and 1 day, which
                    // gives second 1, min 1, hr 1 and day 1.
                    long seconds = millisUntilFinished / DateUtils.SECOND_IN_MILLIS;
                    long minutes = seconds / 60;
                    long hours = minutes / 60;
                    long days = hours / 24;

                    int second = Math.toIntExact(seconds % 60);
                    int min = Math.toIntExact(minutes % 60);
                    int hr = Math.toIntExact(hours % 24);
                    day = Math.toIntExact(days);

                // True only with at least two whole days left, so 47 hours (day 1) already counts
                // as covering.
                if( day > 1){
                    matchViewHolder.txtcovering.setText("Not covering now");
                    matchViewHolder.txtcovering.setTextColor(Color.RED);
                }
                else {
                    matchViewHolder.txtcovering.setText("Covering");
                    matchViewHolder.txtcovering.setTextColor(Color.parseColor("#212121"));
                }

                // With one day or more, only the day count is shown, such as "1 Days".
                if(day > 0) {
                    matchViewHolder.txttimedate.setText(day + " Days");
                }
                    else {
                    String text = String.format("%02dh %02dm %02ds", hr, min, second);

                    // In the last hour the text becomes the pre-toss message, and below 25 minutes
                    // the final one; both overwrite the text set at bind time.
                    if(hr < 1) {
                        matchViewHolder.txtteamacc.setText("Pre Toss Team Available..");
                        if(min < 25)
                            matchViewHolder.txtteamacc.setText("Final Team Available..");
                    }

                        if (hr < 1) {
                            // For example, 45 minutes and 3 seconds left shows "45min 03sec".
                            text = String.format("%02dmin %02dsec", min, second);

                            if (min < 1) {
                                // In the last minute only the seconds are shown, such as
                                // "07seconds", along with the red colour and border that the next
                                // bind clears.
                                text = String.format("%02dseconds", second);
                                matchViewHolder.txttimedate.setTextColor(Color.parseColor("#FF5722"));
                                matchViewHolder.txttimedate.setBackgroundResource(R.drawable.back_borderred);
                            }

                        }


                        matchViewHolder.txttimedate.setText(text);
                    }
                }

                 @Override
                public void onFinish() {
                    // The covering label is emptied so a started match shows neither covering
                    // message.
                    matchViewHolder.txttimedate.setText("Match Started!");
                    matchViewHolder.txtcovering.setText("");
                }

            };
            matchViewHolder.ctimer.start();

            // getVenue carries a status code here; any other value leaves the text view empty.
            if(liveMatch.getVenue().equals("NOT_STARTED")){
                matchViewHolder.txtvenue.setText("NOT STARTED");
            }
            else {
                if(liveMatch.getVenue().equals("UP_COMING")){
                    matchViewHolder.txtvenue.setText("UPCOMING");
                }
                else {
                    matchViewHolder.txtvenue.setText("");
                }
            }


            // The placeholder shows until Glide's request finishes, and the request is tied to the
            // adapter's context.
            Glide.with(context).load(liveMatch.getTeam1Url()).placeholder(R.drawable.team1pre).into(matchViewHolder.imgTeam1);
            Glide.with(context).load(liveMatch.getTeam2url()).placeholder(R.drawable.team2pre).into(matchViewHolder.imgteam2);

        }
    }


    // A holder put aside for reuse, or released when the screen goes, stops its countdown.
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof MatchViewHolder && ((MatchViewHolder) holder).ctimer != null) {
            ((MatchViewHolder) holder).ctimer.cancel();
        }
    }

    /**
     * Finds each view once and applies the adapter's typefaces; as an inner class it reads font
     * and font2 from the adapter that creates it.
     */
    public class MatchViewHolder extends RecyclerView.ViewHolder {

        private final TextView txtteam1,txtteamacc,txtmatchno;
        private final TextView team1fm,team2fm;
        private final TextView txtteam2;
        private final TextView txtdate;
        private final TextView txtvivoipl;
        private final TextView txtvenue;
        private final TextView txttimedate;
        private final TextView txtcovering;
        private final ImageView imgTeam1;
        private final ImageView imgteam2;
        private final RelativeLayout relativeLayout;
        /**
         * Owned by this holder: replaced on every bind and cancelled when the holder is recycled.
         */
        private CountDownTimer ctimer;


        public MatchViewHolder(final View view) {
            super(view);
            txtteam1 = view.findViewById(R.id.txt_team1);
            team1fm = view.findViewById(R.id.txt_team1fullname);
            team1fm.setTypeface(font);
            team2fm = view.findViewById(R.id.txt_team2fullname);
            team2fm.setTypeface(font);
            txtmatchno = view.findViewById(R.id.matchnoipl);
            txtmatchno.setTypeface(font);
            txtteam1.setTypeface(font);
            txtvivoipl = view.findViewById(R.id.vivoipl);
            txtvivoipl.setTypeface(font2);
            txtcovering = view.findViewById(R.id.txt_covering);
            txtcovering.setTypeface(font);
            txtteamacc = view.findViewById(R.id.txt_team_announced);
            txtteamacc.setTypeface(font);

            relativeLayout = view.findViewById(R.id.relative_ipl1);
            txtteam2 = view.findViewById(R.id.txt_team2);
            txtteam2.setTypeface(font);
            txtdate = view.findViewById(R.id.txt_Date);
            txtdate.setTypeface(font2);
            txtvenue = view.findViewById(R.id.txt_venue);
            txtvenue.setTypeface(font);
            txttimedate = view.findViewById(R.id.txttime);
            txttimedate.setTypeface(font);
            imgTeam1 = view.findViewById(R.id.img_team1);
            imgteam2 = view.findViewById(R.id.img_team2);

        }
    }

    /**
     * Its itemView is the banner container that onBindViewHolder fills with the AdView.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {

        AdViewHolder(View view) {
            super(view);
        }
    }



    /**
     * requestWindowFeature must come before setContentView, which Android enforces by throwing,
     * and findViewById only finds the views after setContentView; each call builds a new dialog
     * and loads a new banner.
     */
    private void showCustomPopupAd(Context context) {
        Dialog Adialog = new Dialog(context);
        Adialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Adialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Adialog.setContentView(LayoutInflater.from(context).inflate(R.layout.matchav_card, null));
        Adialog.setCancelable(true);
        TextView t8m = Adialog.findViewById(R.id.t8mav);
        t8m.setTypeface(font);

        AdView mAdView = Adialog.findViewById(R.id.adViewmav);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        Adialog.show();

    }

    /**
     * Loads asynchronously, with the ad unit id taken from a string resource; the result is known
     * only later, through the callbacks below.
     */
    public void loadVideoAdsAd(Context context) {

        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(context, context.getResources().getString(R.string.videoAds),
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
