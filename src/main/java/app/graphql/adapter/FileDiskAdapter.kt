/*
 * Maps the platform_image_hd object of GetPlatformsQuery, which holds only filename_disk, to and
 * from Platform_image_hd. The field is nullable and optional, so fromJson never throws when it is
 * absent, and toJson always writes the name, with a JSON null when the value is null.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetPlatformsQuery.Platform_image_hd

object FileDiskAdapter : Adapter<Platform_image_hd> {
  val RESPONSE_FIELDS = listOf("filename_disk")

  const val VERSION = 8

  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters
  ): Platform_image_hd {
    var _filename_disk: String? = null
    while (true) when (reader.selectName(RESPONSE_FIELDS)) {
      0 -> _filename_disk = NullableStringAdapter.fromJson(reader, customScalarAdapters)
      else -> break
    }
    return Platform_image_hd(
        filename_disk = _filename_disk)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Platform_image_hd
  ) {
    // The key must match the string in RESPONSE_FIELDS so that fromJson can read the written
    // object back.
    writer.name("filename_disk")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.filename_disk)
  }
}
