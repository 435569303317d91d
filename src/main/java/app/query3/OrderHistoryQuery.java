/*
 * Apollo compiled field tree for a GraphQL selection of order_history records with their purchase
 * and consumption details. orderFields is declared first because orderHistoryQuery, the next
 * static field, embeds it as its selection set. The root field takes no arguments, so nothing
 * narrows which records come back. getOrderHistoryQuery hands back the shared list.
 */
package app.query3;

import com.apollographql.apollo.api.CompiledField;
import com.apollographql.apollo.api.CompiledNotNullType;
import com.apollographql.apollo.api.CompiledListType;

import app.query.BooleanType;
import app.query.DateScalar;
import app.query.IntType;
import app.query.OrderHistoryKeys;
import app.query.StringType;

import kotlin.collections.CollectionsKt;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class OrderHistoryQuery {
    @NotNull
    public static final OrderHistoryQuery instance = new OrderHistoryQuery();
    /**
     * Nine nullable scalar fields: three date scalars, two ints for the purchase and consumption
     * states, three strings and one boolean. The names mix snake_case and camelCase and must match
     * the server schema's spelling exactly.
     */
    @NotNull
    public static final List<CompiledField> orderFields = CollectionsKt.listOf(new CompiledField.Builder("date_created", DateScalar.Companion.getDateScalar()).build(),
            new CompiledField.Builder("market", StringType.Companion.getStringType()).build(),
            new CompiledField.Builder("purchaseState", IntType.Companion.getIntType()).build(),
            new CompiledField.Builder("purchaseTime", DateScalar.Companion.getDateScalar()).build(),
            new CompiledField.Builder("purchaseToken", StringType.Companion.getStringType()).build(),
            new CompiledField.Builder("productName", StringType.Companion.getStringType()).build(),
            new CompiledField.Builder("consumptionState", IntType.Companion.getIntType()).build(),
            new CompiledField.Builder("accounted", BooleanType.Companion.getBooleanType()).build(),
            new CompiledField.Builder("consumed_on", DateScalar.Companion.getDateScalar()).build()
            );
    /**
     * Root order_history is a non-null list of non-null records, each selecting orderFields.
     */
    @NotNull
    public static final List<CompiledField> orderHistoryQuery =
            CollectionsKt.listOf(
                    new CompiledField.Builder("order_history", new CompiledNotNullType(new CompiledListType(
                                    new CompiledNotNullType(OrderHistoryKeys.Companion.getOrderHistory())
                            )))
                            .selections(orderFields)
                            .build());
    /**
     * 1 << 3 evaluates to 8.
     */
    public static final int pageSize = 1<< 3;

    @NotNull
    public final List getOrderHistoryQuery() {
        return orderHistoryQuery;
    }
}
