/*
 * Serializes the variables of GetStoriesQuery into the request JSON; its only variable is
 * "filter", encoded by StoryFilterAdapter as an object.
 */
package app.graphql.adapter

import app.adapters.StoryFilterAdapter
import app.query2.GetStoriesQuery
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.present

internal object FilterVariablesWriter {
  // The filter variable is written only when it was explicitly set.
  fun writeVariables(writer: JsonWriter, value: GetStoriesQuery, customScalarAdapters: CustomScalarAdapters, includeDefaults: Boolean) {
          if (value.filter is Optional.Present) {
            writer.name("filter")
            // present() unwraps the Optional, and nullable() lets a Present null go out as JSON
            // null, whereas an Absent filter omits the key entirely.
            StoryFilterAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.filter)
          }
        }
}
