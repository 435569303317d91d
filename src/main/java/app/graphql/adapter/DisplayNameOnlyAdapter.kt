/*
 * Reads and writes GetHomeQuery.Platform7 as an object holding only "display_name_fa", a string
 * that may be null. The reader must be positioned inside the object when fromJson starts. The loop
 * stops on the first selectName result that is not 0, and the collected value goes into the
 * constructor.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.obj
import app.query2.GetHomeQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

object DisplayNameOnlyAdapter : Adapter<GetHomeQuery.Platform7> {
    private val keys = listOf("display_name_fa")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): GetHomeQuery.Platform7 {
        var displayNameFa: String? = null
        while (true) {
            when (reader.selectName(keys)) {
                0 -> displayNameFa = NullableStringAdapter.fromJson(
                    reader,
                    customScalarAdapters
                )
                else -> break
            }
        }
        return GetHomeQuery.Platform7(displayNameFa)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetHomeQuery.Platform7) {
        writeValue(writer, customScalarAdapters, value)
    }

    fun writeValue(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetHomeQuery.Platform7) {
        // The key is written even when display_name_fa is null, giving "display_name_fa": null, so
        // a reader of this output always sees the field.
        writer.name("display_name_fa")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.display_name_fa)
    }
}
