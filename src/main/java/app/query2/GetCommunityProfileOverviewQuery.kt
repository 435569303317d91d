/*
 * Builds one GraphQL query that loads a user's community profile overview in a single request. It
 * fetches recent rom lists, liked roms, comments, followers, followed users, matching aggregate
 * counts, whether a given viewer follows the user, and the user's social links. The query object
 * holds the two variables and passes itself to UserInputAdapter when the client serializes
 * variables. It also exposes the query text, a fixed id string and the root field built in the
 * companion. Responses are read through the companion's ADAPTER into Data, whose nested classes
 * mirror each aliased selection.
 */
package app.query2

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import app.graphql.adapter.CommunityProfileAdapter3
import app.graphql.adapter.UserInputAdapter
import app.query.QueryFields
import app.query3.QuerySelections

/**
 * As a data class, two instances with equal userId and viewerId compare equal; viewerId is
 * Optional, so it can be left absent.
 */
data class GetCommunityProfileOverviewQuery(
  val userId: String,
  val viewerId: Optional<String>,
) : Query<GetCommunityProfileOverviewQuery.Data> {
  override fun adapter(): Adapter<Data> = Companion.ADAPTER

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaults: Boolean,
  ) {
    // writeInput receives the whole query instance rather than single fields, and withDefaults is
    // passed on as formArray.
    UserInputAdapter.writeInput(
      writer = writer,
      value = this,
      customScalarAdapters = customScalarAdapters,
      formArray = withDefaults
    )
  }

  /**
   * Returns a constant string that is not computed from document(), so editing the query text
   * leaves it unchanged.
   */
  override fun id(): String = "b6122a8be4674d3186af516e05ac41bdf88718069e2b33900a77a5ba49dc7275"

  override fun document(): String = Companion.document()

  override fun name(): String = "GetCommunityProfileOverview"

  override fun rootField(): CompiledField = DATA_FIELD

  companion object {
    val VERSION: Int = 8

    val DATA_FIELD: CompiledField = CompiledField.Builder("data", QueryFields.queryTable)
        .selections(QuerySelections.queryFields)
        .build()

    val ADAPTER: Adapter<Data> = CommunityProfileAdapter3.obj()

    /**
     * Each alias fetches a capped page: 5 rom lists with 4 roms each, 10 likes, 10 comments, 8
     * followers and 8 followed users. Pages are sorted newest first with id breaking ties, and
     * each has an aggregated twin using the same filter, so the total survives the cap. Followers
     * match rows whose user is $userId, following matches rows whose user_created is $userId, and
     * currentViewerFollow needs both user = $userId and user_created = $viewerId.
     */
    fun document(): String =
      "query GetCommunityProfileOverview(\$userId: ID!, \$viewerId: ID) { romLists: rom_lists(limit: 5, sort: [\"-date_created\",\"-id\"], filter: { user_created: { id: { _eq: \$userId }  }  status: { _neq: \"archived\" }  } ) { id name description date_created roms_func { count } roms(limit: 4, sort: [\"id\"]) { roms_id { id title_fa title_en platform { display_name_fa } rom_cover { id filename_disk filename_download } } } } romListsCount: rom_lists_aggregated(filter: { user_created: { id: { _eq: \$userId }  }  status: { _neq: \"archived\" }  } ) { count { id } } likedRoms: rom_likes(limit: 10, sort: [\"-date_created\",\"-id\"], filter: { user_created: { id: { _eq: \$userId }  }  } ) { id date_created rom { id title_fa title_en platform_id status community_rating user_group platform { display_name_fa } rom_cover { id filename_disk filename_download } } } likedRomsCount: rom_likes_aggregated(filter: { user_created: { id: { _eq: \$userId }  }  } ) { count { id } } comments(limit: 10, sort: [\"-date_created\",\"-id\"], filter: { user_created: { id: { _eq: \$userId }  }  status: { _in: [\"published\",\"approved\"] }  } ) { id body content_type content_data status date_created rom { id title_fa title_en } } commentsCount: comments_aggregated(filter: { user_created: { id: { _eq: \$userId }  }  status: { _in: [\"published\",\"approved\"] }  } ) { count { id } } followers: users_follow(limit: 8, sort: [\"-date_created\",\"-id\"], filter: { user: { id: { _eq: \$userId }  }  } ) { id user_created { id title avatar { id filename_disk filename_download } } } followersCount: users_follow_aggregated(filter: { user: { id: { _eq: \$userId }  }  } ) { count { id } } following: users_follow(limit: 8, sort: [\"-date_created\",\"-id\"], filter: { user_created: { id: { _eq: \$userId }  }  } ) { id user { id title avatar { id filename_disk filename_download } } } followingCount: users_follow_aggregated(filter: { user_created: { id: { _eq: \$userId }  }  } ) { count { id } } currentViewerFollow: users_follow(limit: 1, filter: { user: { id: { _eq: \$userId }  }  user_created: { id: { _eq: \$viewerId }  }  } ) { id } communityProfile: community_profile(limit: 1, sort: [\"id\"], filter: { owner: { id: { _eq: \$userId }  }  } ) { id aparat_url bale_url discord_url eitaa_url instagram_url telegram_url twitch_url youtube_url } }"
  }

  /**
   * Every field is a list, including the aggregates and single-row selections. A count arrives as
   * the first entry: a user with 12 lists gets romListsCount = [RomListsCount(Count(12))], while
   * romLists holds at most 5.
   */
  data class Data(
    val romLists: List<RomList>,
    val romListsCount: List<RomListsCount>,
    val likedRoms: List<LikedRom>,
    val likedRomsCount: List<LikedRomsCount>,
    val comments: List<Comment>,
    val commentsCount: List<CommentsCount>,
    val followers: List<Follower>,
    val followersCount: List<FollowersCount>,
    val following: List<Following>,
    val followingCount: List<FollowingCount>,
    val currentViewerFollow: List<CurrentViewerFollow>,
    val communityProfile: List<CommunityProfile>,
  ) : Query.Data

  /**
   * roms_func.count gives the total roms in the list, while roms holds at most 4, sorted by id.
   */
  data class RomList(
    val id: String,
    val name: String?,
    val description: String?,
    val date_created: Any?,
    val roms_func: Roms_func?,
    val roms: List<Rom?>?,
  )

  data class Roms_func(
    val count: Int?,
  )

  data class Rom(
    val roms_id: Roms_id?,
  )

  data class Roms_id(
    val id: String,
    val title_fa: String?,
    val title_en: String?,
    val platform: Platform?,
    val rom_cover: Rom_cover?,
  )

  data class Platform(
    val display_name_fa: String?,
  )

  /**
   * filename_download is non-null, but filename_disk may be null.
   */
  data class Rom_cover(
    val id: String,
    val filename_disk: String?,
    val filename_download: String,
  )

  data class RomListsCount(
    val count: Count?,
  )

  /**
   * id holds the number of ids counted by the aggregate, not an identifier.
   */
  data class Count(
    val id: Int?,
  )

  /**
   * date_created is typed Any?, so callers must check its runtime type before use.
   */
  data class LikedRom(
    val id: String,
    val date_created: Any?,
    val rom: Rom1?,
  )

  /**
   * Same rom entity as Roms_id with a wider field set; each selection gets its own class, so
   * Rom_cover and Rom_cover1 are not interchangeable.
   */
  data class Rom1(
    val id: String,
    val title_fa: String?,
    val title_en: String?,
    val platform_id: String?,
    val status: String?,
    val community_rating: Double?,
    val user_group: String?,
    val platform: Platform1?,
    val rom_cover: Rom_cover1?,
  )

  data class Platform1(
    val display_name_fa: String?,
  )

  data class Rom_cover1(
    val id: String,
    val filename_disk: String?,
    val filename_download: String,
  )

  data class LikedRomsCount(
    val count: Count1?,
  )

  data class Count1(
    val id: Int?,
  )

  /**
   * Only comments with status published or approved are returned, and commentsCount uses the same
   * filter.
   */
  data class Comment(
    val id: String,
    val body: String,
    val content_type: String?,
    val content_data: Any?,
    val status: String?,
    val date_created: Any?,
    val rom: Rom2?,
  )

  data class Rom2(
    val id: String,
    val title_fa: String?,
    val title_en: String?,
  )

  data class CommentsCount(
    val count: Count2?,
  )

  data class Count2(
    val id: Int?,
  )

  /**
   * user_created here is the follower, since the filter matches on user.
   */
  data class Follower(
    val id: String,
    val user_created: User_created?,
  )

  data class User_created(
    val id: String,
    val title: String?,
    val avatar: Avatar?,
  )

  data class Avatar(
    val id: String,
    val filename_disk: String?,
    val filename_download: String,
  )

  data class FollowersCount(
    val count: Count3?,
  )

  data class Count3(
    val id: Int?,
  )

  /**
   * user here is the followed account, since the filter matches on user_created.
   */
  data class Following(
    val id: String,
    val user: User?,
  )

  data class User(
    val id: String,
    val title: String?,
    val avatar: Avatar1?,
  )

  data class Avatar1(
    val id: String,
    val filename_disk: String?,
    val filename_download: String,
  )

  data class FollowingCount(
    val count: Count4?,
  )

  data class Count4(
    val id: Int?,
  )

  /**
   * A non-empty list means a follow row exists from viewerId to userId.
   */
  data class CurrentViewerFollow(
    val id: String,
  )

  /**
   * Only the first profile by id is fetched, so the list has at most one entry, and any url may be
   * null.
   */
  data class CommunityProfile(
    val id: String,
    val aparat_url: String?,
    val bale_url: String?,
    val discord_url: String?,
    val eitaa_url: String?,
    val instagram_url: String?,
    val telegram_url: String?,
    val twitch_url: String?,
    val youtube_url: String?,
  )
}
