/*
 * Holds the chosen platform, genre and multiplayer filters, counts how many are active, and turns
 * them into the search filter expression.
 */
package app.search

import app.launch.GameGenre

data class UnifiedSearchFilters(
    val platformIds: Set<String> = emptySet(),
    val genres: Set<GameGenre> = emptySet(),
    val multiplayerOnly: Boolean = false,
) {
    /**
     * Any number of platforms counts once and each genre counts once. Three platforms, two genres
     * and multiplayer give 1 + 2 + 1 = 4.
     */
    fun activeCount(): Int {
        var count = 0
        if (platformIds.isNotEmpty()) {
            count++
        }
        count += genres.size
        if (multiplayerOnly) {
            count++
        }
        return count
    }

    /**
     * Same as activeCount but can leave the platform group out, so passing true for the case above
     * gives 3.
     */
    fun activeCountExcluding(excludePlatforms: Boolean): Int {
        var count = 0
        if (!excludePlatforms && platformIds.isNotEmpty()) {
            count++
        }
        count += genres.size
        if (multiplayerOnly) {
            count++
        }
        return count
    }

    /**
     * Builds the search filter expression from the current filter state.
     * Returns null if no filters are active.
     */
    fun toQueryString(): String? {
        val parts = mutableListOf<String>()

        if (platformIds.isNotEmpty()) {
            // Copies the set so that adding FBNEO never changes the filter state itself.
            val ids = platformIds.toMutableSet()
            // Selecting the arcade platform also includes FBNEO
            if ("MAME2003PLUS" in ids) ids.add("FBNEO")
            val joined = ids.joinToString(",")
            parts.add("platform_id:=[$joined]")
        }

        for (genre in genres) {
            parts.add("genre_list:=${genre.queryName()}")
        }

        if (multiplayerOnly) {
            parts.add("is_multiplayer:=true")
        }

        // For {MAME2003PLUS} with multiplayer, this gives "platform_id:=[MAME2003PLUS,FBNEO] &&
        // is_multiplayer:=true".
        return if (parts.isEmpty()) null else parts.joinToString(" && ")
    }
}
