/*
 * Holds the Apollo ObjectType for rom_likes_aggregated_count as one companion value.
 */
package app.query

import com.apollographql.apollo.api.ObjectType

abstract class RomLikesAggregatedCountTable {

    companion object {

        val romLikesAggregatedCountName = ObjectType.Builder("rom_likes_aggregated_count").build()

    }
}
