/*
 * Robolectric tests for DetailsActivity, the match squads screen, run against the responses
 * Stand.api() prepares before each test. open starts the activity with the extras a live-match row
 * passes, then blocks through Stand.waitUntil until the first squad list has an adapter, which
 * marks the asynchronous squad load as done. choose then taps through the team dialog and returns
 * the Intent the activity started. Match 30001 has both squads and a lineup, 30002 has squads but
 * no lineup, and 39999 answers 404.
 */
package com.belnebex.mydreamteam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnebex.mydreamteam.Squads.DetailsActivity;
import com.belnebex.mydreamteam.models.GenTeamData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {
    @Before
    public void api() throws Exception {
        Stand.api();
    }

    /** Opens the details of a match as a live-match row does, and waits for the squads. */
    static DetailsActivity open(String matchId, String team1, String team2) {
        Intent intent = new Intent().putExtra("MatchId", matchId).putExtra("team1", team1).putExtra("team2", team2)
                .putExtra("Acc", "Team Coming Soon..").putExtra("typeM", "T20 League" + matchId)
                .putExtra("Ukey", matchId).putExtra("tourID", "1001").putExtra("site", "cricket");
        DetailsActivity activity = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        RecyclerView squad1 = activity.findViewById(R.id.recyclerviewTeam1List);
        Stand.waitUntil(() -> squad1.getAdapter() != null);
        return activity;
    }

    /** Taps "Get your team", then the dialog's button with that label, and returns what it starts. */
    static Intent choose(DetailsActivity activity, int button) {
        activity.findViewById(R.id.getyourTeam).performClick();
        // getLatestDialog is the dialog just opened by this click, so choose works even when an
        // earlier dialog was shown.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        // getNextStartedActivity removes the intent from the queue, so each choose call sees only
        // what its own click started.
        return shadowOf(activity.getApplication()).getNextStartedActivity();
    }

    private static List<String> names(ArrayList<GenTeamData> players) {
        List<String> names = new ArrayList<>();
        for (GenTeamData player : players) {
            names.add(player.getPlayerName());
        }
        return names;
    }

    @Test
    public void listsBothSquadsAndTheTopPerformersBestFirst() {
        DetailsActivity activity = open("30001", "HAW", "COB");
        assertEquals("Harbour Hawks", ((TextView) activity.findViewById(R.id.sqTeam1)).getText().toString());
        assertEquals("Coast Cobras", ((TextView) activity.findViewById(R.id.sqTeam2)).getText().toString());
        RecyclerView squad1 = activity.findViewById(R.id.recyclerviewTeam1List);
        RecyclerView squad2 = activity.findViewById(R.id.recyclerviewTeam2List);
        // Both lists show all 13 squad members, one more than the 12 announced players handed on
        // in the free-team test.
        assertEquals(13, squad1.getAdapter().getItemCount());
        assertEquals(13, squad2.getAdapter().getItemCount());
        // A row that showed a playing player loses the dot and label when reused for G. Gill, not playing.
        RecyclerView.ViewHolder row = squad1.getAdapter().createViewHolder(squad1, 0);
        squad1.getAdapter().bindViewHolder(row, 0);
        assertEquals("Playing", ((TextView) row.itemView.findViewById(R.id.p11_card_acc_status)).getText().toString());
        // Position 11 binds into the same holder that showed position 0. The empty label and null
        // drawable prove the adapter clears them instead of keeping the old values.
        squad1.getAdapter().bindViewHolder(row, 11);
        assertEquals("G. Gill", ((TextView) row.itemView.findViewById(R.id.p11_card_name)).getText().toString());
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.p11_card_acc_status)).getText().toString());
        assertNull(((ImageView) row.itemView.findViewById(R.id.p11_card_status)).getDrawable());

        RecyclerView top = activity.findViewById(R.id.recyclerviewtopP);
        assertEquals(6, top.getAdapter().getItemCount());
        // The RecyclerView only creates row views once it is measured and laid out. Without this
        // step, findViewHolderForAdapterPosition would return null. The 2000 px height is there so
        // that all six rows are laid out.
        top.measure(0, 0);
        top.layout(0, 0, 480, 2000);
        // Starting at Float.MAX_VALUE lets the first row pass. Each next value must not be larger
        // than the one before, so 54.5, 54.5, 40.0 passes.
        float previous = Float.MAX_VALUE;
        for (int i = 0; i < 6; i++) {
            String points = ((TextView) top.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.top_card_point)).getText().toString();
            float value = Float.parseFloat(points.replace("Points : ", ""));
            assertTrue(points, value <= previous);
            previous = value;
        }
    }

    @Test
    public void freeTeamsCarryTheAnnouncedPlayersAfterTheToss() {
        DetailsActivity activity = open("30001", "HAW", "COB");
        Intent free = choose(activity, R.id.freeteambtn);
        assertEquals(ShowTeams.class.getName(), free.getComponent().getClassName());
        // The lineup for 30001 is out, so the toss counts as done, and Squad1 and Squad2 hold the
        // 12 announced players of each side.
        assertTrue(free.getBooleanExtra("Tossstatus", false));
        ArrayList<GenTeamData> squad1 = free.getParcelableArrayListExtra("Squad1");
        ArrayList<GenTeamData> squad2 = free.getParcelableArrayListExtra("Squad2");
        assertEquals(12, squad1.size());
        assertEquals(12, squad2.size());
        assertEquals("Harbour Hawks", squad1.get(0).getTeam());
        assertEquals("Free", free.getStringExtra("Free"));
        assertEquals("30001", free.getStringExtra("Key"));
        String t1p11 = free.getStringExtra("t1p11");
        // t1p11 joins the names with newlines, one line per announced player. t2p11 must list
        // squad 2's names in the same order.
        assertEquals(12, t1p11.split("\n").length);
        assertTrue(t1p11.contains(squad1.get(0).getPlayerName()));
        assertEquals(names(squad2), List.of(free.getStringExtra("t2p11").split("\n")));

        Intent premium = choose(activity, R.id.premiumteambtn);
        assertEquals(PremiumTeam.class.getName(), premium.getComponent().getClassName());
        // The premium route uses the same dialog but marks the intent "Paid".
        assertEquals("Paid", premium.getStringExtra("Free"));
    }

    @Test
    public void anUnknownMatchReportsTheErrorStatus() {
        Intent intent = new Intent().putExtra("MatchId", "39999").putExtra("tourID", "1001").putExtra("site", "cricket");
        DetailsActivity activity = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        Stand.waitUntil(() -> ShadowToast.getLatestToast() != null);
        // The HTTP status reaches the toast, and with no adapter set the squad lists stay empty.
        assertEquals("Squads could not be loaded: 404", ShadowToast.getTextOfLatestToast());
        assertNull(((RecyclerView) activity.findViewById(R.id.recyclerviewTeam1List)).getAdapter());
    }

    @Test
    public void noLineupMeansNoTossAndNoPlayingEleven() {
        DetailsActivity activity = open("30002", "VAL", "RIV");
        Intent free = choose(activity, R.id.freeteambtn);
        // Without a lineup, Tossstatus is false, both playing-eleven strings are empty and Squad1
        // carries no players.
        assertFalse(free.getBooleanExtra("Tossstatus", true));
        assertEquals("", free.getStringExtra("t1p11"));
        assertEquals("", free.getStringExtra("t2p11"));
        assertTrue(free.<GenTeamData>getParcelableArrayListExtra("Squad1").isEmpty());
    }
}
