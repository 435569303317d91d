/*
 * Converts the platform object of GetRomsQuery between JSON and GetRomsQuery.Platform. It holds
 * display_name_fa and status, both optional strings.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetRomsQuery

public object StatusAdapter : Adapter<GetRomsQuery.Platform> {
  /**
   * Index 0 is display_name_fa and index 1 is status; these are the values selectName returns to
   * the when below.
   */
  public val STATUS_NAMES: List<String> = listOf("display_name_fa", "status")



  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetRomsQuery.Platform {
    var displayNameFa: String? = null
    var status: String? = null

    // No missingField check follows because both fields are nullable, so {} yields a Platform with
    // both values null.
    while (true) {
      when (reader.selectName(STATUS_NAMES)) {
        0 -> displayNameFa = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        1 -> status = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return GetRomsQuery.Platform(
        display_name_fa = displayNameFa,
        status = status
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetRomsQuery.Platform,
  ) {
    // Written in the same order as STATUS_NAMES, as bare pairs inside an object the caller opens.
    writer.name("display_name_fa")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.display_name_fa)
    writer.name("status")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.status)
  }
}
