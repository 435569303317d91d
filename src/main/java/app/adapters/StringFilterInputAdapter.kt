/*
 * Writes a DateFilterOperators value as JSON name/value pairs for use as input, and rejects
 * reading. toJson forwards to writeValue. writeValue checks each field in a fixed order and writes
 * a key and its unwrapped value only for fields that are Optional.Present. Nothing here opens or
 * closes an object, so the caller must already have begun one on the writer and must end it
 * afterwards.
 */
package app.adapters

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.NullableAnyAdapter
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.present
import app.query.DateFilterOperators

object StringFilterInputAdapter : Adapter<DateFilterOperators> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DateFilterOperators {
        // error throws IllegalStateException, so parsing this type from a response always fails.
        error("Input type used in output position")
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DateFilterOperators) {
        writeValue(writer, customScalarAdapters, value)
    }

    /**
     * Only fields whose wrapper is Optional.Present are written, in the order below. Fields in any other
     * state are left out entirely.
     */
    fun writeValue(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DateFilterOperators) {
        if (value._eq is Optional.Present) {
            writer.name("_eq")
            // NullableStringAdapter requires these comparison fields to hold String?.
            // Present("abc") writes "_eq": "abc", Present(null) writes "_eq": null, and Absent
            // writes nothing.
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value._eq)
        }
        if (value._neq is Optional.Present) {
            writer.name("_neq")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value._neq)
        }
        if (value._gt is Optional.Present) {
            writer.name("_gt")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value._gt)
        }
        if (value._gte is Optional.Present) {
            writer.name("_gte")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value._gte)
        }
        if (value._lt is Optional.Present) {
            writer.name("_lt")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value._lt)
        }
        if (value._lte is Optional.Present) {
            writer.name("_lte")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value._lte)
        }
        if (value._null is Optional.Present) {
            writer.name("_null")
            // _null and _nnull go through NullableBooleanAdapter and are written independently of
            // each other, so both are sent whenever both are Present.
            NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value._null)
        }
        if (value._nnull is Optional.Present) {
            writer.name("_nnull")
            NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value._nnull)
        }
        // _in and _nin wrap NullableStringAdapter in StringAdapter and then IntAdapter.
        if (value._in is Optional.Present) {
            writer.name("_in")
            // list() writes a JSON array of the strings, nullable() writes a bare null when the
            // list itself is null, and present() unwraps the Optional. For example,
            // Present(listOf("a", "b")) writes "_in": ["a", "b"].
            NullableStringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value._in)
        }
        if (value._nin is Optional.Present) {
            writer.name("_nin")
            NullableStringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value._nin)
        }
        // The range bounds use NullableAnyAdapter, while the single-value comparisons above use NullableStringAdapter.
        if (value._between is Optional.Present) {
            writer.name("_between")
            // NullableAnyAdapter writes each element by its runtime kind, so bounds may be strings
            // or numbers. The list size is not checked, so an empty or one-element list is written
            // as given.
            NullableAnyAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value._between)
        }
        if (value._nbetween is Optional.Present) {
            writer.name("_nbetween")
            NullableAnyAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value._nbetween)
        }
    }
}
