package app.graphql.adapter

import app.graphql.api.Adapter
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.api.JsonReader
import app.graphql.api.JsonWriter
import app.graphql.api.MissingFieldException
import app.graphql.api.ReaderErrors
import app.query2.GetRecentReleasesQuery.Data
import app.query2.GetRecentReleasesQuery.PublishedRom

/**
 * Top-level data of the recent releases query. "roms" is required, and neither the list nor its
 * entries are nullable; an empty list is accepted.
 */
object RomListAdapter2 : Adapter<Data> {
  val RESPONSE_FIELDS = listOf("roms")

  const val VERSION = 8

  override fun read(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters
  ): Data {
    var _roms: List<PublishedRom>? = null
    while (true) when (reader.selectName(RESPONSE_FIELDS)) {
      0 -> _roms = Adapters.list(Adapters.obj(PublishedRomAdapter)).fromJson(reader, customScalarAdapters)
      else -> break
    }
    // A missing "roms" key leaves _roms null and fails the whole read.
    if (_roms == null) {
      ReaderErrors.missingValue(reader, "roms")
      throw MissingFieldException()
    }
    return Data(
        roms = _roms)
  }

  override fun write(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Data
  ) {
    writer.name("roms")
    Adapters.list(Adapters.obj(PublishedRomAdapter)).toJson(writer, customScalarAdapters, value.roms)
  }
}
