/*
 * Provides the Apollo ObjectType for rom_lists_aggregated_count through a single companion
 * property.
 */
package app.query

import com.apollographql.apollo.api.ObjectType

abstract class RomListsAggregatedCountTable {

    companion object {
        val romListsAggregatedCountName = ObjectType.Builder("rom_lists_aggregated_count").build()
    }
}
