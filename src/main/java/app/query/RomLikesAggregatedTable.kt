/*
 * Holds the Apollo ObjectType named rom_likes_aggregated in a companion object.
 */
package app.query

import com.apollographql.apollo.api.ObjectType

abstract class RomLikesAggregatedTable {

    companion object {

        val romLikesAggregatedName = ObjectType.Builder("rom_likes_aggregated").build()

    }
}
