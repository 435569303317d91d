/*
 * Writes the single romKeys variable of GetMissingRomsQuery as a JSON name/value pair.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.present
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetMissingRomsQuery

object RomKeysQueryAdapter {
  fun write(
    writer: JsonWriter,
    `value`: GetMissingRomsQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaults: Boolean,
  ) {
    // When romKeys is Absent, nothing at all is written. Present(null) writes "romKeys":null, and
    // Present(listOf("a")) writes "romKeys":["a"].
    if (value.romKeys is Optional.Present) {
      writer.name("romKeys")
      StringAdapter.list().nullable().present().toJson(writer,
      				    customScalarAdapters, value.romKeys as com.apollographql.apollo.api.Optional.Present<List<String>?>)
    }
  }
}
