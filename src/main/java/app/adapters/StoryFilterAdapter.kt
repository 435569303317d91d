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

/**
 * Serializes a StoriesFilter into GraphQL input JSON. It writes only name/value pairs. The
 * enclosing object is opened and closed by the caller, as obj() does for the nested filters below.
 */
object StoryFilterAdapter : Adapter<StoriesFilter> {

    /**
     * Input types are only ever sent, never read back, so any attempt to decode one fails at once.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StoriesFilter {
        throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StoriesFilter) {
        // Absent fields are skipped, so no key appears for them. Present(null) still writes the
        // key with an explicit JSON null because of nullable(). The type check also lets the value
        // be passed to present(), which takes only a present Optional.
        if (value.id is com.apollographql.apollo.api.Optional.Present<*>) {
            writer.name("id")
            DateTimeFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.id)
        }
        if (value.status is com.apollographql.apollo.api.Optional.Present<*>) {
            writer.name("status")
            StringFilterAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.status)
        }
        if (value.dateCreated is com.apollographql.apollo.api.Optional.Present<*>) {
            // The string here is the key the server sees, not the property name. Renaming
            // dateCreated changes nothing on the wire, but editing "date_created" does.
            writer.name("date_created")
            StringFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.dateCreated)
        }
        if (value.dateCreatedFunc is com.apollographql.apollo.api.Optional.Present<*>) {
            writer.name("date_created_func")
            ReadOnlyOptionalAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.dateCreatedFunc)
        }
        if (value.dateUpdated is com.apollographql.apollo.api.Optional.Present<*>) {
            writer.name("date_updated")
            StringFilterInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.dateUpdated)
        }
        if (value.dateUpdatedFunc is com.apollographql.apollo.api.Optional.Present<*>) {
            writer.name("date_updated_func")
            ReadOnlyOptionalAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.dateUpdatedFunc)
        }
        if (value.storyType is com.apollographql.apollo.api.Optional.Present<*>) {
            writer.name("story_type")
            StringFilterAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.storyType)
        }
        if (value.userGroup is com.apollographql.apollo.api.Optional.Present<*>) {
            writer.name("user_group")
            StringFilterAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.userGroup)
        }
        if (value.storyAction is com.apollographql.apollo.api.Optional.Present<*>) {
            writer.name("story_action")
            StringFilterAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.storyAction)
        }
        if (value.storyRom is com.apollographql.apollo.api.Optional.Present<*>) {
            writer.name("story_rom")
            GameInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.storyRom)
        }
        if (value.storyPlatform is com.apollographql.apollo.api.Optional.Present<*>) {
            writer.name("story_platform")
            ReadOnlyRecordAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.storyPlatform)
        }
        if (value.storyActionUrl is com.apollographql.apollo.api.Optional.Present<*>) {
            writer.name("story_action_url")
            StringFilterAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.storyActionUrl)
        }
        if (value.duration is com.apollographql.apollo.api.Optional.Present<*>) {
            writer.name("duration")
            StringFilterAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.duration)
        }
        if (value.storyAsset is com.apollographql.apollo.api.Optional.Present<*>) {
            writer.name("story_asset")
            ReadOnlyMarkerAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.storyAsset)
        }
        if (value.storyText is com.apollographql.apollo.api.Optional.Present<*>) {
            writer.name("story_text")
            StringFilterAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.storyText)
        }
        if (value.storyActionText is com.apollographql.apollo.api.Optional.Present<*>) {
            writer.name("story_action_text")
            StringFilterAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.storyActionText)
        }
        if (value.marketAction is com.apollographql.apollo.api.Optional.Present<*>) {
            writer.name("market_action")
            StringFilterAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.marketAction)
        }
        if (value.and is com.apollographql.apollo.api.Optional.Present<*>) {
            // This is recursive: each element is a StoriesFilter written by this same adapter, so
            // nesting depth follows the input. Both the list and its elements may be null, e.g.
            // "_and": [{"status": {"_eq": "x"}}, null].
            writer.name("_and")
            StoryFilterAdapter.obj().nullable().list().nullable().present().toJson(writer, customScalarAdapters, value.and)
        }
        if (value.or is com.apollographql.apollo.api.Optional.Present<*>) {
            // Same shape as _and. Both keys may be present at once, and each is written
            // separately.
            writer.name("_or")
            StoryFilterAdapter.obj().nullable().list().nullable().present().toJson(writer, customScalarAdapters, value.or)
        }
    }
}
