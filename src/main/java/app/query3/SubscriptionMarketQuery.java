/*
 * Describes a list of subscription offers, with each offer's plan nested under it. The static
 * block builds the plan field list, then the offer list that nests it, then the root
 * subscription_market_offers field, which is a non-null list of non-null offers. Its filter is
 * fixed except for one value: status equals published, market equals the market variable, and
 * allow_new_purchase equals true. Results are sorted by the literal key sort.
 */
package app.query3;

import app.query.BooleanType;
import app.query.IdType;
import app.query.IntType;
import app.query.QueryFields;
import app.query.StringType;
import app.query.SubscriptionMarketOffersKey;
import app.query.SubscriptionPlansKey;
import com.apollographql.apollo.api.CompiledArgument;
import com.apollographql.apollo.api.CompiledField;
import com.apollographql.apollo.api.CompiledGraphQL;
import com.apollographql.apollo.api.CompiledListType;
import com.apollographql.apollo.api.CompiledNotNullType;
import com.apollographql.apollo.api.CompiledType;
import com.apollographql.apollo.api.CompiledVariable;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class SubscriptionMarketQuery {
   public static final SubscriptionMarketQuery INSTANCE = new SubscriptionMarketQuery();
   @NotNull
   public static final List<CompiledField> planFields;
   @NotNull
   public static final List<CompiledField> offerFields;
   @NotNull
   public static final List<CompiledField> subscriptionMarketQuery;
   public static final int $stable = 8;

   @NotNull
   public final List<CompiledField> getSubscriptionMarketQuery() {
      return subscriptionMarketQuery;
   }

   static {
      CompiledType idNotNull = new CompiledNotNullType(IdType.Companion.getIdType());
      StringType.Companion stringType = StringType.Companion;
      CompiledType stringScalar = stringType.getScalar();
      // Within a plan, only id and code are declared non-null. duration_count is an Int paired
      // with the string duration_unit, and is_recommended and is_visible are nullable booleans.
      planFields = CollectionsKt.listOf(new CompiledField[]{(new CompiledField.Builder("id", idNotNull)).build(), (new CompiledField.Builder("status", stringScalar)).build(), (new CompiledField.Builder("code", new CompiledNotNullType(stringType.getScalar()))).build(), (new CompiledField.Builder("title_fa", stringType.getScalar())).build(), (new CompiledField.Builder("title_en", stringType.getScalar())).build(), (new CompiledField.Builder("duration_count", IntType.Companion.getIntType())).build(), (new CompiledField.Builder("duration_unit", stringType.getScalar())).build(), (new CompiledField.Builder("badge_text_fa", stringType.getScalar())).build(), (new CompiledField.Builder("is_recommended", BooleanType.Companion.getBooleanType())).build(), (new CompiledField.Builder("is_visible", BooleanType.Companion.getBooleanType())).build()});
      // display_price and display_compare_at_price are IntType values, and currency is a separate
      // string beside them. The plan entry reads planFields, which must be assigned first.
      offerFields = CollectionsKt.listOf(new CompiledField[]{(new CompiledField.Builder("id", new CompiledNotNullType(IdType.Companion.getIdType()))).build(), (new CompiledField.Builder("sku", StringType.Companion.getStringType())).build(), (new CompiledField.Builder("display_price", IntType.Companion.getIntType())).build(), (new CompiledField.Builder("display_compare_at_price", IntType.Companion.getIntType())).build(), (new CompiledField.Builder("currency", StringType.Companion.getStringType())).build(), (new CompiledField.Builder("plan", SubscriptionPlansKey.Companion.getSubscriptionPlans())).selections(planFields).build()});
      // The three filter conditions are sent together in one map. Only market is a
      // CompiledVariable; the published string and Boolean.TRUE are literals, so changing either
      // means editing this line, because a caller cannot pass a different value. The sort list
      // holds the single literal string sort.
      subscriptionMarketQuery = CollectionsKt.listOf((new CompiledField.Builder("subscription_market_offers", new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(SubscriptionMarketOffersKey.Companion.getSubscriptionMarketOffers()))))).arguments(CollectionsKt.listOf(new CompiledArgument[]{(new CompiledArgument.Builder(QueryFields.Companion.getFilterParam11())).value(MapsKt.mapOf(new Pair[]{TuplesKt.to("status", MapsKt.mapOf(TuplesKt.to("_eq", "published"))), TuplesKt.to("market", MapsKt.mapOf(TuplesKt.to("_eq", new CompiledVariable("market")))), TuplesKt.to("allow_new_purchase", MapsKt.mapOf(TuplesKt.to("_eq", Boolean.TRUE)))})).build(), (new CompiledArgument.Builder(QueryFields.Companion.getSortParam12())).value(CollectionsKt.listOf("sort")).build()})).selections(offerFields).build());
   }
}
