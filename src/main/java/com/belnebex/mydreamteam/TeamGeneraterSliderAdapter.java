/*
 * Adapts a list of generated teams to the image slider. Each slide inflates teamgen_slide and
 * fills its four horizontal RecyclerViews, one per player role, with a TeamGENAdapter. That
 * adapter also gets the team name and the captain/vice-captain list. The one decoration passed in
 * is shared by every row of every slide.
 */
package com.belnebex.mydreamteam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnebex.mydreamteam.Squads.SliderDataTeamGen;
import com.belnebex.mydreamteam.models.GenTeamData;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One slide per generated team, showing its WK, BAT, ALL and BOWL players in four rows.
 */
public class TeamGeneraterSliderAdapter extends SliderViewAdapter<TeamGeneraterSliderAdapter.TeamViewHolder> {
    private final Context context;
    private final List<SliderDataTeamGen> slides;
    private final RecyclerView.ItemDecoration spacing;

    public TeamGeneraterSliderAdapter(Context context, ArrayList<SliderDataTeamGen> slides, RecyclerView.ItemDecoration spacing) {
        this.context = context;
        this.slides = slides;
        this.spacing = spacing;
    }

    @Override
    public TeamViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.teamgen_slide, parent, false);
        return new TeamViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TeamViewHolder viewHolder, int position) {
        SliderDataTeamGen slide = slides.get(position);
        showRow(viewHolder.wk, slide.getWklist(), slide);
        showRow(viewHolder.bat, slide.getBAtlist(), slide);
        showRow(viewHolder.all, slide.getAlllist(), slide);
        showRow(viewHolder.bowl, slide.getBowllist(), slide);
    }

    private void showRow(RecyclerView row, List<GenTeamData> players, SliderDataTeamGen slide) {
        // A new layout manager and adapter are set on every bind, so a recycled slide shows only
        // the players of its new position.
        row.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        row.setAdapter(new TeamGENAdapter(players, slide.getTname(), slide.getListcvc(), context));
        // A recycled row keeps its decorations. Adding the shared one again would apply its
        // offsets a second time and double the gaps.
        if (row.getItemDecorationCount() == 0) {
            row.addItemDecoration(spacing);
        }
    }

    @Override
    public int getCount() {
        return slides.size();
    }

    static class TeamViewHolder extends SliderViewAdapter.ViewHolder {
        final RecyclerView wk, bat, all, bowl;

        TeamViewHolder(View itemView) {
            super(itemView);
            wk = itemView.findViewById(R.id.wkList);
            bat = itemView.findViewById(R.id.batList);
            all = itemView.findViewById(R.id.allList);
            bowl = itemView.findViewById(R.id.bowlList);
        }
    }
}
