package app.graphql.adapter

import app.query2.GetHomeQuery.OnBlockSelectedVideo

/**
 * Only id is required. title, show_title and roms get no fallback and stay null when their key is
 * absent.
 */
internal object RomSectionAdapter : P6.a_2<OnBlockSelectedVideo> {
    val RESPONSE_NAMES: List<String> = listOf("id", "title", "show_title", "roms")

    override fun a(
        reader: T6.f_2,
        customScalarAdapters: P6.A_2,
    ): OnBlockSelectedVideo {
        var id: String? = null
        var title: String? = null
        var showTitle: Boolean? = null
        var roms: List<Any?>? = null

        loop@ while (true) {
            when (reader.t2(RESPONSE_NAMES)) {
                0 -> id = P6.b_2.a.a(reader, customScalarAdapters)
                1 -> title = P6.b_2.i.a(reader, customScalarAdapters)
                2 -> showTitle = P6.b_2.l.a(reader, customScalarAdapters)
                // roms nests P6.b_2.b, P6.b_2.a and P6.b_2.b again around RomSummaryAdapter4. The
                // write of roms must use exactly the same nesting so both directions agree on the
                // shape.
                3 -> roms = P6.b_2.b(P6.b_2.a(P6.b_2.b(P6.b_2.d(app.graphql.adapter.RomSummaryAdapter4, false)))).a(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        return OnBlockSelectedVideo(
            id = id ?: P6.f_2.a(reader, "id"),
            title = title,
            showTitle = showTitle,
            roms = roms
        )
    }

    override fun b(
        writer: T6.g_2,
        customScalarAdapters: P6.A_2,
        value: OnBlockSelectedVideo,
    ) {
        writer.H("id")
        P6.b_2.a.b(writer, customScalarAdapters, value.id)
        writer.H("title")
        P6.b_2.i.b(writer, customScalarAdapters, value.title)
        writer.H("show_title")
        P6.b_2.l.b(writer, customScalarAdapters, value.showTitle)
        writer.H("roms")
        P6.b_2.b(P6.b_2.a(P6.b_2.b(P6.b_2.d(app.graphql.adapter.RomSummaryAdapter4, false)))).b(writer, customScalarAdapters, value.roms)
    }
}
