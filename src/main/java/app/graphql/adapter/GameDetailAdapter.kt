/*
 * Reads and writes RomsId, one ROM entry of the community ROM-list detail query, with nine fields.
 * id is the only non-null field, and its absence aborts parsing; the other fields stay null when
 * missing. The nested platform and rom_cover objects are handed to DisplayNameFaAdapter3 and
 * FileRefAdapter5. Each is wrapped with obj(), so the nested object is opened and closed, and with
 * NullableAdapter, so a JSON null gives a null property.
 */
package app.graphql.adapter
import com.apollographql.apollo.api.NullableAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.NullableDoubleAdapter

import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.exception.MissingValueException
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetCommunityRomListDetailQuery.Platform2
import app.query2.GetCommunityRomListDetailQuery.RomCover2
import app.query2.GetCommunityRomListDetailQuery.RomsId

object GameDetailAdapter : Adapter<RomsId> {
    /**
     * Each name's position is the index that selectName returns and that the when in fromJson
     * switches on. For example, "platform" at position 7 leads to branch 7, so the list and the
     * branches must stay in the same order.
     */
    val RESPONSE_NAMES = listOf(
        "id",
        "title_fa",
        "title_en",
        "platform_id",
        "status",
        "community_rating",
        "user_group",
        "platform",
        "rom_cover"
    )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): RomsId {
        var id: String? = null
        var title_fa: String? = null
        var title_en: String? = null
        var platform_id: String? = null
        var status: String? = null
        var community_rating: Double? = null
        var user_group: String? = null
        var platform: Platform2? = null
        var rom_cover: RomCover2? = null

        // The loop runs until selectName returns an index outside 0..8. A key met twice keeps its
        // last value, since each branch simply assigns.
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> title_fa = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> title_en = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                3 -> platform_id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                4 -> status = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                5 -> community_rating = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                6 -> user_group = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                7 -> platform = NullableAdapter(DisplayNameFaAdapter3.obj()).fromJson(reader, customScalarAdapters)
                8 -> rom_cover = NullableAdapter(FileRefAdapter5.obj()).fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // This check covers an id key that never appeared. missingField reports it on the reader
        // before MissingValueException ends the parse, so no RomsId is built.
        if (id == null) {
            missingField(reader, "id")
            throw MissingValueException()
        }

        // The snake_case JSON values feed the camelCase constructor parameters; for example,
        // community_rating becomes communityRating.
        return RomsId(
            id = id,
            titleFa = title_fa,
            titleEn = title_en,
            platformId = platform_id,
            status = status,
            communityRating = community_rating,
            userGroup = user_group,
            platform = platform,
            romCover = rom_cover
        )
    }

    /**
     * Writes the keys in RESPONSE_NAMES order. A null property is written as JSON null rather than
     * skipped, so every one of the nine keys is present in the output.
     */
    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: RomsId
    ) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)

        writer.name("title_fa")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.titleFa)

        writer.name("title_en")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.titleEn)

        writer.name("platform_id")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.platformId)

        writer.name("status")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.status)

        writer.name("community_rating")
        NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.communityRating)

        writer.name("user_group")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.userGroup)

        // Uses the same wrapping as reading: a null platform becomes JSON null, and otherwise
        // DisplayNameFaAdapter3 writes it inside its own object.
        writer.name("platform")
        NullableAdapter(DisplayNameFaAdapter3.obj()).toJson(writer, customScalarAdapters, value.platform)

        writer.name("rom_cover")
        NullableAdapter(FileRefAdapter5.obj()).toJson(writer, customScalarAdapters, value.romCover)
    }
}
