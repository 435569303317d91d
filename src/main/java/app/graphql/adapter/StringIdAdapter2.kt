/*
 * Reads and writes the OnBlock_published_soon_placeholder object of GetHomeQuery, which carries
 * only a required string "id".
 */
package app.graphql.adapter

import app.query2.GetHomeQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField

object StringIdAdapter2 : Adapter<GetHomeQuery.OnBlock_published_soon_placeholder> {
    val FIELD_NAMES = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetHomeQuery.OnBlock_published_soon_placeholder {
      var id: String? = null

      while (true) {
        when (reader.selectName(FIELD_NAMES)) {
          // Only index 0 is handled, so the loop ends on any other result from selectName; a later
          // duplicate "id" replaces an earlier one.
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // If the object has no "id", missingField raises an error, so this object is not built with
      // a null id.
      return GetHomeQuery.OnBlock_published_soon_placeholder(
        id ?: missingField(reader, "id")
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetHomeQuery.OnBlock_published_soon_placeholder) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
}
