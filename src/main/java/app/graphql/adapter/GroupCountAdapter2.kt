package app.graphql.adapter

import app.query2.GetCommunityCommentMetadataQuery.Count
import app.query2.GetCommunityCommentMetadataQuery.LikeCount

/**
 * Indices from reader.t2 are positions in RESPONSE_NAMES, so this list's order must match the when
 * branches. Neither field has a fallback: a key that never arrives leaves it null in the
 * LikeCount.
 */
internal object GroupCountAdapter2 : P6.a_2<LikeCount> {
    val RESPONSE_NAMES: List<String> = listOf("group", "count")

    override fun a(
        reader: T6.f_2,
        customScalarAdapters: P6.A_2,
    ): LikeCount {
        var group: Any? = null
        var count: Count? = null

        loop@ while (true) {
            when (reader.t2(RESPONSE_NAMES)) {
                0 -> group = P6.b_2.m.a(reader, customScalarAdapters)
                // The write side must use the same nesting and IntIdAdapter4, or a written count
                // would not match how it is read.
                1 -> count = P6.b_2.b(P6.b_2.d(app.graphql.adapter.IntIdAdapter4, false)).a(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        return LikeCount(
            group = group,
            count = count
        )
    }

    override fun b(
        writer: T6.g_2,
        customScalarAdapters: P6.A_2,
        value: LikeCount,
    ) {
        writer.H("group")
        P6.b_2.m.b(writer, customScalarAdapters, value.group)
        writer.H("count")
        P6.b_2.b(P6.b_2.d(app.graphql.adapter.IntIdAdapter4, false)).b(writer, customScalarAdapters, value.count)
    }
}
