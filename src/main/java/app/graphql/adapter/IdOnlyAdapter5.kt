/*
 * Reads and writes the CurrentViewerFollow object of GetCommunityProfileOverviewQuery, which
 * carries one required string "id".
 */
package app.graphql.adapter

import app.query2.GetCommunityProfileOverviewQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField

object IdOnlyAdapter5 : Adapter<GetCommunityProfileOverviewQuery.CurrentViewerFollow> {
    val FIELD_NAMES = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityProfileOverviewQuery.CurrentViewerFollow {
      var id: String? = null

      // The loop exits on any selectName result other than 0; if "id" appears twice, the later
      // value overwrites the earlier one.
      while (true) {
        when (reader.selectName(FIELD_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A response without "id" leaves it null here, and missingField then raises an error rather
      // than building an object with no id.
      return GetCommunityProfileOverviewQuery.CurrentViewerFollow(
        id ?: missingField(reader, "id")
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCommunityProfileOverviewQuery.CurrentViewerFollow) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
}
