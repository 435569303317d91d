package app.subscription

import app.query2.OrderHistoryQuery

/*
 * An order row of the purchase history screen: the server's order_history rows carry no order id
 * of their own, so the purchase token (unique per order) stands for it, and the store's purchase
 * state is shown as the order's status.
 */
val OrderHistoryQuery.Order_history.orderId: String? get() = purchaseToken

val OrderHistoryQuery.Order_history.purchaseStatus: String? get() = purchaseState?.toString()
