/*
 * Maps the liked-roms count object of a profile overview to and from
 * GetCommunityProfileOverviewQuery.LikedRomsCount. Its single count field is itself an object,
 * which is handed to IdOnlyAdapter4. Both methods run inside an object the caller has already
 * opened.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetCommunityProfileOverviewQuery

object CountAdapter9 : Adapter<GetCommunityProfileOverviewQuery.LikedRomsCount> {
  val RESPONSE_NAMES: List<String> = listOf("count")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityProfileOverviewQuery.LikedRomsCount {
    var count: GetCommunityProfileOverviewQuery.Count1? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // obj() opens and closes the nested count object around IdOnlyAdapter4, and nullable()
        // turns a JSON null into a null count instead of failing.
        0 -> count = IdOnlyAdapter4.obj().nullable().fromJson(reader, customScalarAdapters)

        else -> break
      }
    }

    return GetCommunityProfileOverviewQuery.LikedRomsCount(
	count = count
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetCommunityProfileOverviewQuery.LikedRomsCount,
  ) {
    writer.name("count")
    IdOnlyAdapter4.obj().nullable().toJson(writer, customScalarAdapters, value.count)
  }
}
