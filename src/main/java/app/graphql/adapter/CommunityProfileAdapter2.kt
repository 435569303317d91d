/*
 * Converts the data of the social-links update mutation between JSON and SocialLinksData, which
 * holds a single communityProfile field. The nested profile object is handled by
 * SocialLinksAdapter, wrapped to read and write a JSON object that may be null. fromJson requires
 * no field, so when the key is absent or null the result carries a null profile.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import app.query2.UpdateOwnCommunityProfileSocialLinksMutation
import app.query2.UpdateOwnCommunityProfileSocialLinksMutation.CommunityProfile

object CommunityProfileAdapter2 : Adapter<UpdateOwnCommunityProfileSocialLinksMutation.SocialLinksData> {
    /**
     * The list has one entry, so selectName yields 0 only for "communityProfile".
     */
    val RESPONSE_KEYS: List<String> = listOf("communityProfile")
    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: UpdateOwnCommunityProfileSocialLinksMutation.SocialLinksData
    ) {
        // The key name must be written before the value, because the writer pairs each value with
        // the name that came just before it.
        writer.name("communityProfile").also {
            SocialLinksAdapter.obj().nullable().toJson(
                writer,
                customScalarAdapters,
                value.communityProfile
            )
        }
    }

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): UpdateOwnCommunityProfileSocialLinksMutation.SocialLinksData {
        var communityProfile: CommunityProfile? = null
        // Unlike the other adapters, a plain loop on index 0 is used here; any other result,
        // including the end of the object, stops reading. If the key appears twice, the later
        // value replaces the earlier one.
        while (reader.selectName(RESPONSE_KEYS) == 0) {
            communityProfile =
                SocialLinksAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        }
        return UpdateOwnCommunityProfileSocialLinksMutation.SocialLinksData(
            communityProfile = communityProfile
        )
    }
}
