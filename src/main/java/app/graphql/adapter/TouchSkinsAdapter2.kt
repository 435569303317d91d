/*
 * Reads and writes the top-level Data of GetTouchSkinsQuery, whose only field is the required
 * touch_skins list. Each item in the list is an object read and written by AppAdapter.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField

import app.query2.GetTouchSkinsQuery

object TouchSkinsAdapter2 : Adapter<GetTouchSkinsQuery.Data> {
    private val RESPONSE_KEYS = listOf("touch_skins")

    @Suppress("NAME_SHADOWING")
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): GetTouchSkinsQuery.Data {
        var _touchSkins: List<GetTouchSkinsQuery.Touch_skin>? = null
        while (true) {
            when (reader.selectName(RESPONSE_KEYS)) {
                // There is no nullable() in this chain, so the array itself and each of its items
                // are expected to be present objects.
                0 -> _touchSkins =
                    AppAdapter.obj().list().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing touch_skins key makes missingField throw. An empty array is not missing:
        // {"touch_skins":[]} yields an empty list.
        return GetTouchSkinsQuery.Data(
            touch_skins = _touchSkins ?: missingField(reader, "touch_skins")
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetTouchSkinsQuery.Data
    ) {
        writer.name("touch_skins")
        // Writes the list with the same obj().list() chain used for reading, each skin inside its
        // own object braces.
        AppAdapter.obj().list().toJson(writer, customScalarAdapters, value.touch_skins)
    }
}
