/*
 * Maps the genre-by-platform block of the home query to and from JSON. Keys are matched by their
 * position in RESPONSE_NAMES. id is read with the non-null StringAdapter, while genre and
 * genre_platform accept null. toJson writes all three keys in list order, nulls included.
 */
package app.graphql.adapter

import app.query2.GetHomeQuery.OnBlock_genre_by_platform
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField

object GenreAdapter : Adapter<OnBlock_genre_by_platform> {
    val RESPONSE_NAMES = listOf("id", "genre", "genre_platform")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnBlock_genre_by_platform {
        var id: String? = null
        var genre: String? = null
        var genrePlatform: String? = null

        // The loop ends at the first selectName result outside 0 to 2. Keys may come in any order,
        // and an absent optional key leaves its local null.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> genre = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> genrePlatform = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Only id is checked, so a payload such as {"id":"7"} yields a genre entry whose two
        // strings are null.
        if (id == null) {
            missingField(reader, "id")
        }

        return OnBlock_genre_by_platform(id, genre, genrePlatform)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnBlock_genre_by_platform) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("genre")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.genre)
        writer.name("genre_platform")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.genre_platform)
    }
}
