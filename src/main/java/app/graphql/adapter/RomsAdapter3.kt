/*
 * Reads and writes the data of the latest-roms query, a single roms list whose entries go through
 * RomDetailAdapter5.
 */
package app.graphql.adapter

import app.query2.GetLatestRomsQuery.Data
import app.query2.GetLatestRomsQuery.Rom
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj

object RomsAdapter3 : Adapter<Data> {
    val RESPONSE_NAMES = listOf("roms")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Data {
        var roms: List<Rom>? = null
        // The body runs only while the next selected key is index 0, roms; any other result ends
        // the loop. This behaves like the when-based loops in the other adapters, with a single
        // branch.
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            roms = RomDetailAdapter5.obj().list().fromJson(reader, customScalarAdapters)
        }
        if (roms == null) {
            missingField(reader, "roms")
        }
        return Data(roms)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Data) {
        writer.name("roms")
        RomDetailAdapter5.obj().nullable().list().toJson(writer, customScalarAdapters, value.roms)
    }
}
