/*
 * Fetches the site's matches over the API, turns each into a LiveMatch row and mixes banner ads in
 * among them, below a promo slider built from the intent. onCreate sets up the slider at once,
 * then loadMatches queues the request. Its callback builds the whole item list and only then sets
 * the adapter, so the list stays empty until the response arrives. toLiveMatch converts one match
 * edge, using parseStartTime for the UTC start and flagOf for each squad's image.
 */
package com.belnebex.mydreamteam;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnebex.mydreamteam.models.LiveMatch;
import com.belnebex.mydreamteam.other.ApiCalls;
import com.belnebex.mydreamteam.other.D11MatchData;
import com.belnebex.mydreamteam.other.FConfigs;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.smarteist.autoimageslider.SliderView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The promo slider from the splash's "ImageSlider" extra, above the upcoming matches of the site,
 * with a banner ad at every position p where p % 4 == 1, as LiveMatchAdapter expects.
 */
public class LiveMatches extends AppCompatActivity {
    private static final String SITE_SLUG = "cricket";
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_matches);

        // Each entry is "imgUrl#url", as MainActivity writes it.
        ArrayList<SliderData> sliderDataArrayList = new ArrayList<>();
        ArrayList<String> slides = getIntent().getStringArrayListExtra("ImageSlider");
        if (slides != null) {
            for (String slide : slides) {
                // The split is at the first '#', so a url that itself contains '#' stays whole in
                // the second part: "a.png#b#c" gives "a.png" and "b#c".
                int split = slide.indexOf('#');
                sliderDataArrayList.add(new SliderData(slide.substring(0, split), slide.substring(split + 1)));
            }
        }
        SliderView sliderView = findViewById(R.id.sliderLive);
        sliderView.setAutoCycleDirection(SliderView.LAYOUT_DIRECTION_LTR);
        sliderView.setSliderAdapter(new SliderAdapter(this, sliderDataArrayList));
        sliderView.setScrollTimeInSec(3);
        sliderView.setAutoCycle(true);
        sliderView.startAutoCycle();

        recyclerView = findViewById(R.id.recyclerviewLive);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadMatches();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycles the rows, which stops their countdowns.
        recyclerView.setAdapter(null);
    }

    private void loadMatches() {
        // The variables JSON is built by hand and comes out as {"slug": "cricket"}.
        String variables = "{\"slug\": \"" + SITE_SLUG + "\"}";
        ApiCalls.Companion.invoke().getCricketMatches(FConfigs.Companion.getQueryListParam(), variables).enqueue(new Callback<D11MatchData>() {
            @Override
            public void onResponse(Call<D11MatchData> call, Response<D11MatchData> response) {
                D11MatchData body = response.body();
                // A missing body or data only shows a toast, and the list is left without an
                // adapter.
                if (body == null || body.getData() == null) {
                    FConfigs.Companion.showToast("No matches found");
                    return;
                }
                List<Object> items = new ArrayList<>();
                D11MatchData.Data.Site site = body.getData().getSite();
                for (D11MatchData.Data.Site.Matches.Edge edge : site.getMatches().getEdges()) {
                    // The check runs before each match is added and looks at the list's current
                    // size. After the first match the size is 1, so an ad takes position 1 and the
                    // next match takes 2. Matches then fill 3 and 4, and at size 5 the next ad
                    // goes in. Ads therefore sit at 1, 5, 9 and so on.
                    if (items.size() % 4 == 1) {
                        AdView adView = new AdView(LiveMatches.this);
                        // Each ad view starts loading its ad here, before any row holds it.
                        adView.loadAd(new AdRequest.Builder().build());
                        items.add(adView);
                    }
                    items.add(toLiveMatch(edge, site.getSlug()));
                }
                // Each response replaces the adapter as a whole rather than updating the old one.
                recyclerView.setAdapter(new LiveMatchAdapter(LiveMatches.this, items));
            }

            @Override
            public void onFailure(Call<D11MatchData> call, Throwable t) {
                FConfigs.Companion.showToast("Matches could not be loaded: " + t.getMessage());
            }
        });
    }

    private LiveMatch toLiveMatch(D11MatchData.Data.Site.Matches.Edge edge, String siteSlug) {
        // The first two squads become team 1 and team 2, and their colour palettes go into colors
        // in that order.
        D11MatchData.Data.Site.Matches.Edge.Squad squad1 = edge.getSquads().get(0);
        D11MatchData.Data.Site.Matches.Edge.Squad squad2 = edge.getSquads().get(1);
        ArrayList<String> colors = new ArrayList<>();
        colors.add(squad1.getSquadColorPalette());
        colors.add(squad2.getSquadColorPalette());
        Date start = parseStartTime(edge.getStartTime());
        // The UTC start is shown in the device's default zone and locale. For example, 14:00 UTC
        // shows as 07:30 PM on a device set to UTC+5:30.
        String dateText = new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault()).format(start);
        String matchId = String.valueOf(edge.getId());
        return new LiveMatch(matchId, dateText, squad1.getShortName(), squad2.getShortName(), start.getTime(),
                edge.getStatus(), colors, edge.getTour().getName(), matchId, flagOf(squad1), flagOf(squad2),
                squad1.getName(), squad2.getName(), String.valueOf(edge.getTour().getId()), siteSlug);
    }

    private static String flagOf(D11MatchData.Data.Site.Matches.Edge.Squad squad) {
        // Returns null when the squad has no flag list or an empty one, and otherwise the first
        // flag's src.
        return squad.getFlag() == null || squad.getFlag().isEmpty() ? null : squad.getFlag().get(0).getSrc();
    }

    /** startTime is ISO 8601 in UTC, e.g. "2021-04-09T14:00:00.000Z". */
    private static Date parseStartTime(String startTime) {
        // Locale.US keeps parsing the same whatever the device locale. The quoted 'T' and 'Z' are
        // only literals, so the UTC zone has to be set on the next line.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(startTime);
        } catch (ParseException e) {
            // Text that can't be parsed falls back to the current time, so one bad start time
            // doesn't fail the whole list.
            return new Date();
        }
    }
}
