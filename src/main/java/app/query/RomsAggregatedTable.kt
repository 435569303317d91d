/*
 * Keeps a single Apollo ObjectType named "roms_aggregated" in the companion object.
 */
package app.query

import com.apollographql.apollo.api.ObjectType

class RomsAggregatedTable {
    companion object {
        val table = ObjectType.Builder("roms_aggregated").build()
    }
}
