/*
 * Exposes a single Apollo ObjectType named "comments_aggregated_count" through its companion
 * field.
 */
package app.query

import com.apollographql.apollo.api.ObjectType

class CommentsAggregatedCountTable {
    companion object {
        val table = ObjectType.Builder("comments_aggregated_count").build()
    }
}
