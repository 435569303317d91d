/*
 * Reads and writes an Avatar of GetCommunityRomCommentsPreviewQuery, made of a required id and an
 * optional filename_disk. fromJson fills locals by index and rejects the object if id never
 * arrived, leaving filename_disk null when it is absent; toJson writes both keys in list order,
 * with null for a missing filename_disk.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.exception.MissingValueException
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetCommunityRomCommentsPreviewQuery.Avatar

object FileRefAdapter2 : Adapter<Avatar> {
  val RESPONSE_FIELDS = listOf("id", "filename_disk")

  const val VERSION = 8

  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters
  ): Avatar {
    var _id: String? = null
    var _filename_disk: String? = null
    while (true) when (reader.selectName(RESPONSE_FIELDS)) {
      0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
      1 -> _filename_disk = NullableStringAdapter.fromJson(reader, customScalarAdapters)
      else -> break
    }
    // Only id is checked; a null or absent filename_disk is valid.
    if (_id == null) {
      missingField(reader, "id")
      throw MissingValueException()
    }
    return Avatar(
        id = _id,
        filename_disk = _filename_disk)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Avatar
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("filename_disk")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.filename_disk)
  }
}
