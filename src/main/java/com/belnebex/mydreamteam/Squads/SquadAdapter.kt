/*
 * Shows a list of SquadData entries as player cards from the p11_name_card layout in a
 * RecyclerView. onCreateViewHolder only inflates a card. onBindViewHolder does the rest each time
 * a position is bound: it looks up every child view by id, fills in the name, points, selection
 * share and type, and starts a Glide logo load. It then sets a status dot and label from
 * playing11Status. Both typeface fields are reassigned on every bind before they are read.
 */
package com.belnebex.mydreamteam.Squads

import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.belnebex.mydreamteam.R

class SquadAdapter(private val players : List<SquadData>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Lateinit, so it holds a value only after the first onBindViewHolder assigns it, and each
     * later bind replaces it.
     */
    private lateinit var font: Typeface
    private lateinit var font2: Typeface

    /**
     * Holds no view references, so every bind repeats the findViewById lookups through itemView.
     */
    class SquadHolder(view: View) : RecyclerView.ViewHolder(view) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Passing parent with attachToRoot false gives the card the parent's layout params and
        // leaves attaching it to RecyclerView.
        val view= LayoutInflater.from(parent.context).inflate(R.layout.p11_name_card,parent,false)
        return SquadHolder(view)
    }

    override fun getItemCount(): Int {
        return players.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SquadHolder).apply {
            font = Typeface.createFromAsset(itemView.context.assets,"Sansation-Bold.ttf")
            font2 = Typeface.createFromAsset(itemView.context.assets,"LeagueSpartan-Bold.otf")
            itemView.findViewById<TextView>(R.id.p11_card_name).apply {
                text = players[position].name
                setTypeface(font)
            }
            val playerImage = itemView.findViewById<ImageView>(R.id.p11_card_logo)


            itemView.findViewById<TextView>(R.id.p11_card_points).apply {
                // A null point prints as "Points : null", and 12.5 prints as "Points : 12.5".
                text = "Points : ${players[position].point}"
                setTypeface(font)
            }
            itemView.findViewById<TextView>(R.id.p11_card_selected_by).apply {
                text = "Sel by : ${players[position].selectedby}%"
                setTypeface(font)
            }
            itemView.findViewById<TextView>(R.id.p11_card_type).apply {
                text=players[position].TypeP
                setTypeface(font)

            }


            Glide.with(itemView.context)
                .load(players[position].srcLogo)
                .placeholder(R.drawable.team1pre)
                .into(playerImage)

            // Default small label; a status branch below sets its text, and any other status
            // clears it.
            itemView.findViewById<TextView>(R.id.p11_card_acc_status).apply {
                setTypeface(font)
                textSize = 6f
            }


            // Kotlin == is null-safe, so a null status falls to the else branch.
            // "X_FACTOR_SUBSTITUTE" gets the dot and "Substitute", and "PLAYING" gets the dot and
            // "Playing".
            if(players[position].playing11Status == "PLAYING" || players[position].playing11Status == "X_FACTOR_SUBSTITUTE") {
                holder.itemView.findViewById<ImageView>(R.id.p11_card_status).setImageResource(R.drawable.green_circle)
                if (players[position].playing11Status == "X_FACTOR_SUBSTITUTE") {
                    itemView.findViewById<TextView>(R.id.p11_card_acc_status).apply {
                        text = "Substitute"
                        textSize = 8f
                        setTextColor(Color.parseColor("#ffc40c"))
                    }
                }
                else {
                    itemView.findViewById<TextView>(R.id.p11_card_acc_status).apply {
                        text = "Playing"
                        textSize = 8f
                        setTextColor(Color.parseColor("#4CAF50"))
                    }
                }
            } else {
                // Clearing the image matters because a recycled card may still show the dot from
                // an earlier position.
                holder.itemView.findViewById<ImageView>(R.id.p11_card_status).setImageDrawable(null)
                itemView.findViewById<TextView>(R.id.p11_card_acc_status).text = ""
            }
        }
    }
}
