/*
 * Writes the paging variables of GetLatestRomsQuery (page, limit and sort) into the request JSON,
 * leaving out each key whose value is Optional.Absent.
 */
package app.graphql.adapter

import app.query2.GetLatestRomsQuery
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.present

internal object PagingVariablesWriter2 {
  // Each variable is written only when it was explicitly set.
  fun writeVariables(writer: JsonWriter, value: GetLatestRomsQuery, customScalarAdapters: CustomScalarAdapters, includeDefaults: Boolean) {
          if (value.page is Optional.Present<Int?>) {
            writer.name("page")
            // present() unwraps the Present value; a Present null is written as JSON null, which
            // is not the same as omitting the key.
            NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.page)
          }
          if (value.limit is Optional.Present<Int?>) {
            writer.name("limit")
            NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.limit)
          }
          if (value.sort is Optional.Present<List<String?>?>) {
            writer.name("sort")
            // Both the list and its items may be null; for example, Present(listOf("title", null))
            // writes ["title", null].
            NullableStringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.sort)
          }
        }
}
