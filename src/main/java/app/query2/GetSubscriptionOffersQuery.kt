/*
 * Defines a GraphQL query that requests published subscription market offers for one market that
 * still allow new purchase, sorted by their sort field, each with its plan. The id, document,
 * name, response adapter and root field are companion constants, so every instance shares them and
 * differs only in market. Sending the query writes its variables through
 * MarketFieldWriter.writeMarket, and the response is read through ADAPTER into Data, a list of
 * Subscription_market_offer each holding an optional Plan.
 */
package app.query2

import app.query.QueryFields
import app.query3.SubscriptionMarketQuery
import app.graphql.adapter.MarketFieldWriter
import app.graphql.adapter.MarketOffersAdapter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj

/**
 * As a data class, two queries with the same market are equal and hash alike.
 */
data class GetSubscriptionOffersQuery(
    val market: String
) : Query<GetSubscriptionOffersQuery.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun adapter(): Adapter<Data> = ADAPTER

    override fun rootField(): CompiledField = RESPONSE_FIELD

    /**
     * Fields follow the plan selection in OPERATION_DOCUMENT in the same order; only id and code
     * are non-null.
     */
    data class Plan(
        val id: String,
        val status: String?,
        val code: String,
        val title_fa: String?,
        val title_en: String?,
        val duration_count: Int?,
        val duration_unit: String?,
        val badge_text_fa: String?,
        val is_recommended: Boolean?,
        val is_visible: Boolean?,
    )

    data class Subscription_market_offer(
        val id: String,
        val sku: String?,
        val display_price: Int?,
        val display_compare_at_price: Int?,
        val currency: String?,
        val plan: Plan?,
    )

    data class Data(
        val subscription_market_offers: List<Subscription_market_offer>,
    ) : Query.Data

    companion object {
        const val OPERATION_ID: String = "1255d1266084f8446fa4ddbd9c36bba42a0f4725b948bc3bd9abdc5bbdceb02c"

        const val OPERATION_NAME: String = "GetSubscriptionOffers"

        /**
         * The backslash before market escapes Kotlin string templating, so the text sent keeps the
         * literal $market variable reference whose value serializeVariables writes.
         */
        val OPERATION_DOCUMENT: String
            get() = "query GetSubscriptionOffers(\$market: String!) { subscription_market_offers(filter: { status: { _eq: \"published\" }  market: { _eq: \$market }  allow_new_purchase: { _eq: true }  } , sort: [\"sort\"]) { id sku display_price display_compare_at_price currency plan { id status code title_fa title_en duration_count duration_unit badge_text_fa is_recommended is_visible } } }"

        val ADAPTER: Adapter<Data> = MarketOffersAdapter.obj()

        val RESPONSE_FIELD: CompiledField = CompiledField.Builder("data", QueryFields.queryTable
        ).selections(SubscriptionMarketQuery.subscriptionMarketQuery
        ).build()
    }

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, withDefaultValues: Boolean) {
        MarketFieldWriter.writeMarket(writer, this, customScalarAdapters, withDefaultValues)
    }
}
