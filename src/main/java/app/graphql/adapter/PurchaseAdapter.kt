/*
 * Converts one OrderHistoryQuery.Order_history entry to and from JSON, covering nine purchase
 * fields: two strings, two ints, a boolean and three untyped values. fromJson collects each field
 * into a local variable as its key appears, in any order, then builds the object once the loop
 * ends. toJson writes every key in a fixed order. Two JSON keys differ in spelling from their
 * properties: date_created maps to dateCreated and consumed_on maps to consumedOn.
 */
package app.graphql.adapter

import app.query2.OrderHistoryQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableAnyAdapter
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

object PurchaseAdapter : Adapter<OrderHistoryQuery.Order_history> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): OrderHistoryQuery.Order_history {
        // Every field starts as null and none is checked with missingField, so a response that
        // omits any of these keys still decodes, with that property left null.
        var _dateCreated: kotlin.Any? = null
        var _market: kotlin.String? = null
        var _purchaseState: kotlin.Int? = null
        // NullableAnyAdapter keeps the JSON value in whatever shape it arrived, so callers must
        // check the runtime type of purchaseTime, dateCreated and consumedOn themselves.
        var _purchaseTime: kotlin.Any? = null
        var _purchaseToken: kotlin.String? = null
        var _productName: kotlin.String? = null
        var _consumptionState: kotlin.Int? = null
        var _accounted: kotlin.Boolean? = null
        var _consumedOn: kotlin.Any? = null
        while (true) {
            // For example, {"purchaseState":1,"accounted":false} gives index 2 and then index 7,
            // setting _purchaseState = 1 and _accounted = false. The next call finds no further
            // listed key, the loop breaks, and the other seven fields are null.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> _dateCreated = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                1 -> _market = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> _purchaseState = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                3 -> _purchaseTime = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                4 -> _purchaseToken = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                5 -> _productName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                6 -> _consumptionState = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                7 -> _accounted = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                8 -> _consumedOn = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return OrderHistoryQuery.Order_history(
            dateCreated = _dateCreated,
            market = _market,
            purchaseState = _purchaseState,
            purchaseTime = _purchaseTime,
            purchaseToken = _purchaseToken,
            productName = _productName,
            consumptionState = _consumptionState,
            accounted = _accounted,
            consumedOn = _consumedOn,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: OrderHistoryQuery.Order_history,
    ) {
        // The snake_case keys written here and listed in RESPONSE_NAMES must stay identical, or a
        // value written by toJson would not be read back by fromJson.
        writer.name("date_created")
        NullableAnyAdapter.toJson(writer, customScalarAdapters, value.dateCreated)
        writer.name("market")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.market)
        writer.name("purchaseState")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.purchaseState)
        writer.name("purchaseTime")
        NullableAnyAdapter.toJson(writer, customScalarAdapters, value.purchaseTime)
        writer.name("purchaseToken")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.purchaseToken)
        writer.name("productName")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.productName)
        writer.name("consumptionState")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.consumptionState)
        writer.name("accounted")
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.accounted)
        writer.name("consumed_on")
        NullableAnyAdapter.toJson(writer, customScalarAdapters, value.consumedOn)
    }

    /**
     * The position of each name must match its numbered branch in fromJson: date_created is 0 and
     * consumed_on is 8.
     */
    private val RESPONSE_NAMES: List<String> =
        listOf(
            "date_created",
            "market",
            "purchaseState",
            "purchaseTime",
            "purchaseToken",
            "productName",
            "consumptionState",
            "accounted",
            "consumed_on",
        )
}
