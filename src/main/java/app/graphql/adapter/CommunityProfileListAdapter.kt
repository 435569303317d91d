/*
 * Reads and writes the top-level CommunityProfileQuery.Data2 object. Its only key,
 * communityProfile, holds an array of profiles that CommunityProfileAdapter parses element by
 * element. It uses the same select-and-break loop as the element adapter.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField

import app.query2.CommunityProfileQuery

object CommunityProfileListAdapter : Adapter<CommunityProfileQuery.Data2> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityProfileQuery.Data2 {
        var communityProfile: List<CommunityProfileQuery.CommunityProfile>? = null
        while (true) {
            when (reader.selectName(RESPONSE_KEYS)) {
                // No nullable() wrapper is applied, so neither the array nor its elements are
                // expected to be null.
                0 -> communityProfile = CommunityProfileAdapter.obj().list().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // An empty array yields an empty list, while an absent key makes missingField throw.
        return CommunityProfileQuery.Data2(
                communityProfile = communityProfile ?: missingField(reader, "communityProfile")
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CommunityProfileQuery.Data2) {
        writer.name("communityProfile")
        CommunityProfileAdapter.obj().list().toJson(writer, customScalarAdapters, value.communityProfile)
    }

    val RESPONSE_KEYS = listOf("communityProfile")
}
