/*
 * Exposes one shared Apollo ObjectType built for the subscription_market_offers type name.
 */
package app.query

import com.apollographql.apollo.api.ObjectType

abstract class SubscriptionMarketOffersKey {
    companion object {
        val subscriptionMarketOffers: ObjectType =
            ObjectType.Builder("subscription_market_offers").build()
    }
}
