package app.graphql.adapter

import app.graphql.api.Adapter
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.api.JsonReader
import app.graphql.api.JsonWriter
import app.graphql.api.MissingFieldException
import app.graphql.api.ReaderErrors
import app.query2.GetCommunityViewerRomLikesQuery.Rom
import app.query2.GetCommunityViewerRomLikesQuery.RomLike

/**
 * Reads a RomLike whose nested "rom" object is parsed by IdInputAdapter and may be null.
 */
object RomRefAdapter : Adapter<RomLike> {
  val RESPONSE_FIELDS = listOf("id", "rom")

  const val VERSION = 8

  override fun read(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters
  ): RomLike {
    var _id: String? = null
    var _rom: Rom? = null
    // Index values follow RESPONSE_FIELDS order: "id" is 0 and "rom" is 1.
    while (true) when (reader.selectName(RESPONSE_FIELDS)) {
      0 -> _id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
      1 -> _rom = Adapters.nullable(Adapters.obj(IdInputAdapter)).fromJson(reader, customScalarAdapters)
      else -> break
    }
    // The object cannot be built without an id, so its absence aborts the read with
    // MissingFieldException.
    if (_id == null) {
      ReaderErrors.missingValue(reader, "id")
      throw MissingFieldException()
    }
    return RomLike(
        id = _id,
        rom = _rom)
  }

  override fun write(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: RomLike
  ) {
    writer.name("id")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("rom")
    Adapters.nullable(Adapters.obj(IdInputAdapter)).toJson(writer, customScalarAdapters, value.rom)
  }
}
