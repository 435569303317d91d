/*
 * Maps the top-level data of GetRomsQuery, whose only field, roms, is a list of rom entries that
 * RomDetailsAdapter5 parses.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.missingField

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import app.query2.GetRomsQuery

public object RomsAdapter2 : Adapter<GetRomsQuery.Data> {
  public val ROMS_NAMES: List<String> = listOf("roms")



  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetRomsQuery.Data {
    var roms: List<GetRomsQuery.Rom?>? = null

    while (true) {
      when (reader.selectName(ROMS_NAMES)) {
        // list() has no outer nullable(), so the array itself may not be null, while the inner
        // nullable() lets single entries be null. For example, [{...}, null] gives two elements.
        0 -> roms = RomDetailsAdapter5.obj().nullable().list().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A response lacking the roms key fails here.
    if (roms == null) {
      missingField(reader, "roms")
    }

    return GetRomsQuery.Data(
        roms = roms
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetRomsQuery.Data) {
    writer.name("roms")
    RomDetailsAdapter5.obj().nullable().list().toJson(writer, customScalarAdapters, value.roms)
  }
}
