/*
 * Defines a GraphQL query with no variables that reads the order history, together with the types
 * its response is parsed into. The companion builds the adapter, the compiled root field (with
 * selections from app.query3.OrderHistoryQuery) and the query text once. The instance methods hand
 * these to the framework. OrderHistoryAdapter turns the response into Data, which wraps a list of
 * Order_history records, one per returned entry. The query carries no state, so every instance
 * equals every other and all share one hash code.
 */
package app.query2

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import app.graphql.adapter.OrderHistoryAdapter
import app.query.QueryFields

class OrderHistoryQuery : Query<OrderHistoryQuery.Data> {
    companion object {
        val adapter: Adapter<OrderHistoryQuery.Data> = OrderHistoryAdapter.obj()

        val responseFields: CompiledField = CompiledField.Builder(
            "data",
            QueryFields.queryTable
        )
            .selections(app.query3.OrderHistoryQuery.orderHistoryQuery)
            .build()

        /**
         * The query text declares no arguments or variables, which is why serializeVariables
         * writes nothing and equality ignores instance state.
         */
        fun document(): String =
            "query GetOrderHistory { order_history { date_created market purchaseState purchaseTime purchaseToken productName consumptionState accounted consumed_on } }"
    }

    override fun document(): String = Companion.document()

    override fun id(): String = "89bb10a8334f4d3d522360103a62ea8f7f0db4187796aed5b561561affc804f6"

    override fun name(): String = "GetOrderHistory"

    override fun rootField(): CompiledField = responseFields

    /**
     * Empty because the operation declares no variables; a variable added to the document would
     * also need writing here.
     */
    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        withDefaults: Boolean
    ) {
    }

    override fun adapter(): Adapter<OrderHistoryQuery.Data> = adapter

    /**
     * Compares the exact runtime class rather than using is, so a subclass instance would not
     * count as equal; two plain OrderHistoryQuery objects are always equal.
     */
    override fun equals(other: Any?): Boolean = other != null && other::class == OrderHistoryQuery::class

    /**
     * Kept consistent with equals: hashing the class gives every instance the same value.
     */
    override fun hashCode(): Int = OrderHistoryQuery::class.hashCode()

    class Data(
        val orderHistory: List<Order_history>
    ) : Query.Data {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Data) return false
            if (orderHistory != other.orderHistory) return false
            return true
        }

        override fun hashCode(): Int = orderHistory.hashCode()

        override fun toString(): String = "Data(order_history=$orderHistory)"
    }

    /**
     * Properties are camelCase forms of the query's field names; dateCreated, purchaseTime and
     * consumedOn are typed Any?, so their concrete type depends on how the adapter reads those
     * values.
     */
    class Order_history(
        val dateCreated: Any?,
        val market: String?,
        val purchaseState: Int?,
        val purchaseTime: Any?,
        val purchaseToken: String?,
        val productName: String?,
        val consumptionState: Int?,
        val accounted: Boolean?,
        val consumedOn: Any?
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Order_history) return false
            if (dateCreated != other.dateCreated) return false
            if (market != other.market) return false
            if (purchaseState != other.purchaseState) return false
            if (purchaseTime != other.purchaseTime) return false
            if (purchaseToken != other.purchaseToken) return false
            if (productName != other.productName) return false
            if (consumptionState != other.consumptionState) return false
            if (accounted != other.accounted) return false
            if (consumedOn != other.consumedOn) return false
            return true
        }

        /**
         * Nulls add 0, so an entry with all nine fields null hashes to 0; if only market is set,
         * with hash m, the result is m·31^7, wrapping on Int overflow.
         */
        override fun hashCode(): Int {
            var r = dateCreated?.hashCode() ?: 0
            r = 31 * r + (market?.hashCode() ?: 0)
            r = 31 * r + (purchaseState?.hashCode() ?: 0)
            r = 31 * r + (purchaseTime?.hashCode() ?: 0)
            r = 31 * r + (purchaseToken?.hashCode() ?: 0)
            r = 31 * r + (productName?.hashCode() ?: 0)
            r = 31 * r + (consumptionState?.hashCode() ?: 0)
            r = 31 * r + (accounted?.hashCode() ?: 0)
            r = 31 * r + (consumedOn?.hashCode() ?: 0)
            return r
        }

        override fun toString(): String =
            "Order_history(date_created=$dateCreated, market=$market, purchaseState=$purchaseState, purchaseTime=$purchaseTime, purchaseToken=$purchaseToken, productName=$productName, consumptionState=$consumptionState, accounted=$accounted, consumed_on=$consumedOn)"
    }
}
