/*
 * Reads and writes the top-level data of the community liked-ROMs query as three lists: rom_likes,
 * rom_likes_aggregated and communityProfile. Their elements are decoded by RomEntryAdapter,
 * CountAdapter6 and SocialLinksAdapter2 respectively. All three lists are required, and toJson
 * writes them in FIELD_NAMES order.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.missingField

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.obj
import app.query2.GetCommunityLikedRomsQuery

object RomLikesAdapter3 : Adapter<GetCommunityLikedRomsQuery.Data> {
    // Response field names; the reader reports the index of the next one or -1
    val FIELD_NAMES = listOf("rom_likes", "rom_likes_aggregated", "communityProfile")

    /**
     * The lists may arrive in any order. The object is built only after the reader reports -1, and
     * any list still null at that point stops construction through missingField, which checks
     * rom_likes first.
     */
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): GetCommunityLikedRomsQuery.Data {
        var romLikes: List<GetCommunityLikedRomsQuery.Rom_like>? = null
        var romLikesAggregated: List<GetCommunityLikedRomsQuery.Rom_likes_aggregated>? = null
        // Each local holds a list only once its key has been read, so null here means the key has
        // not been seen.
        var communityProfile: List<GetCommunityLikedRomsQuery.CommunityProfile>? = null

        // Each list wraps an object adapter built with default options
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> romLikes = RomEntryAdapter.obj().list().fromJson(reader, customScalarAdapters)
                1 -> romLikesAggregated = CountAdapter6.obj().list().fromJson(reader, customScalarAdapters)
                2 -> communityProfile = SocialLinksAdapter2.obj().list().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // A list that never arrived goes to missingField with its field name. An empty list that did
        // arrive is kept as is.
        return GetCommunityLikedRomsQuery.Data(
            rom_likes = romLikes ?: missingField(reader, "rom_likes"),
            rom_likes_aggregated = romLikesAggregated ?: missingField(reader, "rom_likes_aggregated"),
            communityProfile = communityProfile ?: missingField(reader, "communityProfile"),
        )
    }

    /**
     * Each list is written with the same list-of-object adapter used to read it, so the element
     * format comes from the element adapters, not from this file.
     */
    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetCommunityLikedRomsQuery.Data,
    ) {
        writer.name("rom_likes")
        RomEntryAdapter.obj().list().toJson(writer, customScalarAdapters, value.rom_likes)
        writer.name("rom_likes_aggregated")
        CountAdapter6.obj().list().toJson(writer, customScalarAdapters, value.rom_likes_aggregated)
        writer.name("communityProfile")
        SocialLinksAdapter2.obj().list().toJson(writer, customScalarAdapters, value.communityProfile)
    }
}
