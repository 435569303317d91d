/*
 * Provides a companion-level Apollo ObjectType named rom_list_likes_aggregated_count, built once.
 */
package app.query

import com.apollographql.apollo.api.ObjectType

abstract class RomListLikesAggregatedCountTable {

    companion object {

        val romListLikesAggregatedCountName = ObjectType.Builder("rom_list_likes_aggregated_count").build()

    }
}
