package app.subscription

import mvi.MviIntent

/** What the purchase-support dialog asks its view model to do. */
sealed interface PurchaseSupportIntent : MviIntent {
    data object OpenDialog : PurchaseSupportIntent
    data object Dismiss : PurchaseSupportIntent
    data object Retry : PurchaseSupportIntent
    data object Lookup : PurchaseSupportIntent
    data object Submit : PurchaseSupportIntent
    data object OpenActiveTicket : PurchaseSupportIntent
    data class MessageChanged(val text: String) : PurchaseSupportIntent
}
