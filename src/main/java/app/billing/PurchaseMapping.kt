package app.billing

import Re.CommentMediaItemAdapter

fun CommentMediaItemAdapter.toPurchaseInfo(): MyPurchaseInfo {
    return MyPurchaseInfo(
        orderId = orderId,
        purchaseToken = token,
        payload = developerPayload,
        packageName = packageName,
        purchaseState = purchaseState,
        purchaseTime = purchaseTime,
        productId = sku,
        originalJson = originalJson,
        dataSignature = signature,
    )
}
