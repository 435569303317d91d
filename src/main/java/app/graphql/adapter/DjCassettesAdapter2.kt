package app.graphql.adapter

import com.apollographql.apollo.api.missingField

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.obj
import app.query2.GetDjCassettesQuery

/**
 * Top-level data of GetDjCassettesQuery, where dj_cassettes must be present.
 */
object DjCassettesAdapter2 : Adapter<GetDjCassettesQuery.Data> {
    // Response field names; the reader reports the index of the next one or -1
    val FIELD_NAMES = listOf("dj_cassettes")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): GetDjCassettesQuery.Data {
        var djCassettes: List<GetDjCassettesQuery.Dj_cassette>? = null

        // The list wraps an object adapter built with default options
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                // Each element is read by MixAdapter2, and the wrapping adapters are built anew on
                // every read.
                0 -> djCassettes = MixAdapter2.obj().list().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // A list that never arrived goes to missingField. An empty list is returned unchanged.
        return GetDjCassettesQuery.Data(
            dj_cassettes = djCassettes ?: missingField(reader, "dj_cassettes"),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetDjCassettesQuery.Data,
    ) {
        writer.name("dj_cassettes")
        MixAdapter2.obj().list().toJson(writer, customScalarAdapters, value.dj_cassettes)
    }
}
