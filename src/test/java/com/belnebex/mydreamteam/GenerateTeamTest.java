/*
 * Robolectric tests for GenerateTeam and TeamGENAdapter. Some are full runs that open the
 * generator with the squads DetailsActivity hands on for match 30001. Others call the selection
 * helpers findTopK, findTopCVC and SeperatePlayers directly on hand-built players. Slide counts
 * are read by reflection from SliderView's private "adapter" field.
 */
package com.belnebex.mydreamteam;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.FrameLayout;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnebex.mydreamteam.models.GenTeamData;
import com.smarteist.autoimageslider.SliderView;
import com.smarteist.autoimageslider.SliderViewAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GenerateTeamTest {
    private static GenTeamData player(String name, float points, String selectedBy, String type) {
        // Every test player has the same team and the same two trailing values. Only the name,
        // points, selection share and role vary.
        return new GenTeamData(name, points, selectedBy, "Harbour Hawks", type, "9.0", null);
    }

    private static List<String> names(List<GenTeamData> players) {
        List<String> names = new ArrayList<>();
        for (GenTeamData player : players) {
            names.add(player.getPlayerName());
        }
        return names;
    }

    /** Opens the generator with the squads that the details screen hands on for match 30001. */
    private static SliderView generate(String type) throws Exception {
        // Stand.api() is called here because this class has no @Before to do it, and generate may
        // run more than once in a test.
        Stand.api();
        Intent free = DetailsActivityTest.choose(DetailsActivityTest.open("30001", "HAW", "COB"), R.id.freeteambtn);
        // Only the two squads, the match id and the team type are passed on. The type chooses the
        // kind of team and is echoed as the title.
        Intent intent = new Intent().putExtra("Squad1", free.<GenTeamData>getParcelableArrayListExtra("Squad1"))
                .putExtra("Squad2", free.<GenTeamData>getParcelableArrayListExtra("Squad2"))
                .putExtra("matchId", "30001").putExtra("type", type);
        GenerateTeam activity = Robolectric.buildActivity(GenerateTeam.class, intent).setup().get();
        assertEquals(type, ((TextView) activity.findViewById(R.id.titletool)).getText().toString());
        return activity.findViewById(R.id.sliderTeamGen);
    }

    private static int slides(SliderView slider) throws Exception {
        Field adapter = SliderView.class.getDeclaredField("adapter");
        adapter.setAccessible(true);
        return ((SliderViewAdapter<?>) adapter.get(slider)).getCount();
    }

    @Test
    public void headToHeadIsOneTeamOfElevenWithCaptainAndViceCaptain() throws Exception {
        SliderView slider = generate("Head to Head Team");
        // Head to Head gives a single slide whose four rows hold 1 WK, 4 BAT, 3 ALL and 3 BOWL,
        // eleven players in all.
        assertEquals(1, slides(slider));
        View page = slider.getChildAt(0);
        int[] rows = {R.id.wkList, R.id.batList, R.id.allList, R.id.bowlList};
        int[] sizes = {1, 4, 3, 3};
        List<String> caps = new ArrayList<>();
        for (int i = 0; i < rows.length; i++) {
            RecyclerView row = page.findViewById(rows[i]);
            assertEquals(sizes[i], row.getAdapter().getItemCount());
            for (int p = 0; p < sizes[i]; p++) {
                TextView cap = row.findViewHolderForAdapterPosition(p).itemView.findViewById(R.id.playercap);
                // Only visible badges count. Once sorted, they must be exactly one C and one VC
                // across the eleven.
                if (cap.getVisibility() == View.VISIBLE) {
                    caps.add(cap.getText().toString());
                }
            }
        }
        caps.sort(null);
        assertEquals(Arrays.asList("C", "VC"), caps);
    }

    @Test
    public void aReusedRowDropsTheBadgeAndColoursOfItsLastPlayer() {
        GenTeamData captain = player("A", 0, "1", "BAT");
        GenTeamData other = new GenTeamData("B", 0, "1", "Coast Cobras", "BAT", "9.0", null);
        // The adapter's team is "Harbour Hawks" and its C/VC list holds the captain. So A is a
        // listed player of that team, while B is unlisted and on the other team.
        TeamGENAdapter adapter = new TeamGENAdapter(Arrays.asList(captain, other), "Harbour Hawks",
                Arrays.asList(captain, player("C", 0, "1", "BOWL")), RuntimeEnvironment.getApplication());
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        TextView cap = row.itemView.findViewById(R.id.playercap);
        TextView name = row.itemView.findViewById(R.id.playerNameRE);
        adapter.bindViewHolder(row, 0);
        assertEquals(View.VISIBLE, cap.getVisibility());
        assertEquals(Color.WHITE, ((ColorDrawable) name.getBackground()).getColor());
        // Rebinding the same holder with B must hide A's badge and switch to the other team's
        // colours, black background and white text. This shows no state carries over.
        adapter.bindViewHolder(row, 1);
        assertEquals(View.GONE, cap.getVisibility());
        assertEquals(Color.BLACK, ((ColorDrawable) name.getBackground()).getColor());
        assertEquals(Color.WHITE, name.getCurrentTextColor());
    }

    @Test
    public void subscribersGetFiveCompositionsForGrandAndSmallLeague() throws Exception {
        // With the subscribe flag stored, both league types produce five team slides.
        SharedPrefrencesSubs.saveSubscribeValueToPref(true, RuntimeEnvironment.getApplication());
        assertEquals(5, slides(generate("Grand League Team")));
        assertEquals(5, slides(generate("Small League Team")));
    }

    @Test
    public void findTopKTakesTheHighestSelectionFirstAndKeepsTheEarlierOnTies() {
        ArrayList<GenTeamData> players = new ArrayList<>(Arrays.asList(
                player("A", 0, "45.2", "BAT"), player("B", 0, "60.1", "BAT"), player("C", 0, "12", "BAT"), player("D", 0, "60.1", "BAT")));
        // Players are ranked by selection share read as a number, highest first. B and D tie at
        // 60.1, and B, listed earlier, comes first. C at 12 is cut by k = 3. The input list still
        // holds all four players afterwards.
        assertEquals(Arrays.asList("B", "D", "A"), names(new GenerateTeam().findTopK(players, 3)));
        assertEquals(4, players.size());
    }

    @Test
    public void findTopCvcRanksByPointsOnlyWhenBothHavePoints() {
        GenerateTeam generator = new GenerateTeam();
        ArrayList<GenTeamData> zeroPointsFirst = new ArrayList<>(Arrays.asList(
                player("A", 0, "80", "BAT"), player("B", 50, "20", "BAT"), player("C", 10, "30", "ALL")));
        // Pairs are compared by points only when both players have some. A has 0, so selection
        // decides A against B (80 over 20) and A against C (80 over 30). B and C both have points,
        // so 50 beats 10. The order is A, B, C and the top two are A, B.
        assertEquals(Arrays.asList("A", "B"), names(generator.findTopCVC(zeroPointsFirst, 2)));
        ArrayList<GenTeamData> allScored = new ArrayList<>(Arrays.asList(
                player("A", 5, "80", "BAT"), player("B", 50, "20", "BAT"), player("C", 50, "90", "ALL")));
        // All three have points, so points decide. B and C tie at 50 and keep their list order,
        // and A with 5 is cut.
        assertEquals(Arrays.asList("B", "C"), names(generator.findTopCVC(allScored, 2)));
    }

    @Test
    public void seperatePlayersJoinsBothSquadsAndDropsUnknownTypes() {
        GenerateTeam generator = new GenerateTeam();
        ArrayList<GenTeamData> squad1 = new ArrayList<>(Arrays.asList(player("A", 0, "1", "WK"), player("B", 0, "1", "COACH")));
        ArrayList<GenTeamData> squad2 = new ArrayList<>(Arrays.asList(player("C", 0, "1", "BOWL"), player("D", 0, "1", "ALL"), player("E", 0, "1", "BAT")));
        // squad2's players are added to squad1, giving 2 + 3 = 5. Each player also goes into WK,
        // Bat, AL or Bowl by type, and the COACH stays only in the joined list.
        generator.SeperatePlayers(squad1, squad2);
        assertEquals(5, squad1.size());
        assertEquals(Arrays.asList("A"), names(generator.WK));
        assertEquals(Arrays.asList("E"), names(generator.Bat));
        assertEquals(Arrays.asList("D"), names(generator.AL));
        assertEquals(Arrays.asList("C"), names(generator.Bowl));
    }
}
