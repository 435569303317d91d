/*
 * Reads and writes the comment aggregate of GetCommunityRomCommentsQuery, passing its single
 * optional count object to IdOnlyAdapter2, so an empty object yields Comments_aggregated(count =
 * null).
 */
package app.graphql.adapter

import app.query2.GetCommunityRomCommentsQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

object CountAdapter5 : Adapter<GetCommunityRomCommentsQuery.Comments_aggregated> {
  val FIELD_NAMES: List<String> = listOf("count")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetCommunityRomCommentsQuery.Comments_aggregated {
    var count: GetCommunityRomCommentsQuery.Count? = null
    loop@while(true) {
      when (reader.selectName(FIELD_NAMES)) {
        // obj() opens and closes the nested object around IdOnlyAdapter2, which does not do so
        // itself; nullable() lets a JSON null count become null.
        0 -> count = IdOnlyAdapter2.obj().nullable().fromJson(reader,
            customScalarAdapters)
        else -> break@loop
      }
    }
    return GetCommunityRomCommentsQuery.Comments_aggregated(
      count = count
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetCommunityRomCommentsQuery.Comments_aggregated,
  ) {
    writer.name("count")
    IdOnlyAdapter2.obj().nullable().toJson(writer, customScalarAdapters, value.count)
  }
}
