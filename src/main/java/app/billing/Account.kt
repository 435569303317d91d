package app.billing

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import android.app.PendingIntent
import billing.InAppBillingService
import billing.Purchase

/**
 * Client of the store's in-app billing service (Myket's AIDL service, API version 3; the screens sell through Myket). Every
 * answer comes from the service; nothing is assumed paid.
 */
class Account(private val activity: Activity) : ConnectionHealth {
    private var service: InAppBillingService? = null
    private var connection: ServiceConnection? = null
    private var requestCount = 0

    fun startConnection(callback: (Result<Unit>) -> Unit) {
        val serviceConnection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
                val billing = InAppBillingService.Stub.asInterface(binder)
                service = billing
                val result = runCatching {
                    val code = billing?.isBillingSupported(API_VERSION)?.getInt(RESPONSE_CODE, -1) ?: -1
                    check(code == RESULT_OK) { "billing not supported ($code)" }
                }
                callback(result)
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                service = null
            }
        }
        val intent = Intent(BIND_ACTION).setPackage(STORE_PACKAGE)
        val bound = runCatching {
            activity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
        }.getOrDefault(false)
        if (bound) {
            connection = serviceConnection
        } else {
            callback(Result.failure(IllegalStateException("billing service not available")))
        }
    }

    override fun endConnection() {
        connection?.let { runCatching { activity.unbindService(it) } }
        connection = null
        service = null
    }

    override fun queryInAppPurchases(callback: (Result<List<MyPurchaseInfo>>) -> Unit) {
        callback(queryPurchases(TYPE_INAPP))
    }

    override fun querySubscriptions(callback: (Result<List<MyPurchaseInfo>>) -> Unit) {
        callback(queryPurchases(TYPE_SUBS))
    }

    private fun queryPurchases(type: String): Result<List<MyPurchaseInfo>> = runCatching {
        val billing = checkNotNull(service) { "billing service not connected" }
        val bundle = checkNotNull(billing.getPurchases(API_VERSION, activity.packageName, type, null))
        val code = bundle.getInt(RESPONSE_CODE, -1)
        check(code == RESULT_OK) { "purchase query failed ($code)" }
        val data = bundle.getStringArrayList(PURCHASE_DATA_LIST).orEmpty()
        val signatures = bundle.getStringArrayList(SIGNATURE_LIST).orEmpty()
        data.mapIndexed { index, json -> Purchase(json, signatures.getOrNull(index)).toPurchaseInfo() }
    }

    override fun launchPurchaseFlow(
        sku: String,
        payload: String,
        activityResultRegistry: ActivityResultRegistry,
        callback: (Result<MyPurchaseInfo?>) -> Unit,
    ) {
        val buyIntent = runCatching {
            val billing = checkNotNull(service) { "billing service not connected" }
            val bundle = checkNotNull(billing.getBuyIntent(API_VERSION, activity.packageName, sku, TYPE_SUBS, payload))
            val code = bundle.getInt(RESPONSE_CODE, -1)
            check(code == RESULT_OK) { "purchase not started ($code)" }
            checkNotNull(bundle.getParcelable<PendingIntent>(BUY_INTENT)) { "no buy intent" }
        }.getOrElse { error ->
            callback(Result.failure(error))
            return
        }
        requestCount += 1
        lateinit var launcher: androidx.activity.result.ActivityResultLauncher<IntentSenderRequest>
        launcher = activityResultRegistry.register(
            "billing_purchase_$requestCount",
            ActivityResultContracts.StartIntentSenderForResult(),
        ) { result ->
            launcher.unregister()
            callback(purchaseFromResult(result.resultCode, result.data?.extras))
        }
        launcher.launch(IntentSenderRequest.Builder(buyIntent.intentSender).build())
    }

    private fun purchaseFromResult(resultCode: Int, extras: Bundle?): Result<MyPurchaseInfo?> = runCatching {
        check(resultCode == Activity.RESULT_OK) { "purchase cancelled" }
        val code = extras?.getInt(RESPONSE_CODE, -1) ?: -1
        check(code == RESULT_OK) { "purchase failed ($code)" }
        val json = extras?.getString(PURCHASE_DATA) ?: return@runCatching null
        Purchase(json, extras.getString(DATA_SIGNATURE)).toPurchaseInfo()
    }

    private companion object {
        const val API_VERSION = 3
        const val BIND_ACTION = "ir.mservices.market.InAppBillingService.BIND"
        const val STORE_PACKAGE = "ir.mservices.market"
        const val TYPE_INAPP = "inapp"
        const val TYPE_SUBS = "subs"
        const val RESULT_OK = 0
        const val RESPONSE_CODE = "RESPONSE_CODE"
        const val BUY_INTENT = "BUY_INTENT"
        const val PURCHASE_DATA = "INAPP_PURCHASE_DATA"
        const val DATA_SIGNATURE = "INAPP_DATA_SIGNATURE"
        const val PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST"
        const val SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST"
    }
}
