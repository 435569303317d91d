/*
 * Adapter for nullable ReadOnlyToken values that throws in both directions. fromJson calls
 * readValue, which raises IllegalStateException, so its return null is never hit. toJson passes
 * null instead of its argument to writeValue, which throws NullPointerException.
 */
package app.adapters

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import query.ReadOnlyToken

object ReadOnlyTokenAdapter : Adapter<ReadOnlyToken?> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReadOnlyToken? {
        readValue(reader, customScalarAdapters)
        return null
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ReadOnlyToken?) {
        // The token argument is discarded in favour of null, so every call ends in the exception.
        writeValue(writer, customScalarAdapters, null)
    }

    fun readValue(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReadOnlyToken {
        error("Input type used in output position")
    }

    // Only ever reached with a null value, so it always fails
    fun writeValue(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ReadOnlyToken?) {
        throw NullPointerException()
    }
}
