package app.graphql.adapter

import app.graphql.Adapter
import app.graphql.Adapters
import app.graphql.CustomScalarAdapters
import app.graphql.JsonReader
import app.graphql.JsonWriter
import app.query2.GetCommunityLikedRomsQuery

/**
 * Wraps the aggregated like count. count is read by IntIdAdapter3 and stays null when the key is
 * absent, so a missing aggregate is not an error.
 */
object CountAdapter6 : Adapter<GetCommunityLikedRomsQuery.RomLikesAggregated> {
    val FIELD_NAMES = listOf("count")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityLikedRomsQuery.RomLikesAggregated {
      var _count: GetCommunityLikedRomsQuery.Count? = null
      while(true) {
        when (reader.selectName(FIELD_NAMES)) {
          0 -> _count = Adapters.nullable(IntIdAdapter3.obj()).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetCommunityLikedRomsQuery.RomLikesAggregated(
        count = _count
      )
    }

    /**
     * The writer must already be inside an object, because only the key and its value are written.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCommunityLikedRomsQuery.RomLikesAggregated) {
      writer.name("count")
      Adapters.nullable(IntIdAdapter3.obj()).toJson(writer, customScalarAdapters, value.count)
    }
  }
