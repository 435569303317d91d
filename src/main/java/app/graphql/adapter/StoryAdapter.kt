/*
 * Converts one story from the stories query between JSON and Story. fromJson walks the object's
 * keys and stores each in a local chosen by its index in RESPONSE_NAMES. It builds the Story only
 * after the reader stops matching keys, so keys can come in any order. story_platform, story_rom
 * and story_asset are nested objects handed to PlatformEntryAdapter, RomItemAdapter2 and
 * RomFileAdapter3 under obj().nullable(). toJson writes all fifteen keys in list order.
 */
package app.graphql.adapter

import app.query2.GetStoriesQuery.Story
import app.query2.GetStoriesQuery.Story_asset
import app.query2.GetStoriesQuery.Story_platform
import app.query2.GetStoriesQuery.Story_rom
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableAnyAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

object StoryAdapter : Adapter<Story> {
    /**
     * The fifteen names are matched by position: market_action is index 12, story_rom 13 and
     * story_asset 14, and the when branches in fromJson must keep the same numbering. Adding a key
     * means appending a name and a branch with the next index.
     */
    val RESPONSE_NAMES = listOf(
        "id", "status", "date_created", "date_updated", "story_type", "user_group",
        "story_action", "story_text", "story_action_text", "story_action_url",
        "duration", "story_platform", "market_action", "story_rom", "story_asset",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Story {
        var id: String? = null
        var status: String? = null
        var dateCreated: Any? = null
        var dateUpdated: Any? = null
        var storyType: String? = null
        var userGroup: String? = null
        var storyAction: String? = null
        var storyText: String? = null
        var storyActionText: String? = null
        var storyActionUrl: String? = null
        var duration: String? = null
        var storyPlatform: Story_platform? = null
        var marketAction: String? = null
        var storyRom: Story_rom? = null
        var storyAsset: Story_asset? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> status = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // Both timestamps are held as Any?, so a date string or any other JSON value
                // passes through unparsed.
                2 -> dateCreated = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                3 -> dateUpdated = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                4 -> storyType = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                5 -> userGroup = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                6 -> storyAction = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                7 -> storyText = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                8 -> storyActionText = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                9 -> storyActionUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                10 -> duration = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // obj() opens the nested story_platform object before PlatformEntryAdapter reads
                // its fields and closes it afterwards; nullable() lets a JSON null stand for no
                // platform.
                11 -> storyPlatform = PlatformEntryAdapter.obj().nullable()
                    .fromJson(reader, customScalarAdapters)
                12 -> marketAction = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                13 -> storyRom = RomItemAdapter2.obj().nullable()
                    .fromJson(reader, customScalarAdapters)
                // story_asset goes to RomFileAdapter3, which requires id and filename_download, so
                // an asset present but missing either key fails the whole story.
                14 -> storyAsset = RomFileAdapter3.obj().nullable()
                    .fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // id is the only required key; a story with every other key absent still comes back, with
        // fourteen null fields.
        if (id == null) {
            missingField(reader, "id")
        }
        // The arguments are positional and follow RESPONSE_NAMES order, so Story's constructor
        // must take them in this order.
        return Story(
            id, status, dateCreated, dateUpdated, storyType, userGroup,
            storyAction, storyText, storyActionText, storyActionUrl, duration,
            storyPlatform, marketAction, storyRom, storyAsset,
        )
    }

    /**
     * Every key is written even when its value is null, so the output carries all fifteen names.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Story) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("status")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.status)
        writer.name("date_created")
        NullableAnyAdapter.toJson(writer, customScalarAdapters, value.date_created)
        writer.name("date_updated")
        NullableAnyAdapter.toJson(writer, customScalarAdapters, value.date_updated)
        writer.name("story_type")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.story_type)
        writer.name("user_group")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.user_group)
        writer.name("story_action")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.story_action)
        writer.name("story_text")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.story_text)
        writer.name("story_action_text")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.story_action_text)
        writer.name("story_action_url")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.story_action_url)
        writer.name("duration")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.duration)
        writer.name("story_platform")
        PlatformEntryAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.story_platform)
        writer.name("market_action")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.market_action)
        writer.name("story_rom")
        RomItemAdapter2.obj().nullable().toJson(writer, customScalarAdapters, value.story_rom)
        writer.name("story_asset")
        RomFileAdapter3.obj().nullable().toJson(writer, customScalarAdapters, value.story_asset)
    }
}
