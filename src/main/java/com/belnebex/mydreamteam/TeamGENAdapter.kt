/*
 * Shows each player of a generated team as one RecyclerView row with name, credits and a
 * Glide-loaded logo, and a placeholder image until the logo loads. Rows whose team equals name are
 * drawn in inverted colours. Players matching the first or second entry of playersCVC by name get
 * a "C" or "VC" badge. Fonts are read from assets once, at construction, and reused on every bind.
 */
package com.belnebex.mydreamteam

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.belnebex.mydreamteam.models.GenTeamData

class TeamGENAdapter(
    private val players: List<GenTeamData>, var name: String?,
    private val playersCVC: List<GenTeamData>, context: Context
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
    private var clickedC = false
    private var clickedVC = false
    var font: Typeface = Typeface.createFromAsset(context.assets, "Sansation-Bold.ttf")
    private var font2: Typeface = Typeface.createFromAsset(context.assets, "LeagueSpartan-Bold.otf")
    /**
     * Only players sets the row count; playersCVC is used solely for badge lookups.
     */
    override fun getItemCount(): Int {
        return players.size
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The cast holds because onCreateViewHolder only ever returns a SquadHolder.
        val view: View = (holder as SquadHolder).itemView

        val playerName: TextView = view.findViewById(R.id.playerNameRE)
        playerName.typeface = font

        val cap: TextView = view.findViewById(R.id.playercap)
        cap.typeface  = font
        // A reused row starts again with no badge, in the badge's own colour.
        cap.visibility = View.GONE
        cap.setBackgroundColor(Color.parseColor("#FFD600"))

        // Players whose team equals name get inverted colours (black on white), and so does their
        // badge; the others keep white on black.
        if (players[position].team == name) {
            playerName.setBackgroundColor(Color.WHITE)
            playerName.setTextColor(Color.BLACK)
        } else {
            playerName.setBackgroundColor(Color.BLACK)
            playerName.setTextColor(Color.WHITE)
        }
        playerName.text = players[position].playerName

        val playerImg: ImageView = view.findViewById(R.id.playerImgRE)


        val credits = view.findViewById<TextView>(R.id.playerPointsRE)
        credits.text = players[position].creditPoint.toString()+" Cr"

        Glide.with(view.context).load(players[position].logo).placeholder(R.drawable.team1pre)
            .into(playerImg)


        // First entry of playersCVC is the captain, second the vice-captain
        if (players[position].playerName == playersCVC[0].playerName) {
            cap.text = "C"
            cap.visibility = View.VISIBLE
            if (players[position].team == name) {
                // Only rows of the name team swap to a white circle; other badges keep the yellow
                // set at the top of the bind.
                cap.setBackgroundResource(R.drawable.white_circle)
                cap.setTextColor(Color.BLACK)
            }
        }
        if (players[position].playerName == playersCVC[1].playerName) {
            cap.text = "VC"
            cap.visibility = View.VISIBLE
            if (players[position].team == name) {
                cap.setBackgroundResource(R.drawable.white_circle)
                cap.setTextColor(Color.BLACK)
            }
        }


    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.playergen, parent, false)
        return SquadHolder(view)
    }

    /**
     * The holder stores no view references, so every bind looks its views up again.
     */
    class SquadHolder(view: View) : RecyclerView.ViewHolder(view)

}
