/*
 * Writes the social-links mutation's variables: profileId as a string, then data as a nested
 * object through SocialLinksAdapter wrapped by obj().
 */
package app.graphql.adapter

import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.obj
import app.adapters.SocialLinksAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.UpdateOwnCommunityProfileSocialLinksMutation

object ProfileInputAdapter {
    fun writeInput(writer: JsonWriter, value: UpdateOwnCommunityProfileSocialLinksMutation, customScalarAdapters: CustomScalarAdapters, formArray:kotlin.Boolean) {
        // Only names and values are written here, so the caller must already have opened the
        // enclosing JSON object.
        writer.name("profileId")
        StringAdapter.toJson(writer, customScalarAdapters, value.profileId)
        writer.name("data")
        SocialLinksAdapter.obj().toJson(writer, customScalarAdapters, value.data)
    }

}
