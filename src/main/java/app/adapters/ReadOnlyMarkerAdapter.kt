/*
 * Adapter for nullable ReadOnlyMarker values that works in neither direction. fromJson calls
 * readValue, which throws IllegalStateException, so its return null is never reached. toJson
 * ignores its argument and passes null to writeValue, which throws NullPointerException.
 */
package app.adapters

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import query.ReadOnlyMarker

object ReadOnlyMarkerAdapter : Adapter<ReadOnlyMarker?> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReadOnlyMarker? {
        readValue(reader, customScalarAdapters)
        return null
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ReadOnlyMarker?) {
        // The value argument is dropped here, so even a non-null marker fails the same way.
        writeValue(writer, customScalarAdapters, null)
    }

    fun readValue(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReadOnlyMarker {
        error("Input type used in output position")
    }

    // Only ever reached with a null value, so it always fails
    fun writeValue(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ReadOnlyMarker?) {
        throw NullPointerException()
    }
}
