/*
 * Nested immutable data classes describe a site with its tours and matches, where each match holds
 * its tour and squads with flag images. The types carry no logic, so equality, hashCode and copy
 * come only from the data class declarations.
 */
package com.belnebex.mydreamteam.other

data class D11MatchData(
    val data: Data
) {
    data class Data(
        val site: Site
    ) {
        data class Site(
            val matches: Matches,
            val name: String,
            val slug: String,
            val tours: List<Tourx>
        ) {
            /**
             * Tourx holds only id and name, while the per-match Tour below also has slug. The two
             * are separate types and are not interchangeable.
             */
            data class Tourx(
                val id: Int,
                val name: String
            )

            data class Matches(
                val edges: List<Edge>
            ) {
                /**
                 * startTime and status are kept as raw strings, and nothing here parses or checks
                 * them.
                 */
                data class Edge(
                    val id: Int,
                    val name: String,
                    val squads: List<Squad>,
                    val startTime: String,
                    val status: String,
                    val tour: Tour
                ) {
                    data class Tour(
                        val id: Int,
                        val name: String,
                        val slug: String
                    )

                    data class Squad(
                        val flag: List<Flag>,
                        val flagWithName: List<FlagWithName>,
                        val id: Int,
                        val name: String,
                        val shortName: String,
                        val squadColorPalette: String
                    ) {
                        /**
                         * type is declared Any, so any value fits and readers must check its
                         * runtime type before use. Flag below has the same two fields but is a
                         * distinct type.
                         */
                        data class FlagWithName(
                            val src: String,
                            val type: Any
                        )

                        data class Flag(
                            val src: String,
                            val type: Any
                        )
                    }
                }
            }
        }
    }
}
