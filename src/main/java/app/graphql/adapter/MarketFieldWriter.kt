package app.graphql.adapter

import app.query2.GetSubscriptionOffersQuery

@Suppress("unused")
object MarketFieldWriter {
    /**
     * This writes the market key as a non-null string and nothing else.
     */
    fun writeMarket(writer: JsonWriter, value: GetSubscriptionOffersQuery, customScalarAdapters: CustomScalarAdapters, ignoreDefaultOverride: Boolean) {
        writer.name("market")
        StringAdapter.toJson(writer, customScalarAdapters, value.market)
    }
}
