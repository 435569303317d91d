/*
 * Converts the top-level data of GetSubscriptionOffersQuery, a single required list named
 * subscription_market_offers, between JSON and Kotlin. Each element of the list is handled by
 * ProductAdapter.
 */
package app.graphql.adapter

import app.query2.GetSubscriptionOffersQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj

internal object MarketOffersAdapter : Adapter<GetSubscriptionOffersQuery.Data> {
  val FIELD_NAMES = listOf("subscription_market_offers")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetSubscriptionOffersQuery.Data {
    var subscription_market_offers: List<GetSubscriptionOffersQuery.Subscription_market_offer>? = null

    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        // obj() makes ProductAdapter read each element as a JSON object, and list() without
        // nullable() expects an array here rather than null.
        0 -> subscription_market_offers = ProductAdapter.obj().list().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // If the response never names "subscription_market_offers", missingField raises an error
    // instead of returning empty data.
    return GetSubscriptionOffersQuery.Data(
      subscription_market_offers ?: missingField(reader, "subscription_market_offers")
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetSubscriptionOffersQuery.Data) {
    writer.name("subscription_market_offers")
    ProductAdapter.obj().list().toJson(writer, customScalarAdapters, value.subscription_market_offers)
  }
}
