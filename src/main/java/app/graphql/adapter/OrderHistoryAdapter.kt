/*
 * Reads and writes OrderHistoryQuery.Data, the query's top-level result, whose one field
 * order_history is a required list of order objects, each parsed by PurchaseAdapter.
 */
package app.graphql.adapter

import app.query2.OrderHistoryQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj

object OrderHistoryAdapter : Adapter<OrderHistoryQuery.Data> {
    val FIELD_NAMES = listOf("order_history")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OrderHistoryQuery.Data {
        var orderHistory: List<OrderHistoryQuery.Order_history>? = null
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                // Unlike the other adapters here, neither the list nor its entries go through
                // nullable(), matching the non-null List<Order_history> type the value is stored
                // in.
                0 -> orderHistory = PurchaseAdapter.obj().list().fromJson(reader, customScalarAdapters)

                else -> break
            }
        }
        // An absent order_history makes missingField end the parse with an error rather than yield
        // an empty list.
        return OrderHistoryQuery.Data(
            orderHistory = orderHistory ?: missingField(reader, "order_history"),
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OrderHistoryQuery.Data) {
        writer.name("order_history")
        PurchaseAdapter.obj().list().toJson(writer, customScalarAdapters, value.orderHistory)
    }
}
