package app.graphql.adapter

import app.query2.UpdateOwnCommunityProfileSocialLinksMutation
import app.query2.UpdateOwnCommunityProfileSocialLinksMutation.CommunityProfile

/**
 * Holds one optional communityProfile, and no field is checked as required after reading.
 */
object CommunityProfileAdapter2 : P6.a_2<UpdateOwnCommunityProfileSocialLinksMutation.SocialLinksData> {
    val RESPONSE_KEYS: List<String> = listOf("communityProfile")
    override fun b(
        writer: T6.g_2,
        customScalarAdapters: P6.A_2,
        value: UpdateOwnCommunityProfileSocialLinksMutation.SocialLinksData
    ) {
        writer.H("communityProfile").also {
            P6.b_2.b(P6.b_2.d(SocialLinksAdapter, false, 1, null)).b(
                writer,
                customScalarAdapters,
                value.communityProfile
            )
        }
    }

    override fun a(
        reader: T6.f_2,
        customScalarAdapters: P6.A_2
    ): UpdateOwnCommunityProfileSocialLinksMutation.SocialLinksData {
        var communityProfile: CommunityProfile? = null
        // Only index 0 keeps the loop going, and any other result stops reading. A repeated key
        // overwrites the earlier value, so the last one wins.
        while (reader.t2(RESPONSE_KEYS) == 0) {
            communityProfile =
                P6.b_2.b(P6.b_2.d(SocialLinksAdapter, false, 1, null)).a(reader, customScalarAdapters)
        }
        return UpdateOwnCommunityProfileSocialLinksMutation.SocialLinksData(
            communityProfile = communityProfile
        )
    }
}
