/*
 * Reads and writes the top-level data of the community profile overview query, which is twelve
 * lists whose elements are each decoded by their own object adapter wrapped with obj() and list().
 * fromJson fills one local per key in whatever order the keys arrive and stops at the first result
 * outside 0–11. It then requires every list. toJson emits all twelve keys in the fixed order of
 * RESPONSE_NAMES. The count fields are lists of objects too, not plain numbers, so each is handled
 * like any other list.
 */
package app.graphql.adapter

import app.query2.GetCommunityProfileOverviewQuery
import com.apollographql.apollo.api.missingField

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.obj
import app.query2.GetCommunityProfileOverviewQuery.Data

internal object CommunityProfileAdapter3 : Adapter<Data> {
    /**
     * Index i here must match branch i in fromJson. For example, "comments" at position 4 is
     * routed to CommentAdapter3 and "currentViewerFollow" at position 10 to IdOnlyAdapter5.
     */
    val RESPONSE_NAMES: List<String> =
        listOf("romLists", "romListsCount", "likedRoms", "likedRomsCount", "comments", "commentsCount", "followers", "followersCount", "following", "followingCount", "currentViewerFollow", "communityProfile")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): Data {
        // Each local stays null until its key is read, which lets the check after the loop tell an
        // absent key from an empty list.
        var romLists: List<GetCommunityProfileOverviewQuery.RomList>? = null
        var romListsCount: List<GetCommunityProfileOverviewQuery.RomListsCount>? = null
        var likedRoms: List<GetCommunityProfileOverviewQuery.LikedRom>? = null
        var likedRomsCount: List<GetCommunityProfileOverviewQuery.LikedRomsCount>? = null
        var comments: List<GetCommunityProfileOverviewQuery.Comment>? = null
        var commentsCount: List<GetCommunityProfileOverviewQuery.CommentsCount>? = null
        var followers: List<GetCommunityProfileOverviewQuery.Follower>? = null
        var followersCount: List<GetCommunityProfileOverviewQuery.FollowersCount>? = null
        var following: List<GetCommunityProfileOverviewQuery.Following>? = null
        var followingCount: List<GetCommunityProfileOverviewQuery.FollowingCount>? = null
        var currentViewerFollow: List<GetCommunityProfileOverviewQuery.CurrentViewerFollow>? = null
        var communityProfile: List<GetCommunityProfileOverviewQuery.CommunityProfile>? = null

        // If a key appears twice, the later list replaces the earlier one, since every branch
        // simply reassigns its local.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj() makes each element adapter open and close that element's braces, and
                // list() reads the surrounding array. No nullable() wrapper is applied at either
                // level, unlike the count field in GroupCountAdapter2.
                0 -> romLists = RomSetAdapter.obj().list().fromJson(reader, customScalarAdapters)
                1 -> romListsCount = app.graphql.adapter.CountAdapter.obj().list().fromJson(reader, customScalarAdapters)
                2 -> likedRoms = app.graphql.adapter.RomInfoAdapter.obj().list().fromJson(reader, customScalarAdapters)
                3 -> likedRomsCount = app.graphql.adapter.CountAdapter9.obj().list().fromJson(reader, customScalarAdapters)
                4 -> comments = app.graphql.adapter.CommentAdapter3.obj().list().fromJson(reader, customScalarAdapters)
                5 -> commentsCount = app.graphql.adapter.ItemCountAdapter.obj().list().fromJson(reader, customScalarAdapters)
                6 -> followers = app.graphql.adapter.UserAdapter3.obj().list().fromJson(reader, customScalarAdapters)
                7 -> followersCount = app.graphql.adapter.CountAdapter8.obj().list().fromJson(reader, customScalarAdapters)
                8 -> following = app.graphql.adapter.UserAdapter4.obj().list().fromJson(reader, customScalarAdapters)
                9 -> followingCount = app.graphql.adapter.ItemCountWrapperAdapter.obj().list().fromJson(reader, customScalarAdapters)
                10 -> currentViewerFollow = app.graphql.adapter.IdOnlyAdapter5.obj().list().fromJson(reader, customScalarAdapters)
                11 -> communityProfile = app.graphql.adapter.SocialLinksAdapter3.obj().list().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // All twelve fields are required: any list still null after the loop goes through missingField
        // with its response name. An empty list is non-null and needs no fallback.
        return Data(
            romLists = romLists ?: missingField(reader, "romLists"),
            romListsCount = romListsCount ?: missingField(reader, "romListsCount"),
            likedRoms = likedRoms ?: missingField(reader, "likedRoms"),
            likedRomsCount = likedRomsCount ?: missingField(reader, "likedRomsCount"),
            comments = comments ?: missingField(reader, "comments"),
            commentsCount = commentsCount ?: missingField(reader, "commentsCount"),
            followers = followers ?: missingField(reader, "followers"),
            followersCount = followersCount ?: missingField(reader, "followersCount"),
            following = following ?: missingField(reader, "following"),
            followingCount = followingCount ?: missingField(reader, "followingCount"),
            currentViewerFollow = currentViewerFollow ?: missingField(reader, "currentViewerFollow"),
            communityProfile = communityProfile ?: missingField(reader, "communityProfile")
        )
    }

    /**
     * Writes every key unconditionally in RESPONSE_NAMES order, each through the same adapter
     * chain that fromJson uses for it, so the two directions agree key by key.
     */
    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Data,
    ) {
        writer.name("romLists")
        // The list is handed straight to the list adapter, so an empty list is written as an empty
        // array rather than being skipped.
        RomSetAdapter.obj().list().toJson(writer, customScalarAdapters, value.romLists)
        writer.name("romListsCount")
        app.graphql.adapter.CountAdapter.obj().list().toJson(writer, customScalarAdapters, value.romListsCount)
        writer.name("likedRoms")
        app.graphql.adapter.RomInfoAdapter.obj().list().toJson(writer, customScalarAdapters, value.likedRoms)
        writer.name("likedRomsCount")
        app.graphql.adapter.CountAdapter9.obj().list().toJson(writer, customScalarAdapters, value.likedRomsCount)
        writer.name("comments")
        app.graphql.adapter.CommentAdapter3.obj().list().toJson(writer, customScalarAdapters, value.comments)
        writer.name("commentsCount")
        app.graphql.adapter.ItemCountAdapter.obj().list().toJson(writer, customScalarAdapters, value.commentsCount)
        writer.name("followers")
        app.graphql.adapter.UserAdapter3.obj().list().toJson(writer, customScalarAdapters, value.followers)
        writer.name("followersCount")
        app.graphql.adapter.CountAdapter8.obj().list().toJson(writer, customScalarAdapters, value.followersCount)
        writer.name("following")
        app.graphql.adapter.UserAdapter4.obj().list().toJson(writer, customScalarAdapters, value.following)
        writer.name("followingCount")
        app.graphql.adapter.ItemCountWrapperAdapter.obj().list().toJson(writer, customScalarAdapters, value.followingCount)
        writer.name("currentViewerFollow")
        app.graphql.adapter.IdOnlyAdapter5.obj().list().toJson(writer, customScalarAdapters, value.currentViewerFollow)
        writer.name("communityProfile")
        // This is the last key written. Adding a field means extending RESPONSE_NAMES, the when in
        // fromJson, the Data constructor call and this sequence together.
        app.graphql.adapter.SocialLinksAdapter3.obj().list().toJson(writer, customScalarAdapters, value.communityProfile)
    }
}
