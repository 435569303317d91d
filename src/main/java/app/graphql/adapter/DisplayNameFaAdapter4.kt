/*
 * Same mapping as DisplayNameAdapter3, but for GetHomeQuery.Platform1: the single display_name_fa
 * string is read from, and written into, an object the caller has already opened.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetHomeQuery

object DisplayNameFaAdapter4 : Adapter<GetHomeQuery.Platform1> {
  val RESPONSE_NAMES: List<String> = listOf("display_name_fa")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetHomeQuery.Platform1 {
    var displayNameFa: String? = null

    // The loop ends once selectName returns something other than 0. An absent or null
    // display_name_fa yields a Platform1 with a null value rather than an error.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> displayNameFa = NullableStringAdapter.fromJson(reader, customScalarAdapters)

        else -> break
      }
    }

    return GetHomeQuery.Platform1(
	display_name_fa = displayNameFa
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetHomeQuery.Platform1,
  ) {
    writer.name("display_name_fa")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.display_name_fa)
  }
}
