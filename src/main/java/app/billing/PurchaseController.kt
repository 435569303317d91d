/*
 * Wraps a billing connection so callers can start it, query owned purchases and launch purchase
 * flows, with outcomes sent to a PurchaseListener or to callbacks. startConnection must run first,
 * because querying and launching go through the client it stores. Results from the in-app and
 * subscription queries are merged into one list. A launched purchase is stamped with the caller's
 * payload before it is checked and delivered.
 */
package app.billing

import android.app.Activity
import androidx.activity.result.ActivityResultRegistry

class PurchaseController(private val listener: PurchaseListener) {

    /**
     * Set only by startConnection; disconnect ends the connection but leaves this reference in
     * place.
     */
    private var client: ConnectionHealth? = null

    fun startConnection(activity: Activity, onConnection: (Boolean, String?) -> Unit) {
        val c = Account(activity)
        c.startConnection { result ->
            handleConnectionResult(onConnection, result)
        }
        client = c
    }

    fun disconnect() {
        client?.endConnection()
    }

    fun queryPurchases(result: (Result<List<MyPurchaseInfo>>) -> Unit) {
        // Without a started connection the callback gets a failure at once and no query runs.
        val c = client ?: return result(Result.failure(Throwable("purchase repository is not initialized")))
        val merged = LinkedHashMap<String, MyPurchaseInfo>()
        // Counts outstanding queries; each callback decrements it, and the result is sent once
        // both have answered.
        var pending = 2
        var firstError: Throwable? = null

        // Purchases without a token are keyed by order id, product id and purchase time.
        fun putPurchases(purchases: List<MyPurchaseInfo>) {
            purchases.forEach { purchase ->
                val key = purchase.purchaseToken
                    .takeIf(String::isNotBlank)
                    ?: listOf(purchase.orderId, purchase.productId, purchase.purchaseTime.toString()).joinToString("#")
                // The first purchase seen for a key wins, so a token returned by both queries
                // yields one entry. Example: a blank token with order A, product p and time 5
                // gives the key A#p#5.
                merged.putIfAbsent(key, purchase)
            }
        }

        fun finishIfReady() {
            pending -= 1
            if (pending != 0) return
            when {
                // Any merged purchase wins over errors. If the in-app query fails but
                // subscriptions return one purchase, the caller gets success with that one.
                merged.isNotEmpty() -> result(Result.success(merged.values.toList()))
                // Reached only when both queries produced nothing; the error kept is from
                // whichever failing callback ran first.
                firstError != null -> result(Result.failure(firstError!!))
                else -> result(Result.success(emptyList()))
            }
        }

        c.queryInAppPurchases { queryResult ->
            queryResult.onSuccess(::putPurchases)
            queryResult.exceptionOrNull()?.let { error ->
                firstError = firstError ?: error
            }
            finishIfReady()
        }
        c.querySubscriptions { queryResult ->
            queryResult.onSuccess(::putPurchases)
            queryResult.exceptionOrNull()?.let { error ->
                firstError = firstError ?: error
            }
            finishIfReady()
        }
    }

    fun launchPurchaseFlow(sku: String, payload: String, activityResultRegistry: ActivityResultRegistry) {
        // Does nothing if no connection was started.
        client?.launchPurchaseFlow(sku, payload, activityResultRegistry) { result ->
            handlePurchaseResult(payload, result)
        }
    }

    private fun handlePurchaseResult(payload: String, result: Result<MyPurchaseInfo?>) {
        result
            .onSuccess { purchase ->
                purchase?.let { deliverPurchase(withPackageName(it, payload), payload) }
            }
            .onFailure { error ->
                listener.onError(error.message.orEmpty())
            }
    }

    private fun handleConnectionResult(onConnection: (Boolean, String?) -> Unit, result: Result<Unit>) {
        result
            .onSuccess {
                onConnection(true, null)
            }
            .onFailure { error ->
                onConnection(false, error.message)
            }
    }

    fun withPackageName(purchase: MyPurchaseInfo, payload: String): MyPurchaseInfo {
        // Returns the same instance when the payload already matches; otherwise a copy carries the
        // given payload.
        if (purchase.payload == payload) return purchase
        return purchase.copy(
            payload = payload,
        )
    }

    fun deliverPurchase(purchase: MyPurchaseInfo, payload: String) {
        if (payloadMatches(purchase, payload)) {
            listener.onPurchased(purchase)
            return
        }
        listener.onError("purchase payload mismatch")
    }

    fun payloadMatches(purchase: MyPurchaseInfo, payload: String): Boolean {
        return purchase.payload == payload
    }

    interface PurchaseListener {
        fun onError(message: String)
        fun onPurchased(purchase: MyPurchaseInfo)
    }
}
