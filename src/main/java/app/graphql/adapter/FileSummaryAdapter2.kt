/*
 * Maps the Rom_logo object of GetStoriesQuery to and from JSON, using the same three keys and
 * nullability as the Rom_cover adapter in FileDetailsAdapter. id and filename_download are
 * required strings, and filename_disk is optional. fromJson gathers values until selectName yields
 * no listed index, then validates the two required fields. write emits all three keys in order,
 * and toJson forwards to it.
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

object FileSummaryAdapter2 : Adapter<GetStoriesQuery.Rom_logo> {

  val RESPONSE_KEYS = listOf("id", "filename_disk", "filename_download")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetStoriesQuery.Rom_logo) {
    write(writer, customScalarAdapters, value)
  }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetStoriesQuery.Rom_logo {
    var _id: String? = null
    var _filename_disk: String? = null
    var _filename_download: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_KEYS)) {
        0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
        // NullableStringAdapter turns a JSON null into null, so filename_disk passes even when the
        // server sends null for it.
        1 -> _filename_disk = NullableStringAdapter.fromJson(reader, customScalarAdapters)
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
    // Example: the object {"id":"7","filename_disk":null} reaches this point with id set and
    // filename_download still null, so missingField fails the parse here.
    if (filename_download == null) {
      missingField(reader, "filename_download")
      throw kotlin.NoWhenBranchMatchedException()
    }
    return GetStoriesQuery.Rom_logo(
      id = id,
      filename_disk = _filename_disk,
      filename_download = filename_download,
    )
  }

  fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetStoriesQuery.Rom_logo) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("filename_disk")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.filename_disk)
    writer.name("filename_download")
    StringAdapter.toJson(writer, customScalarAdapters, value.filename_download)
  }
}
