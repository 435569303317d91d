/*
 * Converts one touch-skin record of the GetTouchSkinsQuery result between JSON and
 * GetTouchSkinsQuery.Touch_skin, in both directions. Reading walks the object's names, matches
 * each against FIELD_NAMES by index, and parses the value with a scalar adapter or, for
 * platform_id and screenshots, with PlatformNamesAdapter and DirectusFileAdapter wrapped as nested
 * objects. Only id is required; every other field may be absent or null and then stays null.
 * Writing emits all sixteen names in the same fixed order. Neither method opens or closes the JSON
 * object itself, so the adapter expects a wrapper such as obj() to do that, the way it wraps its
 * own two nested adapters.
 */
package app.graphql.adapter

import app.query2.GetTouchSkinsQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

object AppAdapter : Adapter<GetTouchSkinsQuery.Touch_skin> {
    /**
     * Each name's position is the index that fromJson's when branches test, so inserting, removing
     * or reordering an entry shifts every later branch onto the wrong field unless the when is
     * renumbered to match; for example "size" is index 12 and must land in the Int branch.
     */
    val FIELD_NAMES = listOf(
        "id",
        "skin_id",
        "controller_id",
        "name_en",
        "name_fa",
        "short_description_en",
        "short_description_fa",
        "description_en",
        "description_fa",
        "author",
        "featured",
        "sha256",
        "size",
        "version",
        "platform_id",
        "screenshots",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetTouchSkinsQuery.Touch_skin {
        var id: String? = null
        var skinId: String? = null
        var controllerId: String? = null
        var nameEn: String? = null
        var nameFa: String? = null
        var shortDescriptionEn: String? = null
        var shortDescriptionFa: String? = null
        var descriptionEn: String? = null
        var descriptionFa: String? = null
        var author: String? = null
        var featured: Boolean? = null
        var sha256: String? = null
        var size: Int? = null
        var version: String? = null
        var platformId: GetTouchSkinsQuery.Platform_id? = null
        var screenshots: List<GetTouchSkinsQuery.Screenshot?>? = null
        // Each pass reads one known name and its value; a name that appears twice simply
        // overwrites the earlier value, and any index outside 0..15 takes the else branch and ends
        // the loop.
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                // id is read with the non-null StringAdapter, unlike every other scalar here,
                // matching its required slot in Touch_skin.
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)

                1 -> skinId = NullableStringAdapter.fromJson(reader, customScalarAdapters)

                2 -> controllerId = NullableStringAdapter.fromJson(reader, customScalarAdapters)

                3 -> nameEn = NullableStringAdapter.fromJson(reader, customScalarAdapters)

                4 -> nameFa = NullableStringAdapter.fromJson(reader, customScalarAdapters)

                5 -> shortDescriptionEn = NullableStringAdapter.fromJson(reader, customScalarAdapters)

                6 -> shortDescriptionFa = NullableStringAdapter.fromJson(reader, customScalarAdapters)

                7 -> descriptionEn = NullableStringAdapter.fromJson(reader, customScalarAdapters)

                8 -> descriptionFa = NullableStringAdapter.fromJson(reader, customScalarAdapters)

                9 -> author = NullableStringAdapter.fromJson(reader, customScalarAdapters)

                10 -> featured = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)

                11 -> sha256 = NullableStringAdapter.fromJson(reader, customScalarAdapters)

                12 -> size = NullableIntAdapter.fromJson(reader, customScalarAdapters)

                13 -> version = NullableStringAdapter.fromJson(reader, customScalarAdapters)

                // platform_id is a nested object; nullable() lets an explicit JSON null through as
                // null instead of handing it to PlatformNamesAdapter.
                14 -> platformId = PlatformNamesAdapter.obj().nullable().fromJson(reader, customScalarAdapters)

                // Two nullable layers: the list itself may be null, and so may each entry, so an
                // array such as [null, {...}] keeps a null element at index 0.
                15 -> screenshots = DirectusFileAdapter.obj().nullable().list().nullable()
                    .fromJson(reader, customScalarAdapters)

                else -> break
            }
        }
        // Fields never seen stay null and pass through unchanged, except id, where missingField
        // stops the parse with an error naming the field.
        return GetTouchSkinsQuery.Touch_skin(
            id = id ?: missingField(reader, "id"),
            skin_id = skinId,
            controller_id = controllerId,
            name_en = nameEn,
            name_fa = nameFa,
            short_description_en = shortDescriptionEn,
            short_description_fa = shortDescriptionFa,
            description_en = descriptionEn,
            description_fa = descriptionFa,
            author = author,
            featured = featured,
            sha256 = sha256,
            size = size,
            version = version,
            platform_id = platformId,
            screenshots = screenshots,
        )
    }

    /**
     * Writes every field, null ones included, in FIELD_NAMES order, with each value going through
     * the same adapter fromJson uses, so a written record can be read back by fromJson.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetTouchSkinsQuery.Touch_skin) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("skin_id")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.skin_id)
        writer.name("controller_id")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.controller_id)
        writer.name("name_en")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.name_en)
        writer.name("name_fa")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.name_fa)
        writer.name("short_description_en")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.short_description_en)
        writer.name("short_description_fa")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.short_description_fa)
        writer.name("description_en")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.description_en)
        writer.name("description_fa")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.description_fa)
        writer.name("author")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.author)
        writer.name("featured")
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.featured)
        writer.name("sha256")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.sha256)
        writer.name("size")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.size)
        writer.name("version")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.version)
        writer.name("platform_id")
        PlatformNamesAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.platform_id)
        writer.name("screenshots")
        DirectusFileAdapter.obj().nullable().list().nullable()
            .toJson(writer, customScalarAdapters, value.screenshots)
    }
}
