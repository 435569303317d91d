package app.graphql.adapter

import app.query2.GetCommunityTicketsQuery.Count

/**
 * Here the "id" key fills countId, an Int? rather than a string id.
 */
internal object NumericIdAdapter : P6.a_2<Count> {
    val RESPONSE_NAMES: List<String> = listOf("id")

    override fun a(
        reader: T6.f_2,
        customScalarAdapters: P6.A_2,
    ): Count {
        var countId: Int? = null

        while (true) {
            when (reader.t2(RESPONSE_NAMES)) {
                0 -> countId = P6.b_2.k.a(reader, customScalarAdapters)
                else -> {
                    // There is no fallback: a missing id yields a Count with countId null instead
                    // of going through P6.f_2.a.
                    return Count(
                        countId = countId,
                    )
                }
            }
        }
    }

    override fun b(
        writer: T6.g_2,
        customScalarAdapters: P6.A_2,
        value: Count,
    ) {
        writer.H("id")
        P6.b_2.k.b(writer, customScalarAdapters, value.countId)
    }
}
