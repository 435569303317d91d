package app.query

import schema.FieldKey

abstract class CommunityProfileKey {
    companion object {
        /**
         * Single shared key; the builder receives the snake_case name as written.
         */
        val communityProfile: FieldKey = FieldKey.Builder("community_profile").build()
    }
}
