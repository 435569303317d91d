/*
 * Reads and writes the cover of a GetDjCassetteByIdQuery cassette as an object with two keys: a
 * required id and a nullable filename_disk. Reading picks each field by its index in
 * RESPONSE_NAMES, and writing emits both keys in that same order.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.missingField

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetDjCassetteByIdQuery

object FileInfoAdapter : Adapter<GetDjCassetteByIdQuery.Cover> {
  val RESPONSE_NAMES = listOf("id", "filename_disk")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetDjCassetteByIdQuery.Cover {
    var id: String? = null
    var filenameDisk: String? = null

    loop@ while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> filenameDisk = NullableStringAdapter.fromJson(reader, customScalarAdapters)

        else -> break@loop
      }
    }

    // If no id key arrived, the reader is sent to missingField with "id"; filename_disk has no
    // such check.
    return GetDjCassetteByIdQuery.Cover(
          id = id ?: missingField(reader, "id"),
          filename_disk = filenameDisk,
        )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetDjCassetteByIdQuery.Cover,
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    // filename_disk is written even when it is null, through NullableStringAdapter.
    writer.name("filename_disk")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.filename_disk)
  }
}
