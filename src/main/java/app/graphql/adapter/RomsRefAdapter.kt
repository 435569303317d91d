/*
 * Maps the Rom object of GetCommunityRomListDetailQuery to and from JSON: a required string id
 * plus an optional nested roms_id object, which is stored as romsId. The nested object goes
 * through GameDetailAdapter wrapped in obj() and nullable() on both read and write. As a result, a
 * JSON null becomes a null romsId.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.missingField

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import app.query2.GetCommunityRomListDetailQuery

object RomsRefAdapter : Adapter<GetCommunityRomListDetailQuery.Rom> {

  val RESPONSE_KEYS = listOf("id", "roms_id")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCommunityRomListDetailQuery.Rom) {
    write(writer, customScalarAdapters, value)
  }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityRomListDetailQuery.Rom {
    var _id: String? = null
    var _roms_id: GetCommunityRomListDetailQuery.RomsId? = null
    while (true) {
      when (reader.selectName(RESPONSE_KEYS)) {
        0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
        // obj() consumes the whole nested object, so the loop resumes at the next key of the outer
        // Rom object.
        1 -> _roms_id = GameDetailAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    val id = _id
    // Only id is checked; a missing roms_id is accepted and stays null.
    if (id == null) {
      missingField(reader, "id")
      throw kotlin.NoWhenBranchMatchedException()
    }
    return GetCommunityRomListDetailQuery.Rom(
      id = id,
      romsId = _roms_id,
    )
  }

  fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCommunityRomListDetailQuery.Rom) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("roms_id")
    GameDetailAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.romsId)
  }
}
