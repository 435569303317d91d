/*
 * Converts the Platform object of GetStoriesQuery between JSON and its class: a required id plus
 * optional display_name_en, display_name_fa and status strings. fromJson fills locals as the names
 * arrive, in any order, and builds Platform once the loop ends. toJson writes the four fields back
 * in FIELD_NAMES order, including null values. On both sides the caller must have already opened
 * the JSON object.
 */
package app.graphql.adapter

import app.query2.GetStoriesQuery
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField

object LocalizedNameAdapter : com.apollographql.apollo.api.Adapter<GetStoriesQuery.Platform> {
    /**
     * Each name's index here is its branch number in fromJson, so the list and the branches must
     * stay aligned.
     */
    val FIELD_NAMES = listOf("id",
            "display_name_en",
            "display_name_fa",
            "status")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetStoriesQuery.Platform {
        var id: String? = null
        var displayNameEn: String? = null
        var displayNameFa: String? = null
        var status: String? = null
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> displayNameEn = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> displayNameFa = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                3 -> status = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Only id is checked: a missing id ends in missingField, while an absent display name or
        // status is stored as null.
        return GetStoriesQuery.Platform(
                id = id ?: missingField(reader, "id"),
                display_name_en = displayNameEn,
                display_name_fa = displayNameFa,
                status = status
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: GetStoriesQuery.Platform) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("display_name_en")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.display_name_en)
        writer.name("display_name_fa")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.display_name_fa)
        writer.name("status")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.status)
    }
}
