package app.graphql.adapter

import app.graphql.api.Adapter
import app.graphql.api.CustomScalarAdapters
import app.graphql.api.JsonReader
import app.graphql.api.JsonWriter
import app.graphql.api.MissingFieldException
import app.graphql.api.ReaderErrors
import app.graphql.api.Adapters
import app.query2.GetCommunityRomCommentsPreviewQuery.Avatar

/**
 * Maps an Avatar to and from JSON. Only "id" is required; "filename_disk" may be absent or null.
 */
object FileRefAdapter2 : Adapter<Avatar> {
  val RESPONSE_FIELDS = listOf("id", "filename_disk")

  const val VERSION = 8

  override fun read(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters
  ): Avatar {
    var _id: String? = null
    var _filename_disk: String? = null
    // Branch numbers are positions in RESPONSE_FIELDS, so reordering that list means renumbering
    // these branches. Any other result ends the loop.
    while (true) when (reader.selectName(RESPONSE_FIELDS)) {
      0 -> _id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
      1 -> _filename_disk = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
      else -> break
    }
    // A missing "id" is reported to the reader before the throw.
    if (_id == null) {
      ReaderErrors.missingValue(reader, "id")
      throw MissingFieldException()
    }
    return Avatar(
        id = _id,
        filenameDisk = _filename_disk)
  }

  override fun write(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Avatar
  ) {
    writer.name("id")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("filename_disk")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.filenameDisk)
  }
}
