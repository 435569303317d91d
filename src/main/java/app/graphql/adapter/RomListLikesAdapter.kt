/*
 * Converts the data of GetCommunityLikedRomListsQuery, which is two required lists: RomListAdapter
 * parses rom_list_likes element by element, and CountAdapter3 parses rom_list_likes_aggregated.
 * Both are read in any key order and written back in list order.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField

import app.query2.GetCommunityLikedRomListsQuery

internal object RomListLikesAdapter : Adapter<GetCommunityLikedRomListsQuery.Data> {
  val RESPONSE_NAMES: List<String> = listOf(
    "rom_list_likes",
    "rom_list_likes_aggregated"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityLikedRomListsQuery.Data {
    var romListLikes: List<GetCommunityLikedRomListsQuery.Rom_list_like>? = null
    var romListLikesAggregated: List<GetCommunityLikedRomListsQuery.Rom_list_likes_aggregated>? = null
    // Each when branch consumes a whole array before the next selectName call, and indices 0 and 1
    // follow the order of RESPONSE_NAMES.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> romListLikes = RomListAdapter.obj().list().fromJson(reader, customScalarAdapters)
        1 -> romListLikesAggregated = CountAdapter3.obj().list().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The missingField checks run in argument order, so when both keys are absent the error names
    // rom_list_likes first; an empty array satisfies either check.
    return GetCommunityLikedRomListsQuery.Data(
      rom_list_likes = romListLikes ?: missingField(reader, "rom_list_likes"),
      rom_list_likes_aggregated = romListLikesAggregated ?: missingField(reader, "rom_list_likes_aggregated")
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCommunityLikedRomListsQuery.Data) {
    writer.name("rom_list_likes")
    RomListAdapter.obj().list().toJson(writer, customScalarAdapters, value.rom_list_likes)
    writer.name("rom_list_likes_aggregated")
    CountAdapter3.obj().list().toJson(writer, customScalarAdapters, value.rom_list_likes_aggregated)
  }
}
