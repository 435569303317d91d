/*
 * Maps one liked-rom entry of the profile overview query to
 * GetCommunityProfileOverviewQuery.LikedRom and back. fromJson reads id, date_created and rom from
 * an object the caller has opened, requires id, and hands the nested rom object to RomItemAdapter.
 * toJson writes the three keys back in that order.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.NullableAnyAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetCommunityProfileOverviewQuery

object RomInfoAdapter : Adapter<GetCommunityProfileOverviewQuery.LikedRom> {
  val RESPONSE_NAMES: List<String> = listOf(
    "id",
    "date_created",
    "rom",
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityProfileOverviewQuery.LikedRom {
    var id: String? = null
    var dateCreated: Any? = null
    var rom: GetCommunityProfileOverviewQuery.Rom1? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
	// date_created goes through NullableAnyAdapter, so it stays an untyped value of whatever JSON
	// kind arrives. No date parsing happens here, and toJson writes it back the same way.
	1 -> dateCreated = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
	2 -> rom = RomItemAdapter.obj().nullable().fromJson(reader, customScalarAdapters)

	else -> break
      }
    }

    // Only id is checked; a missing date_created or rom just leaves null.
    if (id == null) {
      missingField(reader, "id")
    }

    return GetCommunityProfileOverviewQuery.LikedRom(
	id = id,
	date_created = dateCreated,
	rom = rom
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetCommunityProfileOverviewQuery.LikedRom,
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("date_created")
    NullableAnyAdapter.toJson(writer, customScalarAdapters, value.date_created)
    writer.name("rom")
    RomItemAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.rom)
  }
}
