package com.mellemex.uturn.app.bazaar.domain.models

import androidx.annotation.Keep

/**
 * Keeps user purchase information used to send it to your server
 */
@Keep
data class UserPurchaseInfo(
    val orderId: String,
    val uid: String,
    val purchaseToken: String,
    val payload: String,
    val packageName: String,
    val purchaseState: Any,
    val purchaseTime: Long,
    val productId: String,
    val originalJson: String,
    val dataSignature: String,
    val market: String = "MYKET".lowercase(),
)
