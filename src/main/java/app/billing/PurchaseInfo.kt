package app.billing

data class MyPurchaseInfo(
    val orderId: String,
    val purchaseToken: String,
    val payload: String,
    val packageName: String,
    val purchaseState: Any,
    val purchaseTime: Long,
    val productId: String,
    val originalJson: String,
    val dataSignature: String,
)

/** The purchase as the history screen names it. */
typealias PurchaseInfo = MyPurchaseInfo
