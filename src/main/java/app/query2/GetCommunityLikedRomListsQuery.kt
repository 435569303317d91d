/*
 * Defines a paged GraphQL query for the ROM lists a user has liked, along with a total count of
 * those likes. The variables are written by ItemsQueryVariablesAdapter. The JSON response is
 * parsed into the nested Data classes by the companion's adapter. document(), name() and id()
 * identify the operation sent to the server.
 */
package app.query2

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import app.graphql.adapter.ItemsQueryVariablesAdapter
import app.graphql.adapter.RomListLikesAdapter
import app.query.QueryFields
import app.query3.RomQueries

/**
 * userId goes into the filter of both root fields, while limit and offset only page
 * rom_list_likes, so the aggregate counts every like.
 */
data class GetCommunityLikedRomListsQuery(
  val userId: String,
  val limit: Int,
  val offset: Int,
) : Query<GetCommunityLikedRomListsQuery.Data> {
  override fun adapter(): Adapter<Data> = adapter

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaults: Boolean,
  ) {
    // Writing the variables is delegated to the shared adapter, and withDefaults is passed through
    // unchanged.
    ItemsQueryVariablesAdapter.writeVariables(writer, this, customScalarAdapters, withDefaults)
  }

  override fun id(): String =
      "3aee89ed8b319308e076a66b4d14bf33c316c479456bc6b8040ea2eb42dd49d1"

  override fun document(): String = Companion.document()

  override fun name(): String = "GetCommunityLikedRomLists"

  override fun rootField(): CompiledField = dataField

  /**
   * rom_list_likes_aggregated comes back as a list, and the like total sits in count.id of its
   * entry.
   */
  data class Data(
    val rom_list_likes: List<Rom_list_like>,
    val rom_list_likes_aggregated: List<Rom_list_likes_aggregated>,
  ) : Query.Data

  data class Rom_list_like(
    val id: String,
    val rom_list: Rom_list?,
  )

  data class Rom_list(
    val id: String,
    val name: String?,
    val description: String?,
    val date_created: Any?,
    val roms_func: Roms_func?,
    val roms: List<Rom>?,
  )

  /**
   * count is the full number of ROMs in the list, while roms holds at most four entries because
   * the document asks for roms(limit: 4).
   */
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
    val rom_cover: Rom_cover?,
  )

  data class Rom_cover(
    val id: String,
    val filename_disk: String?,
    val filename_download: String,
  )

  data class Rom_list_likes_aggregated(
    val count: Count?,
  )

  data class Count(
    val id: Int?,
  )

  companion object {
    /**
     * obj() wraps the adapter so it reads and writes Data as a JSON object.
     */
    val adapter: Adapter<Data> = RomListLikesAdapter.obj()

    val dataField: CompiledField = CompiledField.Builder("data",
        QueryFields.queryTable).selections(RomQueries.romLikesFields).build()

    /**
     * Results are sorted by date_created descending, with ties broken by descending id, so offset
     * paging sees a fixed order.
     */
    fun document(): String =
        "query GetCommunityLikedRomLists(\$userId: ID!, \$limit: Int!, \$offset: Int!) { rom_list_likes(limit: \$limit, offset: \$offset, sort: [\"-date_created\",\"-id\"], filter: { user_created: { id: { _eq: \$userId }  }  } ) { id rom_list { id name description date_created roms_func { count } roms(limit: 4) { roms_id { id title_fa title_en rom_cover { id filename_disk filename_download } } } } } rom_list_likes_aggregated(filter: { user_created: { id: { _eq: \$userId }  }  } ) { count { id } } }"
  }
}
