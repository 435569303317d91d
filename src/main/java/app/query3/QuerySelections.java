/*
 * Describes, as Apollo compiled-field trees, the selection set of one GraphQL query about a single
 * user named by the userId variable; viewerId is used only by the currentViewerFollow field. The
 * static block builds small leaf lists first and nests them through selections into larger ones,
 * ending with queryFields, the twelve root fields. Most root fields come in pairs: a limited,
 * newest-first list and an aggregate count with the same filter. INSTANCE and getQueryFields
 * expose queryFields, while the other lists are public building blocks that the larger lists hold
 * by reference.
 */
package app.query3;

import app.query.CommentsAggregatedCountTable;
import app.query.CommentsAggregatedTable;
import app.query.CommentsTable;
import app.query.CommunityProfileKey;
import app.query.CountFunctionsKey;
import app.query.DateScalar;
import app.query.DirectusFilesField;
import app.query.DirectusUsersTable;
import app.query.FloatType;
import app.query.IdType;
import app.query.IntType;
import app.query.JsonType;
import app.query.PlatformsKeys;
import app.query.QueryFields;
import app.query.RomLikesAggregatedCountTable;
import app.query.RomLikesAggregatedTable;
import app.query.RomLikesTable;
import app.query.RomListsAggregatedCountTable;
import app.query.RomListsAggregatedTable;
import app.query.RomListsRomsTable;
import app.query.RomListsTable;
import app.query.RomsTable;
import app.query.StringType;
import app.query.UsersFollowAggregatedCountTable;
import app.query.UsersFollowAggregatedTable;
import app.query.UsersFollowTable;

import com.apollographql.apollo.api.CompiledArgument;
import com.apollographql.apollo.api.CompiledField;
import com.apollographql.apollo.api.CompiledGraphQL;
import com.apollographql.apollo.api.CompiledListType;
import com.apollographql.apollo.api.CompiledNotNullType;
import com.apollographql.apollo.api.CompiledVariable;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import java.util.List;

/**
 * Compiled selection sets for a query about one user ({@code userId}), as seen by {@code viewerId}.
 */
public final class QuerySelections {
    /**
     * Single shared instance with no state of its own, so getQueryFields on it only reads the
     * static queryFields. It is created before the static block runs, and that order does no harm
     * because the implicit constructor touches no field.
     */
    public static final QuerySelections INSTANCE = new QuerySelections();

    /**
     * Each list is public, static and final and is assigned exactly once in the static block
     * below. Several lists have the same field shape but are separate list objects, for example
     * fileFields, romCoverFields, avatarFileFields and userAvatarFileFields. A change to one of
     * them does not reach the others.
     */
    public static final List<CompiledField> countFields;
    public static final List<CompiledField> displayNameFields;
    public static final List<CompiledField> fileFields;
    public static final List<CompiledField> romItemFields;
    public static final List<CompiledField> romsIdFields;
    public static final List<CompiledField> romListFields;
    public static final List<CompiledField> idFields;
    public static final List<CompiledField> romCountFields;
    public static final List<CompiledField> platformFields;
    public static final List<CompiledField> romCoverFields;
    public static final List<CompiledField> romDetailFields;
    public static final List<CompiledField> romLikeFields;
    public static final List<CompiledField> idOnlyFields;
    public static final List<CompiledField> countIdFields;
    public static final List<CompiledField> romLinkFields;
    public static final List<CompiledField> commentFields;
    public static final List<CompiledField> commentIdFields;
    public static final List<CompiledField> commentCountFields;
    public static final List<CompiledField> avatarFileFields;
    public static final List<CompiledField> userFields;
    public static final List<CompiledField> userFollowFields;
    public static final List<CompiledField> followIdFields;
    public static final List<CompiledField> followerCountFields;
    public static final List<CompiledField> userAvatarFileFields;
    public static final List<CompiledField> userAvatarFields;
    public static final List<CompiledField> followUserFields;
    public static final List<CompiledField> followingIdFields;
    public static final List<CompiledField> followingCountFields;
    public static final List<CompiledField> viewerFollowFields;
    public static final List<CompiledField> communityUrlFields;

    /**
     * Returns the root selection set, the same list object on every call. A caller outside the
     * class initializer can only reach this method after initialization has finished, so it never
     * sees the field still unassigned.
     */
    public final List<CompiledField> getQueryFields() {
        return queryFields;
    }

    /**
     * The lists are capped at 5 rom lists, 10 likes, 10 comments and 8 each for followers and
     * following. Each is sorted by -date_created and then -id, so newest first, with id breaking
     * ties. Each paired aggregated field repeats its list's filter with no limit or sort. For a
     * user with 23 qualifying comments, comments returns the 10 newest and commentsCount counts
     * all 23. Edit the two filters of a pair together, or the count and the list will describe
     * different rows.
     */
    public static final List<CompiledField> queryFields;

    /**
     * Holds 8, the same number used as the literal limit on the followers and following root
     * fields.
     */
    public static final int pageSize;

    static {
        // A single nullable Int count. It sits under roms_func in romListFields and reports how
        // many related roms a list has, next to the short preview of its roms.
        countFields = CollectionsKt.listOf(new CompiledField.Builder("count", IntType.Companion.getIntType()).build());
        // Nullable display_name_fa of a platform, selected inside the platform field of
        // romItemFields. platformFields has the identical shape but is a separate list.
        displayNameFields = CollectionsKt.listOf(new CompiledField.Builder("display_name_fa", StringType.Companion.getStringType()).build());
        // File reference with a non-null id, a nullable filename_disk and a non-null
        // filename_download, nested as rom_cover in romItemFields. It must be assigned before
        // romItemFields, because Java rejects reading a blank static final field before it is
        // assigned.
        fileFields = CollectionsKt.listOf(
                new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType())).build(),
                new CompiledField.Builder("filename_disk", StringType.Companion.getStringType()).build(),
                new CompiledField.Builder("filename_download", new CompiledNotNullType(StringType.Companion.getStringType())).build()
        );
        // Compact rom row used in list previews: its id, both titles, the platform name and the
        // cover file. Only id is declared non-null, so titles, platform and cover can come back
        // null.
        romItemFields = CollectionsKt.listOf(
                new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType())).build(),
                new CompiledField.Builder("title_fa", StringType.Companion.getStringType()).build(),
                new CompiledField.Builder("title_en", StringType.Companion.getStringType()).build(),
                new CompiledField.Builder("platform", PlatformsKeys.Companion.getPlatforms()).selections(displayNameFields).build(),
                new CompiledField.Builder("rom_cover", DirectusFilesField.Companion.getDirectusFilesField()).selections(fileFields).build()
        );
        // Wraps romItemFields under roms_id, which is the rom reached through each entry of a
        // list's roms field.
        romsIdFields = CollectionsKt.listOf(new CompiledField.Builder("roms_id", RomsTable.Companion.getTable()).selections(romItemFields).build());
        // Selection for one rom list: its own columns, a roms_func count, and a preview of its
        // roms. The roms arguments come from RomListsTable getters rather than QueryFields. They
        // cap the preview at 4 entries ordered by id, while roms_func carries no such cap. So a
        // list holding 9 roms yields at most 4 preview entries next to its own count.
        romListFields = CollectionsKt.listOf(
                new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType())).build(),
                new CompiledField.Builder("name", StringType.Companion.getStringType()).build(),
                new CompiledField.Builder("description", StringType.Companion.getStringType()).build(),
                new CompiledField.Builder("date_created", DateScalar.Companion.getDateScalar()).build(),
                new CompiledField.Builder("roms_func", CountFunctionsKey.Companion.getCountFunctions()).selections(countFields).build(),
                new CompiledField.Builder("roms", new CompiledListType(RomListsRomsTable.Companion.getRomListsRomsName()))
                        .arguments(CollectionsKt.listOf(
                                new CompiledArgument.Builder(RomListsTable.Companion.getLimitParam36()).value(4).build(),
                                new CompiledArgument.Builder(RomListsTable.Companion.getSortParam35()).value(CollectionsKt.listOf("id")).build()
                        ))
                        .selections(romsIdFields)
                        .build()
        );
        // Int id selected inside an aggregate count. The count { id } shape makes the server
        // return a count of id values instead of the rows themselves.
        idFields = CollectionsKt.listOf(new CompiledField.Builder("id", IntType.Companion.getIntType()).build());
        // Count selection for romListsCount, whose filter matches romLists: status not equal to
        // archived and user_created.id equal to userId.
        romCountFields = CollectionsKt.listOf(new CompiledField.Builder("count", RomListsAggregatedCountTable.Companion.getRomListsAggregatedCountName()).selections(idFields).build());
        // Same shape as displayNameFields, kept as its own list and used for the platform of a
        // liked rom in romDetailFields.
        platformFields = CollectionsKt.listOf(new CompiledField.Builder("display_name_fa", StringType.Companion.getStringType()).build());
        // Cover file for a liked rom, with the same three fields and nullability as fileFields.
        romCoverFields = CollectionsKt.listOf(
                new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType())).build(),
                new CompiledField.Builder("filename_disk", StringType.Companion.getStringType()).build(),
                new CompiledField.Builder("filename_download", new CompiledNotNullType(StringType.Companion.getStringType())).build()
        );
        // Fuller rom selection used only under likedRoms. It adds platform_id, status,
        // community_rating as a Float, and user_group to the titles, platform and cover. As in
        // romItemFields, only id is declared non-null, so every other value may be null in the
        // response.
        romDetailFields = CollectionsKt.listOf(
                new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType())).build(),
                new CompiledField.Builder("title_fa", StringType.Companion.getStringType()).build(),
                new CompiledField.Builder("title_en", StringType.Companion.getStringType()).build(),
                new CompiledField.Builder("platform_id", StringType.Companion.getStringType()).build(),
                new CompiledField.Builder("status", StringType.Companion.getStringType()).build(),
                new CompiledField.Builder("community_rating", FloatType.Companion.getFloatType()).build(),
                new CompiledField.Builder("user_group", StringType.Companion.getStringType()).build(),
                new CompiledField.Builder("platform", PlatformsKeys.Companion.getPlatforms()).selections(platformFields).build(),
                new CompiledField.Builder("rom_cover", DirectusFilesField.Companion.getDirectusFilesField()).selections(romCoverFields).build()
        );
        // One like row: its non-null id, its creation date, and the liked rom expanded with
        // romDetailFields. The date_created selected here is the field the likedRoms sort orders
        // by.
        romLikeFields = CollectionsKt.listOf(
                new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType())).build(),
                new CompiledField.Builder("date_created", DateScalar.Companion.getDateScalar()).build(),
                new CompiledField.Builder("rom", RomsTable.Companion.getTable()).selections(romDetailFields).build()
        );
        // Int id under the likedRomsCount aggregate, a separate list from idFields with the same
        // shape.
        idOnlyFields = CollectionsKt.listOf(new CompiledField.Builder("id", IntType.Companion.getIntType()).build());
        // Count selection for likedRomsCount. Like likedRoms, its filter is only user_created.id
        // equal to userId, with no status condition.
        countIdFields = CollectionsKt.listOf(new CompiledField.Builder("count", RomLikesAggregatedCountTable.Companion.getRomLikesAggregatedCountName()).selections(idOnlyFields).build());
        // Minimal rom reference for a comment: the id and the two titles, with no cover or
        // platform. This keeps each of the up to 10 comment rows small.
        romLinkFields = CollectionsKt.listOf(
                new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType())).build(),
                new CompiledField.Builder("title_fa", StringType.Companion.getStringType()).build(),
                new CompiledField.Builder("title_en", StringType.Companion.getStringType()).build()
        );
        // Comment row with a non-null id and body. content_data uses the JsonType scalar, so it is
        // selected with no sub-fields. rom links back to the commented rom through romLinkFields.
        commentFields = CollectionsKt.listOf(
                new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType())).build(),
                new CompiledField.Builder("body", new CompiledNotNullType(StringType.Companion.getStringType())).build(),
                new CompiledField.Builder("content_type", StringType.Companion.getStringType()).build(),
                new CompiledField.Builder("content_data", JsonType.Companion.getJsonType()).build(),
                new CompiledField.Builder("status", StringType.Companion.getStringType()).build(),
                new CompiledField.Builder("date_created", DateScalar.Companion.getDateScalar()).build(),
                new CompiledField.Builder("rom", RomsTable.Companion.getTable()).selections(romLinkFields).build()
        );
        // Int id under the commentsCount aggregate.
        commentIdFields = CollectionsKt.listOf(new CompiledField.Builder("id", IntType.Companion.getIntType()).build());
        // Count selection for commentsCount. Its filter, like that of comments, keeps only rows
        // whose status is in the list published or approved and whose user_created.id equals
        // userId.
        commentCountFields = CollectionsKt.listOf(new CompiledField.Builder("count", CommentsAggregatedCountTable.Companion.getTable()).selections(commentIdFields).build());
        // Avatar file for a follower, with the same three fields and nullability as fileFields.
        avatarFileFields = CollectionsKt.listOf(
                new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType())).build(),
                new CompiledField.Builder("filename_disk", StringType.Companion.getStringType()).build(),
                new CompiledField.Builder("filename_download", new CompiledNotNullType(StringType.Companion.getStringType())).build()
        );
        // A user's non-null id, nullable title and avatar file. It is selected as user_created in
        // userFollowFields, the user who created the follow row.
        userFields = CollectionsKt.listOf(
                new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType())).build(),
                new CompiledField.Builder("title", StringType.Companion.getStringType()).build(),
                new CompiledField.Builder("avatar", DirectusFilesField.Companion.getDirectusFilesField()).selections(avatarFileFields).build()
        );
        // Follow row for the followers root field. The filter there matches user.id to userId, so
        // user_created holds the other party of each row.
        userFollowFields = CollectionsKt.listOf(
                new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType())).build(),
                new CompiledField.Builder("user_created", DirectusUsersTable.Companion.getDirectusUsersTable()).selections(userFields).build()
        );
        // Int id under the followersCount aggregate.
        followIdFields = CollectionsKt.listOf(new CompiledField.Builder("id", IntType.Companion.getIntType()).build());
        // Count selection for followersCount, filtered on user.id equal to userId like the
        // followers list. followingCountFields uses the same aggregate type but is a separate
        // list.
        followerCountFields = CollectionsKt.listOf(new CompiledField.Builder("count", UsersFollowAggregatedCountTable.Companion.getUsersFollowAggregatedCountTable()).selections(followIdFields).build());
        // Avatar file for a followed user, with the same shape as avatarFileFields.
        userAvatarFileFields = CollectionsKt.listOf(
                new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType())).build(),
                new CompiledField.Builder("filename_disk", StringType.Companion.getStringType()).build(),
                new CompiledField.Builder("filename_download", new CompiledNotNullType(StringType.Companion.getStringType())).build()
        );
        // Same shape as userFields, kept separate and nested under user in followUserFields.
        userAvatarFields = CollectionsKt.listOf(
                new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType())).build(),
                new CompiledField.Builder("title", StringType.Companion.getStringType()).build(),
                new CompiledField.Builder("avatar", DirectusFilesField.Companion.getDirectusFilesField()).selections(userAvatarFileFields).build()
        );
        // Follow row for the following root field. That filter matches user_created.id to userId,
        // so the user side selected here is the other party, the reverse of userFollowFields.
        followUserFields = CollectionsKt.listOf(
                new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType())).build(),
                new CompiledField.Builder("user", DirectusUsersTable.Companion.getDirectusUsersTable()).selections(userAvatarFields).build()
        );
        // Int id under the followingCount aggregate.
        followingIdFields = CollectionsKt.listOf(new CompiledField.Builder("id", IntType.Companion.getIntType()).build());
        // Count selection for followingCount, filtered on user_created.id equal to userId like the
        // following list.
        followingCountFields = CollectionsKt.listOf(new CompiledField.Builder("count", UsersFollowAggregatedCountTable.Companion.getUsersFollowAggregatedCountTable()).selections(followingIdFields).build());
        // Only the follow row's id is selected for currentViewerFollow. An empty result means no
        // row exists created by viewerId that points at userId.
        viewerFollowFields = CollectionsKt.listOf(new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType())).build());
        // Community profile with a non-null id and eight nullable link fields. The
        // communityProfile root field takes at most 1 row sorted by id with no minus sign, so when
        // a user owns several profiles the first in ascending id order is returned.
        communityUrlFields = CollectionsKt.listOf(
                new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType())).build(),
                new CompiledField.Builder("aparat_url", StringType.Companion.getStringType()).build(),
                new CompiledField.Builder("bale_url", StringType.Companion.getStringType()).build(),
                new CompiledField.Builder("discord_url", StringType.Companion.getStringType()).build(),
                new CompiledField.Builder("eitaa_url", StringType.Companion.getStringType()).build(),
                new CompiledField.Builder("instagram_url", StringType.Companion.getStringType()).build(),
                new CompiledField.Builder("telegram_url", StringType.Companion.getStringType()).build(),
                new CompiledField.Builder("twitch_url", StringType.Companion.getStringType()).build(),
                new CompiledField.Builder("youtube_url", StringType.Companion.getStringType()).build()
        );
        // Each root field wraps its row type as a non-null list of non-null items. Each filter is
        // a nested map from column to operator to value, and CompiledVariable placeholders are
        // resolved from the operation's userId and viewerId at execution. The three users_follow
        // fields and the two users_follow_aggregated fields differ only in arguments. Their
        // aliases keep their response keys apart, since GraphQL rejects two fields with the same
        // response key and different arguments. currentViewerFollow puts two conditions in one
        // filter map, so a row must satisfy both.
        queryFields = CollectionsKt.listOf(
                new CompiledField.Builder("rom_lists", new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(RomListsTable.Companion.getRomListsName()))))
                        .alias("romLists")
                        .arguments(CollectionsKt.listOf(
                                new CompiledArgument.Builder(QueryFields.Companion.getFilterParam1())
                                        .value(MapsKt.mapOf(
                                                TuplesKt.to("status", MapsKt.mapOf(TuplesKt.to("_neq", "archived"))),
                                                TuplesKt.to("user_created", MapsKt.mapOf(
                                                        TuplesKt.to("id", MapsKt.mapOf(
                                                                TuplesKt.to("_eq", new CompiledVariable("userId"))
                                                        ))
                                                ))
                                        ))
                                        .build(),
                                new CompiledArgument.Builder(QueryFields.Companion.getLimitParam4()).value(5).build(),
                                new CompiledArgument.Builder(QueryFields.Companion.getSortParam3())
                                        .value(CollectionsKt.listOf("-date_created", "-id"))
                                        .build()
                        ))
                        .selections(romListFields)
                        .build(),
                new CompiledField.Builder("rom_lists_aggregated", new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(RomListsAggregatedTable.Companion.getRomListsAggregatedName()))))
                        .alias("romListsCount")
                        .arguments(CollectionsKt.listOf(
                                new CompiledArgument.Builder(QueryFields.Companion.getFilterParam1())
                                        .value(MapsKt.mapOf(
                                                TuplesKt.to("status", MapsKt.mapOf(TuplesKt.to("_neq", "archived"))),
                                                TuplesKt.to("user_created", MapsKt.mapOf(
                                                        TuplesKt.to("id", MapsKt.mapOf(
                                                                TuplesKt.to("_eq", new CompiledVariable("userId"))
                                                        ))
                                                ))
                                        ))
                                        .build()
                        ))
                        .selections(romCountFields)
                        .build(),
                new CompiledField.Builder("rom_likes", new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(RomLikesTable.Companion.getRomLikesName()))))
                        .alias("likedRoms")
                        .arguments(CollectionsKt.listOf(
                                new CompiledArgument.Builder(QueryFields.Companion.getFilterParam1())
                                        .value(MapsKt.mapOf(TuplesKt.to("user_created", MapsKt.mapOf(
                                                TuplesKt.to("id", MapsKt.mapOf(
                                                        TuplesKt.to("_eq", new CompiledVariable("userId"))
                                                ))
                                        ))))
                                        .build(),
                                new CompiledArgument.Builder(QueryFields.Companion.getLimitParam4()).value(10).build(),
                                new CompiledArgument.Builder(QueryFields.Companion.getSortParam3())
                                        .value(CollectionsKt.listOf("-date_created", "-id"))
                                        .build()
                        ))
                        .selections(romLikeFields)
                        .build(),
                new CompiledField.Builder("rom_likes_aggregated", new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(RomLikesAggregatedTable.Companion.getRomLikesAggregatedName()))))
                        .alias("likedRomsCount")
                        .arguments(CollectionsKt.listOf(
                                new CompiledArgument.Builder(QueryFields.Companion.getFilterParam1())
                                        .value(MapsKt.mapOf(TuplesKt.to("user_created", MapsKt.mapOf(
                                                TuplesKt.to("id", MapsKt.mapOf(
                                                        TuplesKt.to("_eq", new CompiledVariable("userId"))
                                                ))
                                        ))))
                                        .build()
                        ))
                        .selections(countIdFields)
                        .build(),
                new CompiledField.Builder("comments", new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(CommentsTable.Companion.getTable()))))
                        .arguments(CollectionsKt.listOf(
                                new CompiledArgument.Builder(QueryFields.Companion.getFilterParam1())
                                        .value(MapsKt.mapOf(
                                                TuplesKt.to("status", MapsKt.mapOf(TuplesKt.to("_in", CollectionsKt.listOf("published", "approved")))),
                                                TuplesKt.to("user_created", MapsKt.mapOf(
                                                        TuplesKt.to("id", MapsKt.mapOf(
                                                                TuplesKt.to("_eq", new CompiledVariable("userId"))
                                                        ))
                                                ))
                                        ))
                                        .build(),
                                new CompiledArgument.Builder(QueryFields.Companion.getLimitParam4()).value(10).build(),
                                new CompiledArgument.Builder(QueryFields.Companion.getSortParam3())
                                        .value(CollectionsKt.listOf("-date_created", "-id"))
                                        .build()
                        ))
                        .selections(commentFields)
                        .build(),
                new CompiledField.Builder("comments_aggregated", new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(CommentsAggregatedTable.Companion.getTable()))))
                        .alias("commentsCount")
                        .arguments(CollectionsKt.listOf(
                                new CompiledArgument.Builder(QueryFields.Companion.getFilterParam1())
                                        .value(MapsKt.mapOf(
                                                TuplesKt.to("status", MapsKt.mapOf(TuplesKt.to("_in", CollectionsKt.listOf("published", "approved")))),
                                                TuplesKt.to("user_created", MapsKt.mapOf(
                                                        TuplesKt.to("id", MapsKt.mapOf(
                                                                TuplesKt.to("_eq", new CompiledVariable("userId"))
                                                        ))
                                                ))
                                        ))
                                        .build()
                        ))
                        .selections(commentCountFields)
                        .build(),
                new CompiledField.Builder("users_follow", new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(UsersFollowTable.Companion.getUsersFollowTable()))))
                        .alias("followers")
                        .arguments(CollectionsKt.listOf(
                                new CompiledArgument.Builder(QueryFields.Companion.getFilterParam1())
                                        .value(MapsKt.mapOf(TuplesKt.to("user", MapsKt.mapOf(
                                                TuplesKt.to("id", MapsKt.mapOf(
                                                        TuplesKt.to("_eq", new CompiledVariable("userId"))
                                                ))
                                        ))))
                                        .build(),
                                new CompiledArgument.Builder(QueryFields.Companion.getLimitParam4()).value(8).build(),
                                new CompiledArgument.Builder(QueryFields.Companion.getSortParam3())
                                        .value(CollectionsKt.listOf("-date_created", "-id"))
                                        .build()
                        ))
                        .selections(userFollowFields)
                        .build(),
                new CompiledField.Builder("users_follow_aggregated", new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(UsersFollowAggregatedTable.Companion.getUsersFollowAggregatedTable()))))
                        .alias("followersCount")
                        .arguments(CollectionsKt.listOf(
                                new CompiledArgument.Builder(QueryFields.Companion.getFilterParam1())
                                        .value(MapsKt.mapOf(TuplesKt.to("user", MapsKt.mapOf(
                                                TuplesKt.to("id", MapsKt.mapOf(
                                                        TuplesKt.to("_eq", new CompiledVariable("userId"))
                                                ))
                                        ))))
                                        .build()
                        ))
                        .selections(followerCountFields)
                        .build(),
                new CompiledField.Builder("users_follow", new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(UsersFollowTable.Companion.getUsersFollowTable()))))
                        .alias("following")
                        .arguments(CollectionsKt.listOf(
                                new CompiledArgument.Builder(QueryFields.Companion.getFilterParam1())
                                        .value(MapsKt.mapOf(TuplesKt.to("user_created", MapsKt.mapOf(
                                                TuplesKt.to("id", MapsKt.mapOf(
                                                        TuplesKt.to("_eq", new CompiledVariable("userId"))
                                                ))
                                        ))))
                                        .build(),
                                new CompiledArgument.Builder(QueryFields.Companion.getLimitParam4()).value(8).build(),
                                new CompiledArgument.Builder(QueryFields.Companion.getSortParam3())
                                        .value(CollectionsKt.listOf("-date_created", "-id"))
                                        .build()
                        ))
                        .selections(followUserFields)
                        .build(),
                new CompiledField.Builder("users_follow_aggregated", new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(UsersFollowAggregatedTable.Companion.getUsersFollowAggregatedTable()))))
                        .alias("followingCount")
                        .arguments(CollectionsKt.listOf(
                                new CompiledArgument.Builder(QueryFields.Companion.getFilterParam1())
                                        .value(MapsKt.mapOf(TuplesKt.to("user_created", MapsKt.mapOf(
                                                TuplesKt.to("id", MapsKt.mapOf(
                                                        TuplesKt.to("_eq", new CompiledVariable("userId"))
                                                ))
                                        ))))
                                        .build()
                        ))
                        .selections(followingCountFields)
                        .build(),
                new CompiledField.Builder("users_follow", new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(UsersFollowTable.Companion.getUsersFollowTable()))))
                        .alias("currentViewerFollow")
                        .arguments(CollectionsKt.listOf(
                                new CompiledArgument.Builder(QueryFields.Companion.getFilterParam1())
                                        .value(MapsKt.mapOf(
                                                TuplesKt.to("user_created", MapsKt.mapOf(
                                                        TuplesKt.to("id", MapsKt.mapOf(
                                                                TuplesKt.to("_eq", new CompiledVariable("viewerId"))
                                                        ))
                                                )),
                                                TuplesKt.to("user", MapsKt.mapOf(
                                                        TuplesKt.to("id", MapsKt.mapOf(
                                                                TuplesKt.to("_eq", new CompiledVariable("userId"))
                                                        ))
                                                ))
                                        ))
                                        .build(),
                                new CompiledArgument.Builder(QueryFields.Companion.getLimitParam4()).value(1).build()
                        ))
                        .selections(viewerFollowFields)
                        .build(),
                new CompiledField.Builder("community_profile", new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(CommunityProfileKey.Companion.getCommunityProfile()))))
                        .alias("communityProfile")
                        .arguments(CollectionsKt.listOf(
                                new CompiledArgument.Builder(QueryFields.Companion.getFilterParam1())
                                        .value(MapsKt.mapOf(TuplesKt.to("owner", MapsKt.mapOf(
                                                TuplesKt.to("id", MapsKt.mapOf(
                                                        TuplesKt.to("_eq", new CompiledVariable("userId"))
                                                ))
                                        ))))
                                        .build(),
                                new CompiledArgument.Builder(QueryFields.Companion.getLimitParam4()).value(1).build(),
                                new CompiledArgument.Builder(QueryFields.Companion.getSortParam3())
                                        .value(CollectionsKt.listOf("id"))
                                        .build()
                        ))
                        .selections(communityUrlFields)
                        .build()
        );
        // Assigned last. The limit of 8 in queryFields is a separate literal, so changing pageSize
        // alone does not change the followers or following limits.
        pageSize = 8;
    }

}
