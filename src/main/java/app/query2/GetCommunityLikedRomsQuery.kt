/*
 * Defines a GraphQL query that fetches, in one request, a page of ROMs a user has liked, the total
 * count of their likes and their community profile links. The data class holds the variables,
 * which serializeVariables hands to PaginationVariablesAdapter. document() supplies the text built
 * by query(), and adapter() returns the companion's operation adapter, which parses the response
 * into Data.
 */
package app.query2

import com.apollographql.apollo.api.obj
import app.graphql.adapter.PaginationVariablesAdapter
import app.graphql.adapter.RomLikesAdapter3
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import app.query.QueryFields
import app.query3.UserProfileQueries

data class GetCommunityLikedRomsQuery(
  val userId: String,
  val limit: Int,
  val offset: Int,
) : Query<GetCommunityLikedRomsQuery.Data> {
  /**
   * Mirrors the query's three root selections, with communityProfile being the alias for
   * community_profile.
   */
  data class Data(
    val rom_likes: List<Rom_like>,
    val rom_likes_aggregated: List<Rom_likes_aggregated>,
    val communityProfile: List<CommunityProfile>,
  ) : Query.Data

  /**
   * date_created is typed Any? so its scalar value reaches callers as the parser produces it.
   */
  data class Rom_like(
    val id: String,
    val date_created: Any?,
    val rom: Rom?,
  )

  data class Rom(
    val id: String,
    val title_fa: String?,
    val title_en: String?,
    val platform_id: String?,
    val status: String?,
    val community_rating: Double?,
    val user_group: String?,
    val platform: Platform?,
    val rom_cover: Rom_cover?,
  )

  data class Platform(
    val display_name_fa: String?,
  )

  data class Rom_cover(
    val id: String,
    val filename_disk: String?,
    val filename_download: String,
  )

  /**
   * The aggregate uses the user filter without limit or offset, so it counts all of the user's
   * likes, not just the current page.
   */
  data class Rom_likes_aggregated(
    val count: Count?,
  )

  data class Count(
    val id: Int?,
  )

  data class CommunityProfile(
    val aparat_url: String?,
    val bale_url: String?,
    val discord_url: String?,
    val eitaa_url: String?,
    val instagram_url: String?,
    val telegram_url: String?,
    val twitch_url: String?,
    val youtube_url: String?,
  )

  override fun name(): String = "GetCommunityLikedRoms"

  override fun rootField(): CompiledField = dataField

  override fun document(): String = query()

  override fun adapter(): Adapter<Data> = operation

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaults: Boolean,
  ) = PaginationVariablesAdapter.writeVariables(writer, this, customScalarAdapters, withDefaults)

  override fun id(): String = "b489ada1aa6a1530aa2338b9e5a538acc6b1a4856030e78fcd2e314035389f14"

  companion object {
    // Root "data" field with the selections of this query.
    val dataField: CompiledField = CompiledField.Builder("data", QueryFields.queryTable)
      .selections(UserProfileQueries.profileFields)
      .build()

    /**
     * A Kotlin raw string cannot escape a dollar sign, so each ${"$"} inserts a literal $ for a
     * GraphQL variable, and trimMargin strips the leading | margin. Sorting on -date_created, then
     * -id, lists newest first, with id breaking ties so that offset pages keep a fixed order. The
     * profile selection has limit 1, so its list holds at most one entry.
     */
    fun query(): String = """
        |query GetCommunityLikedRoms(${"$"}userId: ID!, ${"$"}limit: Int!, ${"$"}offset: Int!) { rom_likes(limit: ${"$"}limit, offset: ${"$"}offset, sort: ["-date_created","-id"], filter: { user_created: { id: { _eq: ${"$"}userId }  }  } ) { id date_created rom { id title_fa title_en platform_id status community_rating user_group platform { display_name_fa } rom_cover { id filename_disk filename_download } } } rom_likes_aggregated(filter: { user_created: { id: { _eq: ${"$"}userId }  }  } ) { count { id } } communityProfile: community_profile(limit: 1, filter: { owner: { id: { _eq: ${"$"}userId }  }  } ) { aparat_url bale_url discord_url eitaa_url instagram_url telegram_url twitch_url youtube_url } }
      """.trimMargin()

    val operation = RomLikesAdapter3.obj()
  }
}
