package app.billing

import androidx.activity.result.ActivityResultRegistry

/** A connection to the store's billing service, as PurchaseController uses it once connected. */
interface ConnectionHealth {
    fun endConnection()

    fun queryInAppPurchases(callback: (Result<List<MyPurchaseInfo>>) -> Unit)

    fun querySubscriptions(callback: (Result<List<MyPurchaseInfo>>) -> Unit)

    fun launchPurchaseFlow(
        sku: String,
        payload: String,
        activityResultRegistry: ActivityResultRegistry,
        callback: (Result<MyPurchaseInfo?>) -> Unit,
    )
}
