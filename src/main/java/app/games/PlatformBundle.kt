/*
 * Holds the two lists from one GetPlatformsQuery response: platforms and game counts.
 */
package app.games

import app.query2.GetPlatformsQuery

data class PlatformBundle(
    val platform: List<GetPlatformsQuery.Platform>,
    val count: List<GetPlatformsQuery.Platform_games_count>
)
