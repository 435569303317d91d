/*
 * Exposes the Apollo ObjectType "roms_aggregated_count", built once and shared through the
 * companion.
 */
package app.query

import com.apollographql.apollo.api.ObjectType

class RomsAggregatedCountTable {
    companion object {
        val table = ObjectType.Builder("roms_aggregated_count").build()
    }
}
