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

/**
 * Input-only adapter for NumberFilterOperators, so reading raises. Keys get a leading underscore:
 * inValues is sent as _in and notBetween as _nbetween.
 */
object DateTimeFilterInputAdapter : Adapter<NumberFilterOperators> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NumberFilterOperators {
        error("Input type used in output position")
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NumberFilterOperators) {
        writeValue(writer, customScalarAdapters, value)
    }

    /**
     * Only fields whose wrapper is Optional.Present<*> are written. Unlike the other filter adapter, _in and
     * _nin come before the comparison keys.
     */
    fun writeValue(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NumberFilterOperators) {
        // Every single operand here goes through NullableAnyAdapter. Only the two null flags use NullableBooleanAdapter.
        if (value.eq is Optional.Present<*>) {
            writer.name("_eq")
            NullableAnyAdapter.present().toJson(writer, customScalarAdapters, value.eq)
        }
        if (value.neq is Optional.Present<*>) {
            writer.name("_neq")
            NullableAnyAdapter.present().toJson(writer, customScalarAdapters, value.neq)
        }
        // The lists nest NullableAnyAdapter in StringAdapter and then IntAdapter, the same nesting the _between bounds use.
        if (value.inValues is Optional.Present<*>) {
            writer.name("_in")
            NullableAnyAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.inValues)
        }
        if (value.notInValues is Optional.Present<*>) {
            writer.name("_nin")
            NullableAnyAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.notInValues)
        }
        if (value.gt is Optional.Present<*>) {
            writer.name("_gt")
            NullableAnyAdapter.present().toJson(writer, customScalarAdapters, value.gt)
        }
        if (value.gte is Optional.Present<*>) {
            writer.name("_gte")
            NullableAnyAdapter.present().toJson(writer, customScalarAdapters, value.gte)
        }
        if (value.lt is Optional.Present<*>) {
            writer.name("_lt")
            NullableAnyAdapter.present().toJson(writer, customScalarAdapters, value.lt)
        }
        if (value.lte is Optional.Present<*>) {
            writer.name("_lte")
            NullableAnyAdapter.present().toJson(writer, customScalarAdapters, value.lte)
        }
        if (value.isNull is Optional.Present<*>) {
            writer.name("_null")
            NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.isNull)
        }
        if (value.isNotNull is Optional.Present<*>) {
            writer.name("_nnull")
            NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.isNotNull)
        }
        if (value.between is Optional.Present<*>) {
            writer.name("_between")
            NullableAnyAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.between)
        }
        if (value.notBetween is Optional.Present<*>) {
            writer.name("_nbetween")
            NullableAnyAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.notBetween)
        }
    }
}
