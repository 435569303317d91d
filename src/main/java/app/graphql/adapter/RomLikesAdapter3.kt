package app.graphql.adapter

import P6.A_2
import P6.a_2
import P6.b_2
import T6.f_2
import T6.g_2
import app.query2.GetCommunityLikedRomsQuery

/**
 * Top-level data of GetCommunityLikedRomsQuery, made of three lists that must all be present.
 */
object RomLikesAdapter3 : a_2<GetCommunityLikedRomsQuery.Data> {
    // Response field names; the reader reports the index of the next one or -1
    val FIELD_NAMES = listOf("rom_likes", "rom_likes_aggregated", "communityProfile")

    override fun a(
        reader: f_2,
        customScalarAdapters: A_2,
    ): GetCommunityLikedRomsQuery.Data {
        var romLikes: List<GetCommunityLikedRomsQuery.RomLike>? = null
        var romLikesAggregated: List<GetCommunityLikedRomsQuery.RomLikesAggregated>? = null
        var communityProfile: List<GetCommunityLikedRomsQuery.CommunityProfile>? = null

        // Each list wraps an object adapter built with default options
        while (true) {
            // Fields may arrive in any order. A repeated field overwrites the earlier value, and
            // any index outside the list ends the loop.
            when (reader.t2(FIELD_NAMES)) {
                0 -> romLikes = b_2.a(b_2.d(RomEntryAdapter, false, 1, null)).a(reader, customScalarAdapters)
                1 -> romLikesAggregated = b_2.a(b_2.d(CountAdapter6, false, 1, null)).a(reader, customScalarAdapters)
                2 -> communityProfile = b_2.a(b_2.d(SocialLinksAdapter2, false, 1, null)).a(reader, customScalarAdapters)
                else -> break
            }
        }

        // A list that never arrived goes to P6.f_2.a with its field name. An empty list that did
        // arrive is kept as is.
        return GetCommunityLikedRomsQuery.Data(
            romLikes = romLikes ?: P6.f_2.a(reader, "rom_likes"),
            romLikesAggregated = romLikesAggregated ?: P6.f_2.a(reader, "rom_likes_aggregated"),
            communityProfile = communityProfile ?: P6.f_2.a(reader, "communityProfile"),
        )
    }

    override fun b(
        writer: g_2,
        customScalarAdapters: A_2,
        value: GetCommunityLikedRomsQuery.Data,
    ) {
        // Each list adapter is rebuilt here from the same element adapter the reader uses, so both
        // directions share one element format.
        writer.H("rom_likes")
        b_2.a(b_2.d(RomEntryAdapter, false, 1, null)).d(writer, customScalarAdapters, value.romLikes)
        writer.H("rom_likes_aggregated")
        b_2.a(b_2.d(CountAdapter6, false, 1, null)).d(writer, customScalarAdapters, value.romLikesAggregated)
        writer.H("communityProfile")
        b_2.a(b_2.d(SocialLinksAdapter2, false, 1, null)).d(writer, customScalarAdapters, value.communityProfile)
    }
}
