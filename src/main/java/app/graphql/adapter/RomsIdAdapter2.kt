/*
 * Maps GetCommunityLikedRomListsQuery.Rom to and from a JSON object with one optional nested
 * object, roms_id, which RomSummaryAdapter6 reads and writes.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

import app.query2.GetCommunityLikedRomListsQuery

internal object RomsIdAdapter2 : Adapter<GetCommunityLikedRomListsQuery.Rom> {
  val RESPONSE_NAMES: List<String> =
      listOf("roms_id")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityLikedRomListsQuery.Rom {
    var romsId: GetCommunityLikedRomListsQuery.Roms_id? = null
    // Nothing here is required: an absent or null roms_id gives Rom(roms_id = null) without any
    // missingField check.
    loop@while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> romsId = RomSummaryAdapter6.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    return GetCommunityLikedRomListsQuery.Rom(
        roms_id = romsId
    )
  }

  /**
   * toJson always emits roms_id and writes null when the property is null.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCommunityLikedRomListsQuery.Rom) {
    writer.name("roms_id")
    RomSummaryAdapter6.obj().nullable().toJson(writer, customScalarAdapters, value.roms_id)
  }
}
