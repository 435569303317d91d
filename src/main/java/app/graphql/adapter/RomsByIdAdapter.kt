/*
 * Top-level data adapter for RomByIdQuery. It reads the roms_by_id key and hands that object to
 * GameAdapter2 through obj().nullable() to produce RomByIdQuery.Data. Nothing is required, so a
 * null or missing roms_by_id gives Data(romsById = null).
 */
package app.graphql.adapter

import app.query2.RomByIdQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

object RomsByIdAdapter : Adapter<RomByIdQuery.Data> {
  val FIELD_NAMES: List<String> = listOf("roms_by_id")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      RomByIdQuery.Data {
    var roms_by_id: RomByIdQuery.RomsById? = null
    loop@while(true) {
      when (reader.selectName(FIELD_NAMES)) {
        // The JSON key roms_by_id is stored in the Kotlin property romsById.
        0 -> roms_by_id = GameAdapter2.obj().nullable().fromJson(reader,
            customScalarAdapters)
        else -> break@loop
      }
    }
    return RomByIdQuery.Data(
      romsById = roms_by_id
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: RomByIdQuery.Data,
  ) {
    // Writes the single key back, and a null romsById is written as JSON null.
    writer.name("roms_by_id")
    GameAdapter2.obj().nullable().toJson(writer, customScalarAdapters, value.romsById)
  }
}
