package app.graphql.adapter

import app.query2.GetSubscriptionOffersQuery.Plan

/**
 * Builds a Plan from ten keys. Only id and code are required. The other eight stay null when their
 * key is absent, so a Plan with no status or titles is possible.
 */
internal object RomStatusAdapter : P6.a_2<Plan> {
    /**
     * Snake_case wire names map to camelCase properties, for example title_fa to titleFa. This
     * order fixes both the branch indices and the write order.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "status", "code", "title_fa", "title_en", "duration_count", "duration_unit", "badge_text_fa", "is_recommended", "is_visible")

    override fun a(
        reader: T6.f_2,
        customScalarAdapters: P6.A_2,
    ): Plan {
        var id: String? = null
        var status: String? = null
        var code: String? = null
        var titleFa: String? = null
        var titleEn: String? = null
        var durationCount: Int? = null
        var durationUnit: String? = null
        var badgeTextFa: String? = null
        var isRecommended: Boolean? = null
        var isVisible: Boolean? = null

        loop@ while (true) {
            when (reader.t2(RESPONSE_NAMES)) {
                // id and code are read through P6.b_2.a, while the optional strings use P6.b_2.i.
                // Each field must keep the same adapter on the read and write sides.
                0 -> id = P6.b_2.a.a(reader, customScalarAdapters)
                1 -> status = P6.b_2.i.a(reader, customScalarAdapters)
                2 -> code = P6.b_2.a.a(reader, customScalarAdapters)
                3 -> titleFa = P6.b_2.i.a(reader, customScalarAdapters)
                4 -> titleEn = P6.b_2.i.a(reader, customScalarAdapters)
                5 -> durationCount = P6.b_2.k.a(reader, customScalarAdapters)
                6 -> durationUnit = P6.b_2.i.a(reader, customScalarAdapters)
                7 -> badgeTextFa = P6.b_2.i.a(reader, customScalarAdapters)
                8 -> isRecommended = P6.b_2.l.a(reader, customScalarAdapters)
                9 -> isVisible = P6.b_2.l.a(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // The fallback applies only to id and code. Every other field passes through as read, null
        // included.
        return Plan(
            id = id ?: P6.f_2.a(reader, "id"),
            status = status,
            code = code ?: P6.f_2.a(reader, "code"),
            titleFa = titleFa,
            titleEn = titleEn,
            durationCount = durationCount,
            durationUnit = durationUnit,
            badgeTextFa = badgeTextFa,
            isRecommended = isRecommended,
            isVisible = isVisible
        )
    }

    override fun b(
        writer: T6.g_2,
        customScalarAdapters: P6.A_2,
        value: Plan,
    ) {
        writer.H("id")
        P6.b_2.a.b(writer, customScalarAdapters, value.id)
        writer.H("status")
        P6.b_2.i.b(writer, customScalarAdapters, value.status)
        writer.H("code")
        P6.b_2.a.b(writer, customScalarAdapters, value.code)
        writer.H("title_fa")
        P6.b_2.i.b(writer, customScalarAdapters, value.titleFa)
        writer.H("title_en")
        P6.b_2.i.b(writer, customScalarAdapters, value.titleEn)
        writer.H("duration_count")
        P6.b_2.k.b(writer, customScalarAdapters, value.durationCount)
        writer.H("duration_unit")
        P6.b_2.i.b(writer, customScalarAdapters, value.durationUnit)
        writer.H("badge_text_fa")
        P6.b_2.i.b(writer, customScalarAdapters, value.badgeTextFa)
        writer.H("is_recommended")
        P6.b_2.l.b(writer, customScalarAdapters, value.isRecommended)
        writer.H("is_visible")
        P6.b_2.l.b(writer, customScalarAdapters, value.isVisible)
    }
}
