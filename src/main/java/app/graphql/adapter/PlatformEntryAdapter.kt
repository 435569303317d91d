/*
 * Converts Story_platform, the platform entry of the stories query, to and from JSON with five
 * string fields. fromJson gathers values in a selectName loop, requires id, and leaves the other
 * fields null when absent. toJson writes all five keys in list order and uses StringAdapter only
 * for id.
 */
package app.graphql.adapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.NullableStringAdapter

import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.exception.MissingValueException
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetStoriesQuery.Story_platform

object PlatformEntryAdapter: Adapter<Story_platform> {
    /**
     * The when in fromJson matches these positions: 0 is id, 1 is display_name_en, 2 is
     * display_name_fa, 3 is status and 4 is platform_id. Changing the order here without changing
     * the branches would put values into the wrong fields.
     */
    val RESPONSE_NAMES = listOf("id", "display_name_en", "display_name_fa", "status", "platform_id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Story_platform  {
        var id: String? = null
        var display_name_en: String? = null
        var display_name_fa: String? = null
        var status: String? = null
        var platform_id: String? = null

        while (true) {
            // Keys may arrive in any order. For input {"status":"x","id":"7"}, the loop sets
            // status on index 3, then id on index 0, then stops.
            when(reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> display_name_en = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> display_name_fa = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                3 -> status = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                4 -> platform_id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Only id is required, and the other four may be absent or null. The reader records the
        // missing field before MissingValueException is thrown.
        if (id == null) {
            missingField(reader, "id")
            throw MissingValueException()
        }

        return Story_platform(
            id = id,
            display_name_en = display_name_en,
            display_name_fa = display_name_fa,
            status = status,
            platform_id = platform_id
        )
    }

    /**
     * Each key is written with its matching adapter. Null optional properties are written as JSON
     * null, so the output always holds all five keys.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Story_platform) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("display_name_en")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.display_name_en)
        writer.name("display_name_fa")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.display_name_fa)
        writer.name("status")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.status)
        writer.name("platform_id")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.platform_id)
    }
}
