/*
 * Writes the market value of a GetSubscriptionOffersQuery into JSON as a single name/value pair,
 * serialized as a string by StringAdapter.
 */
package app.graphql.adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.StringAdapter

import app.query2.GetSubscriptionOffersQuery

@Suppress("unused")
object MarketFieldWriter {
    /**
     * Only the pair is written, not any braces, so the caller must already have begun the
     * enclosing object.
     */
    fun writeMarket(writer: JsonWriter, value: GetSubscriptionOffersQuery, customScalarAdapters: CustomScalarAdapters, ignoreDefaultOverride: Boolean) {
        writer.name("market")
        StringAdapter.toJson(writer, customScalarAdapters, value.market)
    }
}
