/*
 * Maps the Rom_cover object of GetStoriesQuery to and from JSON using three keys: id,
 * filename_disk and filename_download. fromJson reads the keys in any order. It fails through
 * missingField if id or filename_download never appeared, while filename_disk may be absent or
 * null. write emits all three keys in RESPONSE_KEYS order, and toJson forwards to it.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.missingField

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetStoriesQuery

object FileDetailsAdapter : Adapter<GetStoriesQuery.Rom_cover> {

  val RESPONSE_KEYS = listOf("id", "filename_disk", "filename_download")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetStoriesQuery.Rom_cover) {
    write(writer, customScalarAdapters, value)
  }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetStoriesQuery.Rom_cover {
    var _id: String? = null
    var _filename_disk: String? = null
    var _filename_download: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_KEYS)) {
        0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> _filename_disk = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // filename_download uses the non-null StringAdapter, unlike filename_disk above, which is
        // why it gets its own required check below.
        2 -> _filename_download = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    val id = _id
    if (id == null) {
      missingField(reader, "id")
      throw kotlin.NoWhenBranchMatchedException()
    }
    val filename_download = _filename_download
    // This check runs after the id check, so an object missing both fields reports id first.
    if (filename_download == null) {
      missingField(reader, "filename_download")
      throw kotlin.NoWhenBranchMatchedException()
    }
    return GetStoriesQuery.Rom_cover(
      id = id,
      filename_disk = _filename_disk,
      filename_download = filename_download,
    )
  }

  /**
   * Writes no beginObject or endObject, so callers must wrap the output; a null filename_disk
   * still appears as an explicit JSON null key.
   */
  fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetStoriesQuery.Rom_cover) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("filename_disk")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.filename_disk)
    writer.name("filename_download")
    StringAdapter.toJson(writer, customScalarAdapters, value.filename_download)
  }
}
