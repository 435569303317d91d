package app.graphql.adapter

import app.graphql.api.Adapter
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.json.JsonReader
import app.graphql.json.JsonWriter
import app.query2.GetCommunityProfileOverviewQuery

/**
 * Only "display_name_fa" is mapped into RomPlatform. An absent or null value gives null, never a
 * parse error.
 */
object DisplayNameAdapter3 : Adapter<GetCommunityProfileOverviewQuery.RomPlatform> {
  val RESPONSE_NAMES: List<String> = listOf("display_name_fa")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityProfileOverviewQuery.RomPlatform {
    var displayNameFa: String? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> displayNameFa = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)

        else -> break
      }
    }

    return GetCommunityProfileOverviewQuery.RomPlatform(
	displayNameFa = displayNameFa
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetCommunityProfileOverviewQuery.RomPlatform,
  ) {
    // The key is written even when the value is null.
    writer.name("display_name_fa")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.displayNameFa)
  }
}
