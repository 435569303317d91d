package app.graphql.adapter

import P6.A_2
import P6.a_2
import P6.b_2
import T6.f_2
import T6.g_2
import app.query2.GetDjCassettesQuery

/**
 * Top-level data of GetDjCassettesQuery, where dj_cassettes must be present.
 */
object DjCassettesAdapter2 : a_2<GetDjCassettesQuery.Data> {
    // Response field names; the reader reports the index of the next one or -1
    val FIELD_NAMES = listOf("dj_cassettes")

    override fun a(
        reader: f_2,
        customScalarAdapters: A_2,
    ): GetDjCassettesQuery.Data {
        var djCassettes: List<GetDjCassettesQuery.DjCassette>? = null

        // The list wraps an object adapter built with default options
        while (true) {
            when (reader.t2(FIELD_NAMES)) {
                // Each element is read by MixAdapter2, and the wrapping adapters are built anew on
                // every read.
                0 -> djCassettes = b_2.a(b_2.d(MixAdapter2, false, 1, null)).a(reader, customScalarAdapters)
                else -> break
            }
        }

        // A list that never arrived goes to P6.f_2.a. An empty list is returned unchanged.
        return GetDjCassettesQuery.Data(
            djCassettes = djCassettes ?: P6.f_2.a(reader, "dj_cassettes"),
        )
    }

    override fun b(
        writer: g_2,
        customScalarAdapters: A_2,
        value: GetDjCassettesQuery.Data,
    ) {
        writer.H("dj_cassettes")
        b_2.a(b_2.d(MixAdapter2, false, 1, null)).d(writer, customScalarAdapters, value.djCassettes)
    }
}
