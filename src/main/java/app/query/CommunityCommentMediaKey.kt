package app.query

import schema.FieldKey

abstract class CommunityCommentMediaKey {
    companion object {
        /**
         * The abstract holder is never instantiated; read this key through the companion.
         */
        val communityCommentMedia: FieldKey = FieldKey.Builder("community_comment_media").build()
    }
}
