/*
 * Adapter for nullable ReadOnlyOptional values that can neither read nor write. Reading goes
 * through readValue, which throws IllegalStateException before the null return is reached. Writing
 * discards the given value and calls writeValue with null, which throws NullPointerException.
 */
package app.adapters

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import query.ReadOnlyOptional

object ReadOnlyOptionalAdapter : Adapter<ReadOnlyOptional?> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReadOnlyOptional? {
        readValue(reader, customScalarAdapters)
        return null
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ReadOnlyOptional?) {
        // Whatever value the caller passes, including a non-null one, is replaced by null here, so
        // this call always fails.
        writeValue(writer, customScalarAdapters, null)
    }

    fun readValue(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReadOnlyOptional {
        error("Input type used in output position")
    }

    // Only ever reached with a null value, so it always fails
    fun writeValue(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ReadOnlyOptional?) {
        throw NullPointerException()
    }
}
