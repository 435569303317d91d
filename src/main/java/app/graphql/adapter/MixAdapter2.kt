/*
 * Converts one DJ cassette entry between JSON and GetDjCassettesQuery.Dj_cassette, and
 * DjCassettesAdapter2 applies it to each element of the dj_cassettes list. fromJson fills six
 * locals by FIELD_NAMES index and builds the value after the reader reports the end of the object.
 * toJson writes the same six keys in the same order. The cover object is delegated to
 * FileSummaryAdapter inside a nullable object wrapper.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.missingField

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableAnyAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import app.query2.GetDjCassettesQuery

object MixAdapter2 : Adapter<GetDjCassettesQuery.Dj_cassette> {
    // Response field names; the reader reports the index of the next one or -1
    val FIELD_NAMES =
        listOf(
            "id",
            "mix_title",
            "mix_url",
            "mix_timestamps",
            "date_created",
            "cover",
        )

    /**
     * Only id is required. The loop accepts the keys in any order, and a repeated key keeps its
     * last value.
     */
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): GetDjCassettesQuery.Dj_cassette {
        var id: String? = null
        var mixTitle: String? = null
        var mixUrl: String? = null
        var mixTimestamps: String? = null
        // date_created is typed Any? and read with NullableAnyAdapter, so whatever value the
        // reader produces for it is passed through without conversion to a date type.
        var dateCreated: Any? = null
        var cover: GetDjCassettesQuery.Cover? = null

        while (true) {
            // A cover key, for example, yields index 5 and is parsed as a nested object, or as
            // null when the response has null there.
            when (reader.selectName(FIELD_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> mixTitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> mixUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                3 -> mixTimestamps = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                4 -> dateCreated = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                5 -> cover = FileSummaryAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Only a missing id reaches missingField. Title, url, timestamps, date and cover default to
        // null.
        return GetDjCassettesQuery.Dj_cassette(
            id = id ?: missingField(reader, "id"),
            mix_title = mixTitle,
            mix_url = mixUrl,
            mix_timestamps = mixTimestamps,
            date_created = dateCreated,
            cover = cover,
        )
    }

    /**
     * cover is written through the same nullable object wrapper used for reading, so a null cover
     * becomes a JSON null under the cover key.
     */
    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetDjCassettesQuery.Dj_cassette,
    ) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("mix_title")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.mix_title)
        writer.name("mix_url")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.mix_url)
        writer.name("mix_timestamps")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.mix_timestamps)
        writer.name("date_created")
        NullableAnyAdapter.toJson(writer, customScalarAdapters, value.date_created)
        writer.name("cover")
        FileSummaryAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.cover)
    }
}
