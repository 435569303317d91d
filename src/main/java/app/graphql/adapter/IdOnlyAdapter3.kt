/*
 * Converts the currentViewerLike object of GetCommunityRomListDetailQuery, which carries only an
 * id, between JSON and CurrentViewerLike. fromJson loops over keys until selectName reports
 * something other than index 0, then requires the id. toJson writes the id back as a non-null
 * string.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.exception.MissingValueException
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetCommunityRomListDetailQuery.CurrentViewerLike

object IdOnlyAdapter3 : Adapter<CurrentViewerLike> {
  val FIELD_NAMES: List<String> = listOf("id")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentViewerLike {
    var id: String? = null
    while (true) {
      // Only "id" is listed, so 0 is the one possible match and any other result stops reading. If
      // id occurs twice, the second value wins.
      when (reader.selectName(FIELD_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // If the loop ended without an id, the read fails with MissingValueException rather than
    // returning a like without one.
    if (id == null) {
      missingField(reader, "id")
      throw MissingValueException()
    }

    return CurrentViewerLike(id)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CurrentViewerLike) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
  }
}
