package app.graphql.adapter

import app.query2.GetCommunityProfileOverviewQuery.Data

/**
 * Index i in RESPONSE_NAMES selects branch i. Adding or reordering a name means moving its branch,
 * its fallback and its write together. Each of the twelve fields is a list read through its own
 * element adapter.
 */
internal object CommunityProfileAdapter3 : P6.a_2<Data> {
    val RESPONSE_NAMES: List<String> =
        listOf("romLists", "romListsCount", "likedRoms", "likedRomsCount", "comments", "commentsCount", "followers", "followersCount", "following", "followingCount", "currentViewerFollow", "communityProfile")

    override fun a(
        reader: T6.f_2,
        customScalarAdapters: P6.A_2,
    ): Data {
        var romLists: List<Any?>? = null
        var romListsCount: List<Any?>? = null
        var likedRoms: List<Any?>? = null
        var likedRomsCount: List<Any?>? = null
        var comments: List<Any?>? = null
        var commentsCount: List<Any?>? = null
        var followers: List<Any?>? = null
        var followersCount: List<Any?>? = null
        var following: List<Any?>? = null
        var followingCount: List<Any?>? = null
        var currentViewerFollow: List<Any?>? = null
        var communityProfile: List<Any?>? = null

        // Keys are matched by name index, so they may arrive in any order. The loop ends on the
        // first index outside 0..11. A key seen twice keeps only the later value.
        while (true) {
            when (reader.t2(RESPONSE_NAMES)) {
                0 -> romLists = P6.b_2.a(P6.b_2.d(RomSetAdapter, false)).a(reader, customScalarAdapters)
                1 -> romListsCount = P6.b_2.a(P6.b_2.d(app.graphql.adapter.CountAdapter, false)).a(reader, customScalarAdapters)
                2 -> likedRoms = P6.b_2.a(P6.b_2.d(app.graphql.adapter.RomInfoAdapter, false)).a(reader, customScalarAdapters)
                3 -> likedRomsCount = P6.b_2.a(P6.b_2.d(app.graphql.adapter.CountAdapter9, false)).a(reader, customScalarAdapters)
                4 -> comments = P6.b_2.a(P6.b_2.d(app.graphql.adapter.CommentAdapter3, false)).a(reader, customScalarAdapters)
                5 -> commentsCount = P6.b_2.a(P6.b_2.d(app.graphql.adapter.ItemCountAdapter, false)).a(reader, customScalarAdapters)
                6 -> followers = P6.b_2.a(P6.b_2.d(app.graphql.adapter.UserAdapter3, false)).a(reader, customScalarAdapters)
                7 -> followersCount = P6.b_2.a(P6.b_2.d(app.graphql.adapter.CountAdapter8, false)).a(reader, customScalarAdapters)
                8 -> following = P6.b_2.a(P6.b_2.d(app.graphql.adapter.UserAdapter4, false)).a(reader, customScalarAdapters)
                9 -> followingCount = P6.b_2.a(P6.b_2.d(app.graphql.adapter.ItemCountWrapperAdapter, false)).a(reader, customScalarAdapters)
                10 -> currentViewerFollow = P6.b_2.a(P6.b_2.d(app.graphql.adapter.IdOnlyAdapter5, false)).a(reader, customScalarAdapters)
                11 -> communityProfile = P6.b_2.a(P6.b_2.d(app.graphql.adapter.SocialLinksAdapter3, false)).a(reader, customScalarAdapters)
                else -> break
            }
        }

        // All twelve fields are required: any list still null after the loop goes through P6.f_2.a
        // with its response name. An empty list is non-null and needs no fallback.
        return Data(
            romLists = romLists ?: P6.f_2.a(reader, "romLists"),
            romListsCount = romListsCount ?: P6.f_2.a(reader, "romListsCount"),
            likedRoms = likedRoms ?: P6.f_2.a(reader, "likedRoms"),
            likedRomsCount = likedRomsCount ?: P6.f_2.a(reader, "likedRomsCount"),
            comments = comments ?: P6.f_2.a(reader, "comments"),
            commentsCount = commentsCount ?: P6.f_2.a(reader, "commentsCount"),
            followers = followers ?: P6.f_2.a(reader, "followers"),
            followersCount = followersCount ?: P6.f_2.a(reader, "followersCount"),
            following = following ?: P6.f_2.a(reader, "following"),
            followingCount = followingCount ?: P6.f_2.a(reader, "followingCount"),
            currentViewerFollow = currentViewerFollow ?: P6.f_2.a(reader, "currentViewerFollow"),
            communityProfile = communityProfile ?: P6.f_2.a(reader, "communityProfile")
        )
    }

    /**
     * Writes the keys in RESPONSE_NAMES order, with each writer.H immediately before its value.
     * Separating a pair attaches a value to the wrong key. The element adapters and the false flag
     * mirror the read side field for field.
     */
    override fun b(
        writer: T6.g_2,
        customScalarAdapters: P6.A_2,
        value: Data,
    ) {
        writer.H("romLists")
        P6.b_2.a(P6.b_2.d(RomSetAdapter, false)).d(writer, customScalarAdapters, value.romLists)
        writer.H("romListsCount")
        P6.b_2.a(P6.b_2.d(app.graphql.adapter.CountAdapter, false)).d(writer, customScalarAdapters, value.romListsCount)
        writer.H("likedRoms")
        P6.b_2.a(P6.b_2.d(app.graphql.adapter.RomInfoAdapter, false)).d(writer, customScalarAdapters, value.likedRoms)
        writer.H("likedRomsCount")
        P6.b_2.a(P6.b_2.d(app.graphql.adapter.CountAdapter9, false)).d(writer, customScalarAdapters, value.likedRomsCount)
        writer.H("comments")
        P6.b_2.a(P6.b_2.d(app.graphql.adapter.CommentAdapter3, false)).d(writer, customScalarAdapters, value.comments)
        writer.H("commentsCount")
        P6.b_2.a(P6.b_2.d(app.graphql.adapter.ItemCountAdapter, false)).d(writer, customScalarAdapters, value.commentsCount)
        writer.H("followers")
        P6.b_2.a(P6.b_2.d(app.graphql.adapter.UserAdapter3, false)).d(writer, customScalarAdapters, value.followers)
        writer.H("followersCount")
        P6.b_2.a(P6.b_2.d(app.graphql.adapter.CountAdapter8, false)).d(writer, customScalarAdapters, value.followersCount)
        writer.H("following")
        P6.b_2.a(P6.b_2.d(app.graphql.adapter.UserAdapter4, false)).d(writer, customScalarAdapters, value.following)
        writer.H("followingCount")
        P6.b_2.a(P6.b_2.d(app.graphql.adapter.ItemCountWrapperAdapter, false)).d(writer, customScalarAdapters, value.followingCount)
        writer.H("currentViewerFollow")
        P6.b_2.a(P6.b_2.d(app.graphql.adapter.IdOnlyAdapter5, false)).d(writer, customScalarAdapters, value.currentViewerFollow)
        writer.H("communityProfile")
        P6.b_2.a(P6.b_2.d(app.graphql.adapter.SocialLinksAdapter3, false)).d(writer, customScalarAdapters, value.communityProfile)
    }
}
