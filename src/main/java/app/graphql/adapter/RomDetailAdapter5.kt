/*
 * Converts Rom, one entry of the latest-ROMs query, between JSON and its fourteen properties.
 * fromJson collects values by selectName index into local variables, rejects input without id and
 * then builds Rom; toJson writes the same fourteen keys in list order. The nested platform and
 * rom_cover objects go to DisplayNameStatusAdapter and FileAdapter6, wrapped in obj() and
 * NullableAdapter. size is taken as an untyped value, and split_sizes as a list of nullable
 * strings.
 */
package app.graphql.adapter
import com.apollographql.apollo.api.ListAdapter
import com.apollographql.apollo.api.NullableAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.NullableAnyAdapter
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.NullableDoubleAdapter

import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.exception.MissingValueException
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetLatestRomsQuery.Platform
import app.query2.GetLatestRomsQuery.Rom
import app.query2.GetLatestRomsQuery.Rom_cover

object RomDetailAdapter5 : Adapter<Rom> {
    /**
     * An entry's index in this list equals its when branch in fromJson, from 0 for id to 13 for
     * rom_cover. A new field needs both a new entry here and a matching branch, or its key is not
     * picked up.
     */
    val RESPONSE_NAMES = listOf(
        "id",
        "status",
        "title_fa",
        "title_en",
        "platform_id",
        "community_rating",
        "user_group",
        "rom_url",
        "platform",
        "size",
        "multi_disc",
        "disc_count",
        "split_sizes",
        "rom_cover",
    )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ) : Rom {
        var id: String? = null
        var status: String? = null
        var title_fa: String? = null
        var title_en: String? = null
        var platform_id: String? = null
        var community_rating: Double? = null
        var user_group: String? = null
        var rom_url: String? = null
        var platform: Platform? = null
        // This is typed Any? because size is read with NullableAnyAdapter, which accepts any JSON
        // value rather than one fixed type.
        var size: Any? = null
        var multi_disc: Boolean? = null
        var disc_count: Int? = null
        // Both the list and its elements may be null, so the field can be null, [] or ["a", null].
        var split_sizes: List<String?>? = null
        var rom_cover: Rom_cover? = null

        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> status = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> title_fa = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                3 -> title_en = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                4 -> platform_id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                5 -> community_rating = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                6 -> user_group = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                7 -> rom_url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // obj() makes the wrapped adapter open and close the nested JSON object around
                // DisplayNameStatusAdapter's read of its two fields. NullableAdapter returns null
                // for a JSON null without calling it.
                8 -> platform = NullableAdapter(DisplayNameStatusAdapter.obj()).fromJson(reader, customScalarAdapters)
                // The value keeps whatever shape it has in the response, so code using size must
                // check its runtime type.
                9 -> size = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                10 -> multi_disc = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                11 -> disc_count = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                // For ["a", null] this yields listOf("a", null), and a JSON null for the whole
                // field gives split_sizes = null.
                12 -> split_sizes = NullableAdapter(ListAdapter(NullableStringAdapter)).fromJson(reader, customScalarAdapters)
                13 -> rom_cover = NullableAdapter(FileAdapter6.obj()).fromJson(reader, customScalarAdapters)

                else -> break@loop
            }
        }

        // Only id is required. A missing id is reported on the reader and then thrown as
        // MissingValueException, so no partial Rom is returned.
        if (id == null) {
            missingField(reader, "id")
            throw MissingValueException()
        }

        return Rom(
            id = id,
            status = status,
            title_fa = title_fa,
            title_en = title_en,
            platform_id = platform_id,
            community_rating = community_rating,
            user_group = user_group,
            rom_url = rom_url,
            platform = platform,
            size = size,
            multi_disc = multi_disc,
            disc_count = disc_count,
            split_sizes = split_sizes,
            rom_cover = rom_cover
        )
    }

    /**
     * Writes every key, even when its value is null, in the same order as RESPONSE_NAMES. Nested
     * values use the same adapters as fromJson.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Rom) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)

        writer.name("status")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.status)

        writer.name("title_fa")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.title_fa)

        writer.name("title_en")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.title_en)

        writer.name("platform_id")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.platform_id)

        writer.name("community_rating")
        NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.community_rating)

        writer.name("user_group")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.user_group)

        writer.name("rom_url")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.rom_url)

        writer.name("platform")
        NullableAdapter(DisplayNameStatusAdapter.obj()).toJson(writer, customScalarAdapters, value.platform)

        writer.name("size")
        // NullableAnyAdapter writes size according to its runtime type, or JSON null.
        NullableAnyAdapter.toJson(writer, customScalarAdapters, value.size)

        writer.name("multi_disc")
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.multi_disc)

        writer.name("disc_count")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.disc_count)

        writer.name("split_sizes")
        NullableAdapter(ListAdapter(NullableStringAdapter)).toJson(writer, customScalarAdapters, value.split_sizes as List<String?>?)

        writer.name("rom_cover")
        // rom_cover is written by FileAdapter6 inside its own object, or as JSON null.
        NullableAdapter(FileAdapter6.obj()).toJson(writer, customScalarAdapters, value.rom_cover)
    }
}
