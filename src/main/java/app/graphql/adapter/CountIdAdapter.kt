/*
 * Converts GetCommunityProfileOverviewQuery.Count to and from JSON through a single nullable
 * integer field named "id". fromJson scans the object's fields to build the value, and toJson
 * writes the same key back.
 */
package app.graphql.adapter

import app.query2.GetCommunityProfileOverviewQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

object CountIdAdapter : Adapter<GetCommunityProfileOverviewQuery.Count> {
    val FIELD_NAMES = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityProfileOverviewQuery.Count {
      // Stays null when "id" is absent or JSON null, and Count is then built with null rather than
      // failing, since no missingField check applies here.
      var count: Int? = null

      while (true) {
        when (reader.selectName(FIELD_NAMES)) {
          0 -> count = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return GetCommunityProfileOverviewQuery.Count(
        count
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCommunityProfileOverviewQuery.Count) {
      writer.name("id")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.id)
    }
}
