package app.graphql.adapter

import app.adapters.StringFilterInputAdapter
import app.query.StoriesFilter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.present

/**
 * Writes the stories_filter keys GetStoriesQuery's callers set (story_action) as name/value pairs;
 * obj() at the call site opens and closes the object. An Absent field leaves its key out.
 */
object StoriesFilterAdapter : Adapter<StoriesFilter> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StoriesFilter {
        throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StoriesFilter) {
        if (value.story_action is Optional.Present) {
            writer.name("story_action")
            StringFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.story_action)
        }
    }
}
