package app.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj
import app.query2.GetMissingRomsQuery.Data

/**
 * Data holds one required list. If "roms" never arrives, it goes through Assertions.a before Data is
 * built.
 */
internal object RomsAdapter4 : Adapter<Data> {
    val RESPONSE_NAMES: List<String> = listOf("roms")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): Data {
        var roms: List<app.query2.GetMissingRomsQuery.Rom>? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // RomDetailAdapter6 and the false flag must stay identical here and in the write
                // of roms.
                0 -> roms = app.graphql.adapter.RomDetailAdapter6.obj().list().fromJson(reader, customScalarAdapters)
                else -> {
                    if (roms == null) {
                        missingField(reader, "roms")
                    }
                    return Data(
                        roms = roms,
                    )
                }
            }
        }
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Data,
    ) {
        writer.name("roms")
        app.graphql.adapter.RomDetailAdapter6.obj().list().toJson(writer, customScalarAdapters, value.roms)
    }
}
