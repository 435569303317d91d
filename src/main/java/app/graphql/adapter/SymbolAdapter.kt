/*
 * Maps the hero object of the community comment collections query to and from JSON using four
 * string keys. fromJson reads id with the non-null StringAdapter and type, symbol and name with
 * the nullable one, then checks id. toJson writes the four keys back in list order, emitting null
 * for absent values.
 */
package app.graphql.adapter

import app.query2.GetCommunityCommentCollectionsQuery.Hero
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField

object SymbolAdapter : Adapter<Hero> {
    val RESPONSE_NAMES = listOf("id", "type", "symbol", "name")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Hero {
        var id: String? = null
        var type: String? = null
        var symbol: String? = null
        var name: String? = null
        // Branch numbers follow RESPONSE_NAMES, so index 2 stores the symbol key and 3 the name
        // key; any other result ends the loop.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> type = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> symbol = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                3 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing id throws through missingField; the other three keys may be absent and then
        // stay null in Hero.
        if (id == null) {
            missingField(reader, "id")
        }
        return Hero(id, type, symbol, name)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Hero) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("type")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.type)
        writer.name("symbol")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.symbol)
        writer.name("name")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
}
