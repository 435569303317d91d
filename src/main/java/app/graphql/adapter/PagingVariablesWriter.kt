/*
 * Serializes the variables of GetRomsQuery, writing only those the caller set. For each of offset,
 * limit, sort and filter it checks for Optional.Present, then writes the name and the unwrapped
 * value. An absent variable leaves no key at all.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.present
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.Optional
import app.adapters.GameInputAdapter
import app.query2.GetRomsQuery

/**
 * Writes the variables of GetRomsQuery
 */
object PagingVariablesWriter {
  /**
   * Writes each variable that is present
   */
  fun writeArgs(writer: JsonWriter, value: GetRomsQuery, customScalarAdapters: CustomScalarAdapters, includeAll: Boolean) {
    // A Present value that wraps null still writes the key with a JSON null, which is different
    // from leaving the key out.
    if (value.offset is Optional.Present) {
      writer.name("offset")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.offset)
    }
    if (value.limit is Optional.Present) {
      writer.name("limit")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.limit)
    }
    if (value.sort is Optional.Present) {
      writer.name("sort")
      // sort is a nullable list of nullable strings, and present() unwraps the Optional before
      // writing it.
      NullableStringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.sort)
    }
    if (value.filter is Optional.Present) {
      writer.name("filter")
      GameInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.filter)
    }
  }
}
