package app.query

import schema.FieldKey

abstract class SubscriptionMarketOffersKey {
    companion object {
        /**
         * Built once when the companion initialises, then shared by every caller.
         */
        val subscriptionMarketOffers: FieldKey =
            FieldKey.Builder("subscription_market_offers").build()
    }
}
