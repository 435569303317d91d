/*
 * Adapter for nullable ReadOnlyPage values that fails on every call. fromJson reaches readValue,
 * whose error call throws IllegalStateException, so it never returns null. toJson passes null
 * instead of its argument to writeValue, which throws NullPointerException.
 */
package app.adapters

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import query.ReadOnlyPage

object ReadOnlyPageAdapter : Adapter<ReadOnlyPage?> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReadOnlyPage? {
        readValue(reader, customScalarAdapters)
        return null
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ReadOnlyPage?) {
        // The supplied page is never used; null is forwarded regardless, so the call fails for any
        // input.
        writeValue(writer, customScalarAdapters, null)
    }

    fun readValue(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReadOnlyPage {
        error("Input type used in output position")
    }

    // Only ever reached with a null value, so it always fails
    fun writeValue(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ReadOnlyPage?) {
        throw NullPointerException()
    }
}
