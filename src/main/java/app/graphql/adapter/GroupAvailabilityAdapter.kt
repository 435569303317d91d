/*
 * Converts one grouped aggregate row of GetRomAggregatedDataQuery to and from JSON. It pairs an
 * untyped group value with an available object, and RomCountAdapter parses that object. Neither
 * key is required, so an empty object yields both fields null.
 */
package app.graphql.adapter

import app.query2.GetRomAggregatedDataQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.NullableAnyAdapter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

object GroupAvailabilityAdapter : Adapter<GetRomAggregatedDataQuery.Roms_aggregated> {
  val FIELD_NAMES: List<String> = listOf(
    "group",
    "available"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetRomAggregatedDataQuery.Roms_aggregated {
    // group goes through NullableAnyAdapter, so whatever JSON value appears there, whether string,
    // number, map or list, is kept as a plain Kotlin value with no fixed type.
    var group: Any? = null
    var available: GetRomAggregatedDataQuery.Available? = null
    loop@while(true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> group = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
        // The nested available object is read by RomCountAdapter inside obj().nullable(), so a
        // JSON null leaves available null.
        1 -> available =
            RomCountAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    return GetRomAggregatedDataQuery.Roms_aggregated(
      group = group,
      available = available
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetRomAggregatedDataQuery.Roms_aggregated,
  ) {
    writer.name("group")
    NullableAnyAdapter.toJson(writer, customScalarAdapters, value.group)
    writer.name("available")
    // The same wrapper is used on output, so a null available is written as JSON null.
    RomCountAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.available)
  }
}
