package app.graphql.adapter

import app.graphql.api.Adapter
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.api.missingField
import app.graphql.json.JsonReader
import app.graphql.json.JsonWriter
import app.query2.GetCommunityProfileOverviewQuery

object RomInfoAdapter : Adapter<GetCommunityProfileOverviewQuery.LikedRom> {
  val RESPONSE_NAMES: List<String> = listOf(
    "id",
    "date_created",
    "rom",
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityProfileOverviewQuery.LikedRom {
    var id: String? = null
    // Typed Any? so the date stays as whatever JSON value arrived; toJson writes it back through
    // the same adapter.
    var dateCreated: Any? = null
    var rom: GetCommunityProfileOverviewQuery.RomDetails? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
	1 -> dateCreated = Adapters.NullableAnyAdapter.fromJson(reader, customScalarAdapters)
	// A null or absent "rom" leaves rom null.
	2 -> rom = Adapters.nullable(Adapters.obj(RomItemAdapter,
          					  false)).fromJson(reader, customScalarAdapters)

	else -> break
      }
    }

    // "id" is the only required key here. A response that never sent it is reported through
    // missingField under the JSON name.
    if (id == null) {
      missingField(reader, "id")
    }

    return GetCommunityProfileOverviewQuery.LikedRom(
	id = id,
	dateCreated = dateCreated,
	rom = rom
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetCommunityProfileOverviewQuery.LikedRom,
  ) {
    writer.name("id")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("date_created")
    Adapters.NullableAnyAdapter.toJson(writer, customScalarAdapters, value.dateCreated)
    writer.name("rom")
    Adapters.nullable(Adapters.obj(RomItemAdapter,
    				   false)).toJson(writer, customScalarAdapters, value.rom)
  }
}
