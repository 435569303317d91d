package app.graphql.adapter

import app.graphql.api.Adapter
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.api.JsonReader
import app.graphql.api.JsonWriter
import app.query2.GetPlatformsQuery.PlatformImageHd

/**
 * PlatformImageHd has a single optional field, so read never throws for a missing value. An empty
 * object yields filenameDisk = null.
 */
object FileDiskAdapter : Adapter<PlatformImageHd> {
  val RESPONSE_FIELDS = listOf("filename_disk")

  const val VERSION = 8

  override fun read(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters
  ): PlatformImageHd {
    var _filename_disk: String? = null
    while (true) when (reader.selectName(RESPONSE_FIELDS)) {
      0 -> _filename_disk = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
      else -> break
    }
    return PlatformImageHd(
        filenameDisk = _filename_disk)
  }

  override fun write(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: PlatformImageHd
  ) {
    writer.name("filename_disk")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.filenameDisk)
  }
}
