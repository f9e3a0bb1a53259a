/*
 * Holds one nested, read-only record: guest and onboarding flags for the viewer, site-wide player
 * types, roles and team limits, and a single match with its players and squads. None of these
 * classes computes anything; as data classes they only carry values and get structural equality,
 * copy and toString. Callers reach the match by walking data.site.tour.match. Every property is a
 * non-null val, so every value must be supplied when an instance is built.
 */
package com.belnebex.mydreamteam.Squads

data class D11SquadData(
    val `data`: Data
) {
    data class Data(
        val me: Me,
        val site: Site
    ) {
        data class Me(
            val isGuestUser: Boolean,
            val showOnboarding: Boolean
        )

        data class Site(
            val name: String,
            val playerTypes: List<PlayerType>,
            val roles: List<Role>,
            val showSelPercent: Boolean,
            val showTeamCombination: ShowTeamCombination,
            val teamCriteria: TeamCriteria,
            val teamPreviewArtwork: List<TeamPreviewArtwork>,
            val tour: Tour
        ) {
            /**
             * Player.Type has the same fields as this class, but the two are separate types and
             * one cannot be passed where the other is expected.
             */
            data class PlayerType(
                val artwork: List<Artwork>,
                val id: Int,
                val maxPerTeam: Int,
                val minPerTeam: Int,
                val name: String,
                val shortName: String
            ) {
                /**
                 * Each nested Artwork class in this tree is its own type despite the identical
                 * single src field, so a list of one cannot be assigned to a property typed with
                 * another.
                 */
                data class Artwork(
                    val src: String
                )
            }

            data class Role(
                val artwork: List<Artwork>,
                val color: String,
                val id: Int,
                val name: String,
                val pointMultiplier: Float,
                val shortName: String
            ){
                data class Artwork(
                    val src: String
                )
            }

            data class ShowTeamCombination(
                val count: Int,
                val siteKey: String
            )

            /**
             * These are plain integer limits; nothing here checks a team against them.
             */
            data class TeamCriteria(
                val maxPlayerPerSquad: Int,
                val totalCredits: Int,
                val totalPlayerCount: Int
            )

            data class TeamPreviewArtwork(
                val src: String
            )

            data class Tour(
                val match: Match
            ) {
                /**
                 * Inside Match the name Tour resolves to the enclosing Tour class, so a Match
                 * holds a Tour that in turn holds a Match.
                 */
                data class Match(
                    val guru: String,
                    val id: Int,
                    val players: List<Player>,
                    val squads: List<Squad>,
                    val startTime: String,
                    val status: String,
                    val tour: Tour
                ) {
                    /**
                     * role is typed Any, so code must check its runtime type before using it. The
                     * names Squad, Artwork, Type and Statistics.Role resolve to the classes nested
                     * here, not to Match.Squad or Site.Role. credits is a Double while points is a
                     * Float.
                     */
                    data class Player(
                        val artwork: List<Artwork>,
                        val credits: Double,
                        val id: Int,
                        val isSelected: Boolean,
                        val lineupStatus: LineupStatus,
                        val name: String,
                        val points: Float,
                        val role: Any,
                        val squad: Squad,
                        val statistics: Statistics,
                        val type: Type
                    ) {
                        data class Artwork(
                            val src: String
                        )

                        data class LineupStatus(
                            val color: String,
                            val status: String,
                            val text: String
                        )

                        /**
                         * This squad repeats id, jerseyColor, name and shortName from Match.Squad
                         * but carries no flag lists.
                         */
                        data class Squad(
                            val id: Int,
                            val jerseyColor: String,
                            val name: String,
                            val shortName: String
                        )

                        /**
                         * Statistics.role holds the Role nested here, which keeps only an id and a
                         * selectionRate rather than the full Site.Role.
                         */
                        data class Statistics(
                            val role: List<Role>,
                            val selectionRate: Double
                        ){
                            data class Role(
                                val id: Int,
                                val selectionRate: Double
                            )
                        }

                        data class Type(
                            val id: Int,
                            val maxPerTeam: Int,
                            val minPerTeam: Int,
                            val name: String,
                            val shortName: String
                        )
                    }

                    /**
                     * Unlike the squad inside Player, this one adds the flag and flagWithName
                     * image lists.
                     */
                    data class Squad(
                        val flag: List<Flag>,
                        val flagWithName: List<FlagWithName>,
                        val id: Int,
                        val jerseyColor: String,
                        val name: String,
                        val shortName: String
                    ){
                        data class FlagWithName(
                            val src: String
                        )

                        data class Flag(
                            val src: String
                        )
                    }

                }
            }
        }
    }
}
