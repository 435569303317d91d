/*
 * Builds the Apollo ObjectType "comment_likes_aggregated_count" once and shares it through the
 * companion.
 */
package app.query

import com.apollographql.apollo.api.ObjectType

class CommentLikesAggregatedCountTable {
    companion object {
        val table = ObjectType.Builder("comment_likes_aggregated_count").build()
    }
}
