/*
 * Adapter for nullable DiscItem values that supports no serialization. fromJson delegates to
 * readValue, which throws IllegalStateException, so its null return is unreachable. toJson drops
 * its argument and hands null to writeValue, which throws NullPointerException.
 */
package app.adapters

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import query.DiscItem

object ReadOnlyRecordAdapter : Adapter<DiscItem?> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DiscItem? {
        readValue(reader, customScalarAdapters)
        return null
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DiscItem?) {
        // The value is ignored and null is forwarded, so a non-null DiscItem fails in the same
        // way.
        writeValue(writer, customScalarAdapters, null)
    }

    fun readValue(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DiscItem {
        error("Input type used in output position")
    }

    // Only ever reached with a null value, so it always fails
    fun writeValue(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DiscItem?) {
        throw NullPointerException()
    }
}
