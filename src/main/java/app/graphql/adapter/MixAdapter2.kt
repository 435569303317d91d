package app.graphql.adapter

import P6.A_2
import P6.a_2
import P6.b_2
import T6.f_2
import T6.g_2
import app.query2.GetDjCassettesQuery

/**
 * Maps one entry of dj_cassettes, where id is the only required field.
 */
object MixAdapter2 : a_2<GetDjCassettesQuery.DjCassette> {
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

    override fun a(
        reader: f_2,
        customScalarAdapters: A_2,
    ): GetDjCassettesQuery.DjCassette {
        var id: String? = null
        var mixTitle: String? = null
        var mixUrl: String? = null
        // mix_timestamps is held as one string, not a list.
        var mixTimestamps: String? = null
        // dateCreated is typed Any?, not a date type.
        var dateCreated: Any? = null
        var cover: GetDjCassettesQuery.Cover? = null

        while (true) {
            when (reader.t2(FIELD_NAMES)) {
                0 -> id = b_2.a.a(reader, customScalarAdapters)
                1 -> mixTitle = b_2.i.a(reader, customScalarAdapters)
                2 -> mixUrl = b_2.i.a(reader, customScalarAdapters)
                3 -> mixTimestamps = b_2.i.a(reader, customScalarAdapters)
                4 -> dateCreated = b_2.m.a(reader, customScalarAdapters)
                // cover is read through FileSummaryAdapter inside a wrapper, and stays null when
                // absent.
                5 -> cover = b_2.b(b_2.d(FileSummaryAdapter, false, 1, null)).a(reader, customScalarAdapters)
                else -> break
            }
        }

        // Only a missing id reaches P6.f_2.a. Title, url, timestamps, date and cover default to
        // null.
        return GetDjCassettesQuery.DjCassette(
            id = id ?: P6.f_2.a(reader, "id"),
            mixTitle = mixTitle,
            mixUrl = mixUrl,
            mixTimestamps = mixTimestamps,
            dateCreated = dateCreated,
            cover = cover,
        )
    }

    override fun b(
        writer: g_2,
        customScalarAdapters: A_2,
        value: GetDjCassettesQuery.DjCassette,
    ) {
        // Written in FIELD_NAMES order with the reader's adapters, nulls included, so every name
        // always appears in the output.
        writer.H("id")
        b_2.a.b(writer, customScalarAdapters, value.id)
        writer.H("mix_title")
        b_2.i.b(writer, customScalarAdapters, value.mixTitle)
        writer.H("mix_url")
        b_2.i.b(writer, customScalarAdapters, value.mixUrl)
        writer.H("mix_timestamps")
        b_2.i.b(writer, customScalarAdapters, value.mixTimestamps)
        writer.H("date_created")
        b_2.m.b(writer, customScalarAdapters, value.dateCreated)
        writer.H("cover")
        b_2.b(b_2.d(FileSummaryAdapter, false, 1, null)).b(writer, customScalarAdapters, value.cover)
    }
}
