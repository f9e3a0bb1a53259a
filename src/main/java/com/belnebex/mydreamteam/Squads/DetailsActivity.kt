/*
 * Shows the squads of one match. It reads match identifiers from the launching Intent, requests
 * squad data over Retrofit, and fills three lists: each team's players ordered by lineup status,
 * and a grid of up to six top scorers. The response handler also records the announced lineups
 * twice, as newline-joined names in the two StringBuilders and as GenTeamData lists, and sets
 * matchTossStatus once any player is PLAYING or X_FACTOR_SUBSTITUTE. The team button opens a
 * dialog that forwards this state to PremiumTeam or ShowTeams, so what they get depends on whether
 * the response arrived before the tap.
 */
package com.belnebex.mydreamteam.Squads

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belnebex.mydreamteam.InterAds
import com.belnebex.mydreamteam.PremiumTeam
import com.belnebex.mydreamteam.R
import com.belnebex.mydreamteam.ShowTeams
import com.belnebex.mydreamteam.models.GenTeamData
import com.belnebex.mydreamteam.other.ApiCalls
import com.belnebex.mydreamteam.other.FConfigs
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

import java.util.ArrayList
import java.util.Collections
import java.util.Comparator

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DetailsActivity : AppCompatActivity() {
    lateinit var font: Typeface
    lateinit var font2: Typeface
    lateinit var recyclerView: RecyclerView
    lateinit var recyclerView1: RecyclerView
    lateinit var recyclerView2: RecyclerView
    lateinit var team1Name: TextView
    lateinit var team2Name: TextView
    lateinit var topP: TextView
    /**
     * Holds the newline-separated names of team 1's PLAYING and X_FACTOR_SUBSTITUTE players,
     * appended by getTeam1P11(list) and read as text when the team button is tapped;
     * stringBuilder1 holds the same for team 2.
     */
    var stringBuilder = StringBuilder()
    var stringBuilder1 = StringBuilder()
    var adapter2: RecyclerView.Adapter<*>? = null
    var adapter1: RecyclerView.Adapter<*>? = null
    var adapter: RecyclerView.Adapter<*>? = null
    /**
     * Filled from the squad response's match; stays null until the response arrives and is
     * forwarded as the "guru" extra.
     */
    var guruid: String? = null

    lateinit var btnTeam: Button
    /**
     * The loaded rewarded ad, or null while none has loaded, after a failed load, or right after
     * one is shown.
     */
    private var mRewardedAd: RewardedAd? = null
    private val d11DetailLiveData = MutableLiveData<D11SquadData>()

    lateinit var squadPlayingCard: TextView
    lateinit var adss: InterAds

    /**
     * Becomes true as soon as either team has a PLAYING or X_FACTOR_SUBSTITUTE player and is never
     * set back to false; forwarded as "Tossstatus".
     */
    private var matchTossStatus = false
    /**
     * Holds each team's announced players as GenTeamData, filled by the two-argument getTeamXP11
     * methods and forwarded as "Squad2"/"Squad1"; both lists stay empty if no lineup is announced.
     */
    var Team2P11 = ArrayList<GenTeamData>()
    var Team1P11 = ArrayList<GenTeamData>()


    /**
     * The extras tourID, MatchId and site must be present, because the !! on the request call
     * throws otherwise. The other extras may be null and are only passed through to the dialog.
     * The squad request and the rewarded ad load both start here and finish asynchronously.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_details)
        font = Typeface.createFromAsset(assets, "Sansation-Bold.ttf")
        font2 = Typeface.createFromAsset(assets, "LeagueSpartan-Bold.otf")
        var matchid = intent.getStringExtra("MatchId")
        var tourId = intent.getStringExtra("tourID")
        var site = intent.getStringExtra("site")
        var team1 = intent.getStringExtra("team1")
        var team2 = intent.getStringExtra("team2")
        var teamAcc = intent.getStringExtra("Acc")
        var typeM = intent.getStringExtra("typeM")
        var key = intent.getStringExtra("Ukey")

        // Loaded now so the InterAds ad is ready to show when the user leaves the screen.
        adss = InterAds()
        adss.adsload(this@DetailsActivity)

        var toolbar = findViewById<Toolbar>(R.id.toolbardetail)
        toolbar.setNavigationIcon(R.drawable.reply_arrow_filled)
        // The line after this takes the toolbar's second child as a TextView to set its font; any
        // other child type there would make the cast throw.
        setSupportActionBar(toolbar)
        (toolbar.getChildAt(1) as TextView).typeface = font
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
        // Finishes first and then shows the InterAds ad, while onBackPressed shows it before
        // finishing.
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
                adss.adsShow(this@DetailsActivity)
            }
        })

        stringBuilder = StringBuilder()
        stringBuilder1 = StringBuilder()
        team1Name = findViewById<TextView>(R.id.sqTeam1)
        team1Name.typeface = font
        team2Name = findViewById<TextView>(R.id.sqTeam2)
        team2Name.typeface = font
        squadPlayingCard = findViewById<TextView>(R.id.squadPlayingCared)
        squadPlayingCard.typeface = font
        topP = findViewById<TextView>(R.id.topPlayingCared)
        topP.typeface = font

        recyclerView = findViewById<RecyclerView>(R.id.recyclerviewTeam1List)
        recyclerView1 = findViewById<RecyclerView>(R.id.recyclerviewTeam2List)
        recyclerView2 = findViewById<RecyclerView>(R.id.recyclerviewtopP)

        val adRequest = AdRequest.Builder().build()
        val adViewS = findViewById<AdView>(R.id.adViewDetailSmall)
        adViewS.loadAd(adRequest)

        val adViewL = findViewById<AdView>(R.id.adViewDetailLarge)
        adViewL.loadAd(adRequest)

        recyclerView1.setLayoutManager(LinearLayoutManager(this))
        recyclerView.setLayoutManager(LinearLayoutManager(this))
        // The top-players grid has three columns, so its six entries fill two rows, which matches
        // the two-row height set in the response handler.
        recyclerView2.setLayoutManager(GridLayoutManager(this, 3))


        loadD11Details(tourId!!, matchid!!, site!!)
        loadVideoAdsAd()

        btnTeam = findViewById<Button>(R.id.getyourTeam)
        btnTeam.setTypeface(font)
        // The lineup strings are read at tap time, so a tap before the squad response arrives
        // passes empty strings and empty player lists.
        btnTeam.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showCustomPopupMenu(this@DetailsActivity,matchid,team1,team2,teamAcc,typeM,key,stringBuilder.toString(),stringBuilder1.toString())
            }
        })
    }


    fun getD11DetailLiveData(): MutableLiveData<D11SquadData> {
        return d11DetailLiveData
    }


    /**
     * Builds the JSON body by concatenation. tourId and matchId go in unquoted, so they must
     * already be numeric text; site is quoted and teamId is fixed at -1. For tourId "12", matchId
     * "345" and site "abc", the body is {"tourId": 12, "matchId": 345, "teamId": -1, "site":
     * "abc"}.
     */
    fun loadD11Details(tourId: String, matchId: String, site: String) {
        var param = "{\n" +
                "  \"tourId\": " + tourId + ",\n" +
                "  \"matchId\": " + matchId + ",\n" +
                "  \"teamId\": " + -1 + ",\n" +
                "  \"site\": \"" + site + "\"\n" +
                "}"

        Log.d("MatchDetail", "loadD11Details: tourid - $tourId matchid - $matchId  and site - $site")

        // The callback fills the three lists and also builds the lineup state that the dialog
        // forwards later.
        ApiCalls.invoke().getMatchSquadDetail(FConfigs.querySquadParam, param).enqueue(object : Callback<D11SquadData> {
            override fun onResponse(call: Call<D11SquadData>, response: Response<D11SquadData>) {
                var teams1 = ArrayList<SquadData>()
                var teams2 = ArrayList<SquadData>()
                var allPlayersList = ArrayList<SquadData>()

                // A response without a body, such as an error status, is reported; a body whose
                // data is null leaves the screen empty.
                var data = response.body()
                if (data == null) {
                    FConfigs.showToast("Squads could not be loaded: " + response.code())
                    return
                }
                if (data.data != null) {
                    // Expects at least two squads and at least one artwork entry per player. A
                    // player whose squad id equals the first squad's id goes to team 1; every
                    // other player goes to team 2.
                    val size = data.data.site.tour.match.players.size
                    val squadId1 = data.data.site.tour.match.squads.get(0).id
                    guruid = data.data.site.tour.match.guru
                    team1Name.text = data.data.site.tour.match.squads[0].name
                    team2Name.text = data.data.site.tour.match.squads[1].name


                    for (i in 0..size - 1) {
                        val pName = data.data.site.tour.match.players[i].name
                        val pType = data.data.site.tour.match.players[i].type.name
                        val pPoint = data.data.site.tour.match.players[i].points
                        val plogo = data.data.site.tour.match.players[i].artwork[0].src
                        val selectedBy = data.data.site.tour.match.players[i].statistics.selectionRate.toString()
                        val creditP = data.data.site.tour.match.players[i].credits.toString()

                        // If reading the lineup status throws, for example because the status
                        // object is missing, the player stays "Not Announced".
                        var pStatus = "Not Announced"
                        try {
                            pStatus = data.data.site.tour.match.players[i].lineupStatus.status.trim()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        var squadData = SquadData(pName, pStatus, pPoint, plogo, selectedBy, pType, creditP)
                        allPlayersList.add(squadData)
                        // Sorting after each add keeps allPlayersList ascending by point; every
                        // point must be non-null or the !! throws.
                        Collections.sort(allPlayersList, object : Comparator<SquadData> {
                            override fun compare(o1: SquadData, o2: SquadData): Int {
                                return o1.point!!.compareTo(o2.point!!)
                            }
                        })

                        if (squadId1 == data.data.site.tour.match.players[i].squad.id) {
                            teams1.add(squadData)
                        } else {
                            teams2.add(squadData)
                        }
                    }


                    // Because the list is ascending, the best scorers are at the end. With eight
                    // players scoring 10 to 80, the sublist starts at index 2 and holds 30 to 80,
                    // which is reversed to 80 down to 30. With four players, Math.max(0, -2) keeps
                    // the whole list.
                    if (allPlayersList.size > 0) {
                        // Up to six highest-scoring players, best first
                        var topPlayerList = ArrayList(allPlayersList.subList(Math.max(0, allPlayersList.size - 6), allPlayersList.size))
                        Collections.sort(topPlayerList, Collections.reverseOrder(object : Comparator<SquadData> {
                            override fun compare(o1: SquadData, o2: SquadData): Int {
                                return o1.point!!.compareTo(o2.point!!)
                            }
                        }))
                        adapter2 = TopPerformAdapter(topPlayerList)
                        // The height is fixed at two rows of image_height1, enough for six entries
                        // in the three-column grid.
                        var param2 = recyclerView2.layoutParams
                        var dim2 = getResources().getDimension(R.dimen.image_height1)
                        param2.height = (2 * dim2).toInt()
                        recyclerView2.setLayoutParams(param2)
                        recyclerView2.setAdapter(adapter2)

                    }


                    // Shorter lineup status strings (e.g. "PLAYING") come first
                    Collections.sort(teams1, object : Comparator<SquadData> {
                        // Collections.sort is stable, so statuses of equal length keep their
                        // response order. "PLAYING" (7 characters) comes before "Not Announced"
                        // (13) and "X_FACTOR_SUBSTITUTE" (19).
                        override fun compare(o1: SquadData, o2: SquadData): Int {
                            return (o1.playing11Status!!.length - o2.playing11Status!!.length)
                        }
                    })

                    adapter = SquadAdapter(teams1)
                    // Only the team 1 list is resized. Its height is the larger team's count times
                    // image_height, so teams of 22 and 20 give 22 rows.
                    var param = recyclerView.layoutParams
                    var dim2 = getResources().getDimension(R.dimen.image_height)
                    param.height = (getSizeList(teams1.size, teams2.size) * dim2).toInt()
                    recyclerView.setLayoutParams(param)
                    recyclerView.setAdapter(adapter)


                    Collections.sort(teams2, object : Comparator<SquadData> {
                        override fun compare(o1: SquadData, o2: SquadData): Int {
                            return (o1.playing11Status!!.length - o2.playing11Status!!.length)
                        }
                    })

                    adapter1 = SquadAdapter(teams2)
                    recyclerView1.setAdapter(adapter1)

                    // The one-argument calls append names to the lineup strings, and the
                    // two-argument calls build the GenTeamData lists tagged with the team names
                    // just displayed. All four append to state that starts empty and is filled by
                    // the single request made in onCreate.
                    getTeam1P11(teams1)
                    getTeam2P11(teams2)

                    getTeam1P11(teams1, team1Name.text.toString())
                    getTeam2P11(teams2, team2Name.text.toString())

                }
            }

            // A network or conversion failure only shows a toast; the lists stay empty and the
            // dialog forwards no players.
            override fun onFailure(call: Call<D11SquadData>, t: Throwable) {
                FConfigs.showToast("Squads could not be loaded: " + t.message)
            }

        })
    }

    /**
     * Returns the larger of the two team sizes, used as the row count for the team 1 list's
     * height.
     */
    fun getSizeList(sizeA: Int, sizeB: Int): Int {
        return Math.max(sizeA, sizeB)
    }


    /**
     * Each team button acts only while its text equals "Premium Teams" or "Free Teams". Both
     * targets receive the two player lists, the toss status, the match id under both "matchId" and
     * "MatchId", the key, the guru value, the lineup strings and the team names; only the premium
     * path adds "Type". Each Intent is started with FLAG_ACTIVITY_NEW_TASK, and the dialog is
     * cancelled afterwards.
     */
    private fun showCustomPopupMenu(context: Context, id: String?, team1: String?, team2: String?, teamAcc: String?, typeM: String?, Ukey: String?, t1p11: String, t2p11: String) {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view: View = LayoutInflater.from(context).inflate(R.layout.paid_free_card, null)
        dialog.setContentView(view)

        val tVts1 = view.findViewById<TextView>(R.id.vsteam1)
        tVts1.setTypeface(font2)
        tVts1.setText(team1)

        val tVtsAcc = view.findViewById<TextView>(R.id.txtteanav)
        tVtsAcc.setTypeface(font)
        tVtsAcc.setText(teamAcc)


        val tVtsSt = view.findViewById<TextView>(R.id.selectplan)
        tVtsSt.setTypeface(font2)
        val tVtsN = view.findViewById<TextView>(R.id.selectplandesc)
        tVtsN.setTypeface(font)

        val tVts2 = view.findViewById<TextView>(R.id.vsteam2)
        tVts2.setTypeface(font2)
        tVts2.setText(team2)

        val vts = view.findViewById<TextView>(R.id.txt_vs)
        vts.setTypeface(font2)

        val premiumtm: Button = view.findViewById(R.id.premiumteambtn)
        premiumtm.setTypeface(font)
        premiumtm.setClickable(true)
        premiumtm.setOnClickListener {
            if (premiumtm.getText().toString().equals("Premium Teams")) {
                val intents = Intent(context, PremiumTeam::class.java)
                intents.putExtra("Squad2", Team2P11)
                intents.putExtra("Squad1", Team1P11)
                intents.putExtra("Tossstatus", matchTossStatus)
                intents.putExtra("matchId", id)
                intents.putExtra("MatchId", id)
                intents.putExtra("Free", "Paid")
                intents.putExtra("Type", typeM)
                intents.putExtra("Key", Ukey)
                intents.putExtra("guru", guruid)
                intents.putExtra("t1p11", t1p11)
                intents.putExtra("t2p11", t2p11)
                intents.putExtra("team1", team1)
                intents.putExtra("team2", team2)

                intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intents)
                dialog.cancel()
            }
        }

        val freetm: Button = view.findViewById(R.id.freeteambtn)
        freetm.setClickable(false)
        freetm.setTypeface(font)
        freetm.setOnClickListener {
            if (freetm.getText().toString().equals("Free Teams")) {
                val intents = Intent(context, ShowTeams::class.java)
                intents.putExtra("Squad2", Team2P11)
                intents.putExtra("Squad1", Team1P11)
                intents.putExtra("matchId", id)
                intents.putExtra("MatchId", id)
                intents.putExtra("Tossstatus", matchTossStatus)
                intents.putExtra("Free", "Free")
                intents.putExtra("Key", Ukey)
                intents.putExtra("guru", guruid)
                intents.putExtra("t1p11", t1p11)
                intents.putExtra("t2p11", t2p11)
                intents.putExtra("team1", team1)
                intents.putExtra("team2", team2)

                intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intents)
                dialog.cancel()
            }
        }

        // This banner belongs to the dialog, so it is looked up on the dialog after
        // setContentView.
        val adRequest = AdRequest.Builder().build()
        val adViewB = dialog.findViewById<AdView>(R.id.adViewpFreecard)
        adViewB.loadAd(adRequest)

        dialog.show()
    }


    /**
     * expA starts disabled and is enabled and recoloured only by the rewarded ad's reward
     * callback. Tapping wA with no ad loaded just starts a load, so the user must tap again once
     * the ad is ready.
     */
    fun popupAnalysis() {
        val font = Typeface.createFromAsset(assets, "Sansation-Bold.ttf")
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view: View = LayoutInflater.from(this).inflate(
                R.layout.analysis_card, null)
        dialog.setContentView(view)
        dialog.setCancelable(true)
        view.findViewById<TextView>(R.id.t8exp).typeface = font

        val wA = view.findViewById<Button>(R.id.btnwatchA)
        val expA = view.findViewById<Button>(R.id.btnexpA)
        expA.isEnabled = false

        wA.setOnClickListener {

            if (mRewardedAd != null) {
                // The lambda runs when the user earns the reward and also starts loading the next
                // ad.
                mRewardedAd!!.show(this) {
                    expA.isEnabled = true
                    expA.setTextColor(Color.parseColor("#FFFFFF"))
                    expA.setBackgroundColor(Color.parseColor("#028E08"))
                    loadVideoAdsAd()

                }
                // A closed ad that gave no reward is not kept, so the next tap loads a fresh one.
                mRewardedAd = null

            } else {
                loadVideoAdsAd()
            }

        }



        expA.setOnClickListener {

        }

        wA.typeface = font
        expA.typeface = font

        val adRequest = AdRequest.Builder().build()
        val adViewB = dialog.findViewById<AdView>(R.id.adViewexpc)
        adViewB.loadAd(adRequest)

        dialog.show()
    }


    /**
     * Loads the ad unit named by the videoAds string resource. Success stores the ad in
     * mRewardedAd and failure clears it, so callers only need the null check.
     */
    fun loadVideoAdsAd() {
        val adRequest = AdRequest.Builder().build()
        RewardedAd.load(this, getResources().getString(R.string.videoAds), adRequest, object : RewardedAdLoadCallback() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                mRewardedAd = null
            }

            override fun onAdLoaded(rewardedAd: RewardedAd) {
                mRewardedAd = rewardedAd
            }
        })
    }

    /**
     * Shows a cancelable card with its own banner ad; it carries no match data.
     */
    private fun showMatchAv(context: Context) {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view: View = LayoutInflater.from(context).inflate(R.layout.matchav_card, null)
        dialog.setContentView(view)
        dialog.setCancelable(true)

        val tm = view.findViewById<TextView>(R.id.t8mav)
        tm.setTypeface(font)

        val adRequest = AdRequest.Builder().build()
        val adViewB = dialog.findViewById<AdView>(R.id.adViewmav)
        adViewB.loadAd(adRequest)

        dialog.show()
    }

    /**
     * Appends the name and a newline for each PLAYING or X_FACTOR_SUBSTITUTE player. Players A
     * (PLAYING) and B (Not Announced) yield "A\n". getTeam2P11(list) does the same into
     * stringBuilder1.
     */
    fun getTeam1P11(list: ArrayList<SquadData>) {
        for (i in 0..list.size - 1) {
            if (list.get(i).playing11Status == "PLAYING" || list.get(i).playing11Status == "X_FACTOR_SUBSTITUTE") {
                stringBuilder.append(list.get(i).name).append("\n")

            }
        }
    }


    fun getTeam2P11(list: ArrayList<SquadData>) {
        for (i in 0..list.size - 1) {
            if (list.get(i).playing11Status == "PLAYING" || list.get(i).playing11Status == "X_FACTOR_SUBSTITUTE") {
                stringBuilder1.append(list.get(i).name).append("\n")

            }
        }
    }

    /**
     * Shows the InterAds ad before the default back handling finishes the activity.
     */
    override fun onBackPressed() {
        adss.adsShow(this@DetailsActivity)
        super.onBackPressed()
    }

    /**
     * Turns each announced team 2 player into GenTeamData tagged with team2Name and appends it to
     * Team2P11. point must be non-null, and any announced player sets matchTossStatus to true.
     */
    fun getTeam2P11(list: ArrayList<SquadData>, team2Name: String) {
        for (i in 0..list.size - 1) {

            if (list.get(i).playing11Status == "PLAYING" || list.get(i).playing11Status == "X_FACTOR_SUBSTITUTE") {
                matchTossStatus = true
                val genTeamData = GenTeamData(list.get(i).name,
                        list.get(i).point!!,
                        list.get(i).selectedby,
                        team2Name,
                        list.get(i).TypeP,
                        list.get(i).creditPoint, list[i].srcLogo)

                Team2P11.add(genTeamData);
            }
        }
    }

    /**
     * Same as the team 2 version, but appends to Team1P11 and tags each entry with team1Name.
     */
    fun getTeam1P11(list: ArrayList<SquadData>, team1Name: String) {
        for (i in 0..list.size - 1) {

            if (list.get(i).playing11Status == "PLAYING" || list.get(i).playing11Status == "X_FACTOR_SUBSTITUTE") {
                matchTossStatus = true
                val genTeamData = GenTeamData(list.get(i).name,
                        list.get(i).point!!,
                        list.get(i).selectedby,
                        team1Name,
                        list.get(i).TypeP,
                        list.get(i).creditPoint, list[i].srcLogo)

                Team1P11.add(genTeamData);
            }
        }
    }


}
