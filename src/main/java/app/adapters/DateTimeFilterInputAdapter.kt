/*
 * Serializes a NumberFilterOperators value as JSON name/value pairs for use as input; it cannot
 * read one back. toJson hands the value to writeValue. writeValue checks each operator field in a
 * fixed order and writes a key and its unwrapped value only when the field is Optional.Present. No
 * beginObject or endObject call is made here, so the caller must already have opened an object on
 * the writer and must close it afterwards.
 */
package app.adapters

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.NullableAnyAdapter
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.present
import app.query.NumberFilterOperators

object DateTimeFilterInputAdapter : Adapter<NumberFilterOperators> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NumberFilterOperators {
        // error throws IllegalStateException, so any attempt to parse this type from a response
        // fails here.
        error("Input type used in output position")
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NumberFilterOperators) {
        // Delegates with the value unchanged, so toJson and writeValue produce the same output.
        writeValue(writer, customScalarAdapters, value)
    }

    /**
     * Only fields whose wrapper is Optional.Present are written. Unlike the other filter adapter, _in and
     * _nin come before the comparison keys.
     */
    fun writeValue(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NumberFilterOperators) {
        // Every single operand here goes through NullableAnyAdapter. Only the two null flags use NullableBooleanAdapter.
        if (value._eq is Optional.Present) {
            writer.name("_eq")
            // present() unwraps the Present wrapper, and NullableAnyAdapter writes the inner value
            // as whatever JSON kind it is. So Present(5) writes "_eq": 5, and Present(null) still
            // writes the key with "_eq": null.
            NullableAnyAdapter.present().toJson(writer, customScalarAdapters, value._eq)
        }
        if (value._neq is Optional.Present) {
            writer.name("_neq")
            NullableAnyAdapter.present().toJson(writer, customScalarAdapters, value._neq)
        }
        // The lists nest NullableAnyAdapter in StringAdapter and then IntAdapter, the same nesting the _between bounds use.
        if (value._in is Optional.Present) {
            writer.name("_in")
            // The adapters apply from the inside out: list() writes a JSON array with each element
            // through NullableAnyAdapter, nullable() writes a bare null instead of an array when
            // the list itself is null, and present() unwraps the Optional. For example,
            // Present(listOf(1, 2)) writes "_in": [1, 2].
            NullableAnyAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value._in)
        }
        if (value._nin is Optional.Present) {
            writer.name("_nin")
            NullableAnyAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value._nin)
        }
        if (value._gt is Optional.Present) {
            writer.name("_gt")
            NullableAnyAdapter.present().toJson(writer, customScalarAdapters, value._gt)
        }
        if (value._gte is Optional.Present) {
            writer.name("_gte")
            NullableAnyAdapter.present().toJson(writer, customScalarAdapters, value._gte)
        }
        if (value._lt is Optional.Present) {
            writer.name("_lt")
            NullableAnyAdapter.present().toJson(writer, customScalarAdapters, value._lt)
        }
        if (value._lte is Optional.Present) {
            writer.name("_lte")
            NullableAnyAdapter.present().toJson(writer, customScalarAdapters, value._lte)
        }
        if (value._null is Optional.Present) {
            writer.name("_null")
            // NullableBooleanAdapter means only true, false or null can reach the JSON for this
            // flag.
            NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value._null)
        }
        if (value._nnull is Optional.Present) {
            writer.name("_nnull")
            NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value._nnull)
        }
        if (value._between is Optional.Present) {
            writer.name("_between")
            // Built the same way as _in, and the list length is not checked here, so a list of any
            // size, including an empty one, is written as given.
            NullableAnyAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value._between)
        }
        if (value._nbetween is Optional.Present) {
            writer.name("_nbetween")
            NullableAnyAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value._nbetween)
        }
    }
}
