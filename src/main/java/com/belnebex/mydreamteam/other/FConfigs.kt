/*
 * Holds two GraphQL query strings and a toast helper in a companion object, so they are reached
 * without an instance. The init block fills both strings once, when the companion is first
 * accessed, and the private setters keep them read-only outside it. One query lists a site's
 * upcoming matches and the other loads one match's team-building data. showToast depends on
 * FantasyKingApp having run onCreate first.
 */
package com.belnebex.mydreamteam.other

import android.widget.Toast

class FConfigs{
    companion object{

         /**
          * Needs a $slug variable and asks for the site's tours and the first page (page 0) of
          * matches whose status is NOT_STARTED or UP_COMING.
          */
         var queryListParam = ""
             private set

        /**
         * Needs $site, $tourId and $matchId, while $teamId falls back to -1 when it is omitted.
         */
        var querySquadParam = ""
            private set

        init {

            querySquadParam ="query ShmeCreateTeamQuery( \$site: String! \$tourId: Int! \$teamId: Int = -1 \$matchId: Int!) { site(slug: \$site) { name showTeamCombination { count siteKey } teamPreviewArtwork { src } teamCriteria { totalCredits maxPlayerPerSquad totalPlayerCount } roles { id artwork { src } color name pointMultiplier shortName } playerTypes { id name minPerTeam maxPerTeam shortName artwork { src } } tour(id: \$tourId) { match(id: \$matchId) { id guru squads { flag { src } flagWithName { src } id jerseyColor name shortName } startTime status players(teamId: \$teamId) { artwork { src } squad { id name jerseyColor shortName } credits id name points type { id maxPerTeam minPerTeam name shortName } lineupStatus { status text color } isSelected role { id artwork { src } color name pointMultiplier shortName } statistics { selectionRate role { id selectionRate } } } tour { id } } } showSelPercent }}"

            queryListParam = "query ShmeHomeSiteMatchQuery(\$slug: String!) { site(slug: \$slug) { slug name tours { id name } matches(page: 0, statuses: [NOT_STARTED, UP_COMING]) { edges { id name startTime status matchHighlight { text color } squads { id name shortName squadColorPalette flag { src type } flagWithName { src type } } tour { id name slug } } } }}"
        }
        /**
         * Works only after FantasyKingApp.onCreate has set the instance, because
         * applicationContext() throws otherwise.
         */
        fun showToast(value:String){
            Toast.makeText(FantasyKingApp.applicationContext(), value, Toast.LENGTH_SHORT).show()
        }
    }
}
