/*
 * Converts a JSON object with an id and two optional titles to
 * GetCommunityProfileOverviewQuery.Rom2 and back. fromJson collects the three keys in any order
 * through RESPONSE_KEYS, then requires id. toJson writes the keys in list order.
 */
package app.graphql.adapter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.missingField

import app.query2.GetCommunityProfileOverviewQuery

object TitledItemAdapter : Adapter<GetCommunityProfileOverviewQuery.Rom2> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityProfileOverviewQuery.Rom2 {
        var id: String? = null
        var titleFa: String? = null
        var titleEn: String? = null
        while (true) {
            // Index 0 is "id", 1 is "title_fa" and 2 is "title_en"; the branch numbers must stay
            // aligned with RESPONSE_KEYS.
            when (reader.selectName(RESPONSE_KEYS)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> titleFa = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> titleEn = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // An object holding only titles fails through missingField on "id", while one holding only
        // an id succeeds with both titles null.
        return GetCommunityProfileOverviewQuery.Rom2(
                id = id ?: missingField(reader, "id"),
                title_fa = titleFa,
                title_en = titleEn
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCommunityProfileOverviewQuery.Rom2) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("title_fa")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.title_fa)
        writer.name("title_en")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.title_en)
    }

    val RESPONSE_KEYS = listOf("id", "title_fa", "title_en")
}
