package app.graphql.adapter

import app.adapters.SocialLinksAdapter
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.json.JsonWriter
import app.query2.UpdateOwnCommunityProfileSocialLinksMutation

object ProfileInputAdapter {
    /**
     * Writes the mutation's variables. profileId and data are always emitted, and data must not be
     * null because it goes through nonNullable.
     */
    fun writeInput(writer: JsonWriter, value: UpdateOwnCommunityProfileSocialLinksMutation, customScalarAdapters: CustomScalarAdapters, formArray:kotlin.Boolean) {
        writer.name("profileId")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.profileId)
        writer.name("data")
        Adapters.nonNullable(SocialLinksAdapter).toJson(writer, customScalarAdapters, value.data)
    }

}
