/*
 * Serializes StringFilterOperators, the string comparison operators used inside a filter, as
 * key/value pairs in an object the caller has opened, typically through obj() in
 * StoryFilterAdapter. Each operator is written only when Present, under an underscore-prefixed key
 * that differs from its Kotlin property name. Single-value operators go through
 * NullableStringAdapter, _in and _nin go through a list adapter, and the null and empty checks go
 * through NullableBooleanAdapter. fromJson always throws, because these operators are only
 * written.
 */
package app.adapters

import com.apollographql.apollo.api.obj
import app.query.StringFilterOperators
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.present

object StringFilterAdapter : Adapter<StringFilterOperators> {

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StringFilterOperators {
        throw IllegalStateException("Input type used in output position")
    }

    /**
     * Several operators may be set together, and all of them are emitted. For example, eq =
     * Present("a") together with isNull = Present(false) writes "_eq": "a", "_null": false.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StringFilterOperators) {
        if (value.eq is com.apollographql.apollo.api.Optional.Present) {
            // The mapping from property to key does not follow one pattern: eq becomes _eq,
            // startsWith becomes _starts_with, inValues becomes _in and isNotNull becomes _nnull.
            // Each key must therefore be matched by hand when an operator is added or renamed.
            writer.name("_eq")
            com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.eq)
        }
        if (value.neq is com.apollographql.apollo.api.Optional.Present) {
            writer.name("_neq")
            com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.neq)
        }
        if (value.contains is com.apollographql.apollo.api.Optional.Present) {
            writer.name("_contains")
            com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.contains)
        }
        // The i-prefixed and n-prefixed variants are separate properties with separate keys;
        // setting icontains writes only _icontains and leaves _contains untouched.
        if (value.icontains is com.apollographql.apollo.api.Optional.Present) {
            writer.name("_icontains")
            com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.icontains)
        }
        if (value.ncontains is com.apollographql.apollo.api.Optional.Present) {
            writer.name("_ncontains")
            com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.ncontains)
        }
        if (value.startsWith is com.apollographql.apollo.api.Optional.Present) {
            writer.name("_starts_with")
            com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.startsWith)
        }
        if (value.nstartsWith is com.apollographql.apollo.api.Optional.Present) {
            writer.name("_nstarts_with")
            com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.nstartsWith)
        }
        if (value.istartsWith is com.apollographql.apollo.api.Optional.Present) {
            writer.name("_istarts_with")
            com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.istartsWith)
        }
        if (value.nistartsWith is com.apollographql.apollo.api.Optional.Present) {
            writer.name("_nistarts_with")
            com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.nistartsWith)
        }
        if (value.endsWith is com.apollographql.apollo.api.Optional.Present) {
            writer.name("_ends_with")
            com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.endsWith)
        }
        if (value.nendsWith is com.apollographql.apollo.api.Optional.Present) {
            writer.name("_nends_with")
            com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.nendsWith)
        }
        if (value.iendsWith is com.apollographql.apollo.api.Optional.Present) {
            writer.name("_iends_with")
            com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.iendsWith)
        }
        if (value.niendsWith is com.apollographql.apollo.api.Optional.Present) {
            writer.name("_niends_with")
            com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.niendsWith)
        }
        // Both the list and each of its elements may be null. Present(null) writes "_in": null,
        // Present(listOf("a", null)) writes "_in": ["a", null], and Present(emptyList()) writes
        // "_in": [].
        if (value.inValues is com.apollographql.apollo.api.Optional.Present) {
            writer.name("_in")
            com.apollographql.apollo.api.NullableStringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.inValues)
        }
        if (value.nin is com.apollographql.apollo.api.Optional.Present) {
            writer.name("_nin")
            com.apollographql.apollo.api.NullableStringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.nin)
        }
        // These four flags are booleans, so Present(false) is still written, for example as
        // "_null": false. Only Absent omits the key.
        if (value.isNull is com.apollographql.apollo.api.Optional.Present) {
            writer.name("_null")
            com.apollographql.apollo.api.NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.isNull)
        }
        // _nnull is a key separate from _null. If both are set, both values are sent as given, and
        // nothing checks that they agree.
        if (value.isNotNull is com.apollographql.apollo.api.Optional.Present) {
            writer.name("_nnull")
            com.apollographql.apollo.api.NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.isNotNull)
        }
        if (value.isEmpty is com.apollographql.apollo.api.Optional.Present) {
            writer.name("_empty")
            com.apollographql.apollo.api.NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.isEmpty)
        }
        if (value.isNotEmpty is com.apollographql.apollo.api.Optional.Present) {
            writer.name("_nempty")
            com.apollographql.apollo.api.NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.isNotEmpty)
        }
    }
}
