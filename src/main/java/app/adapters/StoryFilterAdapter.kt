/*
 * Serializes a StoriesFilter, a tree of per-field filter conditions, into a GraphQL input object.
 * For each Present field it writes the key, then a nested object produced by another adapter
 * wrapped with obj(), which opens and closes that object around the wrapped adapter's key/value
 * pairs. The _and and _or fields feed a list of sub-filters back into this same adapter, so
 * boolean combinations of any depth serialize through one toJson call. Absent fields produce no
 * key, and fromJson always throws because the filter is only written.
 */
package app.adapters

import app.query.StoriesFilter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.present

object StoryFilterAdapter : Adapter<StoriesFilter> {

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StoriesFilter {
        throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StoriesFilter) {
        // For the nullable fields, the chain obj().nullable().present() writes a bare null for
        // Present(null) and a nested object for Present(ops). For example, status =
        // Present(StringFilterOperators(eq = Present("x"))) writes "status": {"_eq": "x"}.
        if (value.id is com.apollographql.apollo.api.Optional.Present) {
            writer.name("id")
            DateTimeFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.id)
        }
        if (value.status is com.apollographql.apollo.api.Optional.Present) {
            writer.name("status")
            StringFilterAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.status)
        }
        if (value.date_created is com.apollographql.apollo.api.Optional.Present) {
            writer.name("date_created")
            StringFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.date_created)
        }
        // The ReadOnly adapters are wrapped as obj().present() without nullable(). Such a field
        // therefore holds a non-null object and always produces a nested object, never a null.
        if (value.date_created_func is com.apollographql.apollo.api.Optional.Present) {
            writer.name("date_created_func")
            ReadOnlyOptionalAdapter.obj().present().toJson(writer, customScalarAdapters, value.date_created_func)
        }
        if (value.date_updated is com.apollographql.apollo.api.Optional.Present) {
            writer.name("date_updated")
            StringFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.date_updated)
        }
        if (value.date_updated_func is com.apollographql.apollo.api.Optional.Present) {
            writer.name("date_updated_func")
            ReadOnlyOptionalAdapter.obj().present().toJson(writer, customScalarAdapters, value.date_updated_func)
        }
        if (value.story_type is com.apollographql.apollo.api.Optional.Present) {
            writer.name("story_type")
            StringFilterAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.story_type)
        }
        if (value.user_group is com.apollographql.apollo.api.Optional.Present) {
            writer.name("user_group")
            StringFilterAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.user_group)
        }
        if (value.story_action is com.apollographql.apollo.api.Optional.Present) {
            writer.name("story_action")
            StringFilterAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.story_action)
        }
        if (value.story_rom is com.apollographql.apollo.api.Optional.Present) {
            writer.name("story_rom")
            GameInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.story_rom)
        }
        if (value.story_platform is com.apollographql.apollo.api.Optional.Present) {
            writer.name("story_platform")
            ReadOnlyRecordAdapter.obj().present().toJson(writer, customScalarAdapters, value.story_platform)
        }
        if (value.story_action_url is com.apollographql.apollo.api.Optional.Present) {
            writer.name("story_action_url")
            StringFilterAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.story_action_url)
        }
        if (value.duration is com.apollographql.apollo.api.Optional.Present) {
            writer.name("duration")
            StringFilterAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.duration)
        }
        if (value.story_asset is com.apollographql.apollo.api.Optional.Present) {
            writer.name("story_asset")
            ReadOnlyMarkerAdapter.obj().present().toJson(writer, customScalarAdapters, value.story_asset)
        }
        if (value.story_text is com.apollographql.apollo.api.Optional.Present) {
            writer.name("story_text")
            StringFilterAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.story_text)
        }
        if (value.story_action_text is com.apollographql.apollo.api.Optional.Present) {
            writer.name("story_action_text")
            StringFilterAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.story_action_text)
        }
        if (value.market_action is com.apollographql.apollo.api.Optional.Present) {
            writer.name("market_action")
            StringFilterAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.market_action)
        }
        // Each element of the list is written by this same adapter inside its own object, and a
        // null element is written as null. For example, _and = Present(listOf(f1, f2)) writes
        // "_and": [{...f1...}, {...f2...}]. The recursion stops at filters whose _and and _or are
        // Absent.
        if (value._and is com.apollographql.apollo.api.Optional.Present) {
            writer.name("_and")
            StoryFilterAdapter.obj().nullable().list().nullable().present().toJson(writer, customScalarAdapters, value._and)
        }
        // Same shape as _and. Both may be set at once, and each is written under its own key.
        if (value._or is com.apollographql.apollo.api.Optional.Present) {
            writer.name("_or")
            StoryFilterAdapter.obj().nullable().list().nullable().present().toJson(writer, customScalarAdapters, value._or)
        }
    }
}
