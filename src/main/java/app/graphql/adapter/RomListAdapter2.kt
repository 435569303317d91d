/*
 * Reads and writes the top-level Data of GetRecentReleasesQuery, whose only field is the roms
 * list. Each element is read by PublishedRomAdapter wrapped with obj(). The list is required, so a
 * missing roms aborts the read, while an empty array gives an empty list.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.exception.MissingValueException
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetRecentReleasesQuery.Data
import app.query2.GetRecentReleasesQuery.Rom

object RomListAdapter2 : Adapter<Data> {
  val RESPONSE_FIELDS = listOf("roms")

  const val VERSION = 8

  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters
  ): Data {
    var _roms: List<Rom>? = null
    while (true) when (reader.selectName(RESPONSE_FIELDS)) {
      0 -> _roms = PublishedRomAdapter.obj().list().fromJson(reader, customScalarAdapters)
      else -> break
    }
    // Reached only when the name roms never appeared in the object.
    if (_roms == null) {
      missingField(reader, "roms")
      throw MissingValueException()
    }
    return Data(
        roms = _roms)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Data
  ) {
    writer.name("roms")
    PublishedRomAdapter.obj().list().toJson(writer, customScalarAdapters, value.roms)
  }
}
