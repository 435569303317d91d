/*
 * Keeps the Apollo ObjectType named rom_lists_aggregated as a companion value.
 */
package app.query

import com.apollographql.apollo.api.ObjectType

abstract class RomListsAggregatedTable {

    companion object {

        val romListsAggregatedName = ObjectType.Builder("rom_lists_aggregated").build()

    }
}
