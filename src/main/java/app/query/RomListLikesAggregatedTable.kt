/*
 * Holds the Apollo ObjectType for rom_list_likes_aggregated as a companion value.
 */
package app.query

import com.apollographql.apollo.api.ObjectType

abstract class RomListLikesAggregatedTable {

    companion object {

        val romListLikesAggregatedName = ObjectType.Builder("rom_list_likes_aggregated").build()

    }
}
