/*
 * Converts a rom_like entry of GetCommunityViewerRomLikesQuery to and from Rom_like, pairing the
 * like's id with an optional rom object. IdInputAdapter reads and writes the rom object through
 * obj() and nullable(), so an absent or null rom leaves rom null while the like itself still
 * builds. toJson writes id and then rom, following RESPONSE_FIELDS.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.exception.MissingValueException
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetCommunityViewerRomLikesQuery.Rom
import app.query2.GetCommunityViewerRomLikesQuery.Rom_like

object RomRefAdapter : Adapter<Rom_like> {
  val RESPONSE_FIELDS = listOf("id", "rom")

  const val VERSION = 8

  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters
  ): Rom_like {
    var _id: String? = null
    var _rom: Rom? = null
    while (true) when (reader.selectName(RESPONSE_FIELDS)) {
      0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
      // nullable() wraps obj(), so the null check runs before any object reading starts, and a rom
      // sent as null never reaches IdInputAdapter.
      1 -> _rom = IdInputAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
      else -> break
    }
    // The object cannot be built without an id, so its absence aborts the read with
    // MissingValueException.
    if (_id == null) {
      missingField(reader, "id")
      throw MissingValueException()
    }
    return Rom_like(
        id = _id,
        rom = _rom)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Rom_like
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("rom")
    IdInputAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.rom)
  }
}
