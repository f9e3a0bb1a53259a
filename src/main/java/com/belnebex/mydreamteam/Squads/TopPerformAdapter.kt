/*
 * Shows SquadData entries as top_performance_player cards in a RecyclerView, with name, type,
 * points, a Glide-loaded logo and a status dot. Binding follows the same pattern as SquadAdapter:
 * views are found by id on each bind, and the font is loaded from assets each time. Unlike
 * SquadAdapter, only the exact status "PLAYING" shows the dot, and no text label is set.
 */
package com.belnebex.mydreamteam.Squads

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.belnebex.mydreamteam.R

class TopPerformAdapter(private val players : List<SquadData>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private lateinit var font: Typeface

    /**
     * Keeps no view references, so the lookups go through itemView on every bind.
     */
    class SquadHolder(view: View) : RecyclerView.ViewHolder(view) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view= LayoutInflater.from(parent.context).inflate(R.layout.top_performance_player,parent,false)
        return SquadHolder(view)
    }

    override fun getItemCount(): Int {
        return players.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SquadHolder).apply {
            font = Typeface.createFromAsset(itemView.context.assets,"Sansation-Bold.ttf")
            itemView.findViewById<TextView>(R.id.top_card_name).apply {
                text = players[position].name
                setTypeface(font)
            }
            itemView.findViewById<TextView>(R.id.top_card_type).apply {
                text=players[position].TypeP
                setTypeface(font)
            }
            val playerImage = itemView.findViewById<ImageView>(R.id.top_card_logo)
            itemView.findViewById<TextView>(R.id.top_card_point).apply {
                // Point is a Float? in a template, so null renders as "Points : null".
                text = "Points : ${players[position].point}"
                setTypeface(font)
            }


            Glide.with(itemView.context)
                .load(players[position].srcLogo)
                .placeholder(R.drawable.team1pre)
                .into(playerImage)
            // "X_FACTOR_SUBSTITUTE" and null both land in the else branch here.
            if(players[position].playing11Status == "PLAYING"){
                holder.itemView.findViewById<ImageView>(R.id.top3_card_status).setImageResource(
                    R.drawable.green_circle)
            } else {
                // Resets the dot so a recycled card does not keep it from an earlier position.
                holder.itemView.findViewById<ImageView>(R.id.top3_card_status).setImageDrawable(null)
            }
        }
    }
}
