/*
 * Maps a platform object of the profile overview query to
 * GetCommunityProfileOverviewQuery.Platform1 and back, using only its display_name_fa string.
 * fromJson collects the value while the reader walks the names of an object the caller has already
 * opened, then builds Platform1. toJson writes the same single key into the caller's open object,
 * so a value that is read and written again keeps the same shape.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetCommunityProfileOverviewQuery

/**
 * Only "display_name_fa" is mapped into Platform1. An absent or null value gives null, never a
 * parse error.
 */
object DisplayNameAdapter3 : Adapter<GetCommunityProfileOverviewQuery.Platform1> {
  val RESPONSE_NAMES: List<String> = listOf("display_name_fa")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityProfileOverviewQuery.Platform1 {
    var displayNameFa: String? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> displayNameFa = NullableStringAdapter.fromJson(reader, customScalarAdapters)

        else -> break
      }
    }

    return GetCommunityProfileOverviewQuery.Platform1(
	display_name_fa = displayNameFa
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetCommunityProfileOverviewQuery.Platform1,
  ) {
    // The key is written even when display_name_fa is null, as an explicit JSON null.
    writer.name("display_name_fa")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.display_name_fa)
  }
}
