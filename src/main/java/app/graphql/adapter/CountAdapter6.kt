/*
 * Reads and writes the aggregate object of the liked-roms query. Its single key, count, holds a
 * nested object handled by IntIdAdapter3 through the obj() and nullable() wrappers, so an absent
 * or JSON null count gives a null count, and writing a null count emits JSON null.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetCommunityLikedRomsQuery

object CountAdapter6 : Adapter<GetCommunityLikedRomsQuery.Rom_likes_aggregated> {
    val FIELD_NAMES = listOf("count")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityLikedRomsQuery.Rom_likes_aggregated {
      var _count: GetCommunityLikedRomsQuery.Count? = null
      while(true) {
        when (reader.selectName(FIELD_NAMES)) {
          // If count appears more than once, the last value read wins.
          0 -> _count = IntIdAdapter3.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetCommunityLikedRomsQuery.Rom_likes_aggregated(
        count = _count
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCommunityLikedRomsQuery.Rom_likes_aggregated) {
      writer.name("count")
      IntIdAdapter3.obj().nullable().toJson(writer, customScalarAdapters, value.count)
    }
  }
