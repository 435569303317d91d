package app.query3;

import app.graphql.Field;
import app.graphql.TypeWrapper;

import app.query.BooleanType;
import app.query.DateScalar;
import app.query.IntType;
import app.query.OrderHistoryKeys;
import app.query.StringType;

import app.util.FieldNames;
import app.util.SingletonLists;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class OrderHistoryQuery {
    @NotNull
    public static final OrderHistoryQuery instance = new OrderHistoryQuery();
    /**
     * Scalar fields selected for each order. Timestamps use the date scalar, and the two states
     * use the int scalar.
     */
    @NotNull
    public static final List<Field> orderFields = FieldNames.listOf(new Field.Builder("date_created", DateScalar.Companion.getDateScalar()).build(),
            new Field.Builder("market", StringType.Companion.getScalar()).build(),
            new Field.Builder("purchaseState", IntType.Companion.getScalar()).build(),
            new Field.Builder("purchaseTime", DateScalar.Companion.getDateScalar()).build(),
            new Field.Builder("purchaseToken", StringType.Companion.getScalar()).build(),
            new Field.Builder("productName", StringType.Companion.getScalar()).build(),
            new Field.Builder("consumptionState", IntType.Companion.getScalar()).build(),
            new Field.Builder("accounted", BooleanType.Companion.getBooleanType()).build(),
            new Field.Builder("consumed_on", DateScalar.Companion.getDateScalar()).build()
            );
    /**
     * Single root field: a non-null list of non-null orders. No filter or limit arguments are set,
     * so nothing narrows which orders come back.
     */
    @NotNull
    public static final List orderHistoryQuery =
            SingletonLists.singletonList(
                    new Field.Builder("order_history", TypeWrapper.nonNull(TypeWrapper.list(
                                    TypeWrapper.nonNull(OrderHistoryKeys.Companion.getOrderHistory())
                            )))
                            .subFields(orderFields)
                            .build());
    /**
     * 1 << 3 = 8.
     */
    public static final int pageSize = 1<< 3;

    @NotNull
    public final List getOrderHistoryQuery() {
        return orderHistoryQuery;
    }
}
