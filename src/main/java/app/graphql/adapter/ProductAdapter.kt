/*
 * Converts GetSubscriptionOffersQuery.Subscription_market_offer between JSON and its model. The
 * offer has a required id plus an optional sku, two integer prices, a currency and a nested plan
 * object, which RomStatusAdapter decodes. fromJson collects up to six keys in any order into local
 * nullables and then enforces only id. toJson writes all six keys in RESPONSE_FIELDS order and
 * emits JSON null for any unset optional field.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.missingField

import app.query2.GetSubscriptionOffersQuery

@Suppress("unused")
object ProductAdapter : Adapter<GetSubscriptionOffersQuery.Subscription_market_offer> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): GetSubscriptionOffersQuery.Subscription_market_offer {
        var id: String? = null
        var sku: String? = null
        // NullableIntAdapter reads the prices as whole Ints, and this adapter applies no scaling
        // or rounding. A value of 1999 stays 1999.
        var displayPrice: Int? = null
        var displayComparedAtPrice: Int? = null
        var currency: String? = null
        var plan: GetSubscriptionOffersQuery.Plan? = null

        while(true) {
            // Branch indexes track positions in RESPONSE_FIELDS. Index 3 is the key
            // display_compare_at_price, stored in displayComparedAtPrice, whose spelling differs
            // from the key.
            when(reader.selectName(RESPONSE_FIELDS)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> sku = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> displayPrice = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                3 -> displayComparedAtPrice = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                4 -> currency = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // nullable() handles a JSON null plan before RomStatusAdapter is reached, so
                // RomStatusAdapter only sees an object, opened and closed by obj().
                5 -> plan = RomStatusAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Only id triggers missingField, which throws. An offer with just an id decodes with sku,
        // both prices, currency and plan all null.
        if(id == null) missingField(reader, "id")

        return GetSubscriptionOffersQuery.Subscription_market_offer(id, sku, displayPrice, displayComparedAtPrice, currency, plan)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetSubscriptionOffersQuery.Subscription_market_offer
    ) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)

        writer.name("sku")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.sku)

        writer.name("display_price")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.display_price)

        // The key must match RESPONSE_FIELDS exactly so that output from toJson can be read back
        // by fromJson.
        writer.name("display_compare_at_price")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.display_compare_at_price)

        writer.name("currency")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.currency)

        writer.name("plan")
        RomStatusAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.plan)
    }

    private val RESPONSE_FIELDS = listOf("id", "sku", "display_price", "display_compare_at_price", "currency", "plan")
}
