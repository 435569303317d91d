/*
 * Copies each field of a billing library Purchase into MyPurchaseInfo, storing its developer
 * payload as payload and its signature as dataSignature.
 */
package app.billing

import billing.Purchase

fun Purchase.toPurchaseInfo(): MyPurchaseInfo {
    return MyPurchaseInfo(
        orderId = orderId,
        purchaseToken = purchaseToken,
        payload = developerPayload,
        packageName = packageName,
        purchaseState = purchaseState,
        purchaseTime = purchaseTime,
        productId = productId,
        originalJson = originalJson,
        dataSignature = signature,
    )
}
