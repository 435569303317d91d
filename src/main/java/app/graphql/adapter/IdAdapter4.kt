/*
 * Reads and writes GetHomeQuery.OnBlock_touch_skins_placeholder, an object that holds a single
 * required id string.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField

import app.query2.GetHomeQuery

object IdAdapter4 : Adapter<GetHomeQuery.OnBlock_touch_skins_placeholder> {
    private val RESPONSE_KEYS = listOf("id")

    @Suppress("NAME_SHADOWING")
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): GetHomeQuery.OnBlock_touch_skins_placeholder {
        var _id: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_KEYS)) {
                0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // An object that ends without an id key makes missingField throw, so no result is built
        // with a null id. If the key appears twice, the later value wins because _id is simply
        // reassigned.
        return GetHomeQuery.OnBlock_touch_skins_placeholder(
            id = _id ?: missingField(reader, "id")
        )
    }

    /**
     * Writes id without opening or closing an object; that is left to the caller.
     */
    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetHomeQuery.OnBlock_touch_skins_placeholder
    ) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
}
