/*
 * Defines the MVI intents a purchase screen can dispatch: sending a signed purchase, selecting a
 * product, loading, refreshing or clearing order history, and setting loading, SetIdeal, failure
 * and purchase-loading states.
 */
package app.subscription

import mvi.MviIntent

import com.mellemex.uturn.app.bazaar.domain.models.UserPurchaseInfo

sealed interface PurchaseAction : MviIntent {
    data class SendPurchaseData(val signature: String, val purchaseData: UserPurchaseInfo) : PurchaseAction
    data class SelectOption(val productId: String) : PurchaseAction
    data object RefreshOrderHistory : PurchaseAction
    data object LoadOrderHistory : PurchaseAction
    data object ClearOrderHistoryToEmpty : PurchaseAction
    data object SetLoading : PurchaseAction
    data object SetIdeal : PurchaseAction
    data object SetFailure : PurchaseAction
    data object SetPurchaseLoading : PurchaseAction
    data object ResetPurchaseLoading : PurchaseAction

}
