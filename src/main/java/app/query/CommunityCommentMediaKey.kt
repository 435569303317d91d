/*
 * Holds one shared Apollo ObjectType for the community_comment_media type name, built once.
 */
package app.query

import com.apollographql.apollo.api.ObjectType

abstract class CommunityCommentMediaKey {
    companion object {
        val communityCommentMedia: ObjectType = ObjectType.Builder("community_comment_media").build()
    }
}
