/*
 * Exposes one shared Apollo ObjectType built for the community_profile type name.
 */
package app.query

import com.apollographql.apollo.api.ObjectType

abstract class CommunityProfileKey {
    companion object {
        val communityProfile: ObjectType = ObjectType.Builder("community_profile").build()
    }
}
