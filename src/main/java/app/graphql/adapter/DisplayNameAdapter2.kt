package app.graphql.adapter

import P6.A_2
import P6.a_2
import P6.b_2
import T6.f_2
import T6.g_2
import app.query2.GetCommunityLikedRomsQuery

/**
 * Maps GetCommunityLikedRomsQuery.Platform2 to its single optional field display_name_fa.
 */
object DisplayNameAdapter2 : a_2<GetCommunityLikedRomsQuery.Platform2> {
    // Response field names; the reader reports the index of the next one or -1
    val FIELD_NAMES = listOf("display_name_fa")

    override fun a(
        reader: f_2,
        customScalarAdapters: A_2,
    ): GetCommunityLikedRomsQuery.Platform2 {
        var displayNameFa: String? = null

        while (true) {
            when (reader.t2(FIELD_NAMES)) {
                0 -> displayNameFa = b_2.i.a(reader, customScalarAdapters)
                else -> break
            }
        }

        // A response without display_name_fa gives null instead of reaching P6.f_2.a.
        return GetCommunityLikedRomsQuery.Platform2(
            displayNameFa = displayNameFa,
        )
    }

    override fun b(
        writer: g_2,
        customScalarAdapters: A_2,
        value: GetCommunityLikedRomsQuery.Platform2,
    ) {
        // The name is written even when its value is null.
        writer.H("display_name_fa")
        b_2.i.b(writer, customScalarAdapters, value.displayNameFa)
    }
}
