package app.billing

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.billing.StandInBillingService

/** J50: the purchase history lists what the store reports, and nothing is paid until it says so. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PurchaseControllerTest {

    @Test
    fun historyListsOnlyPurchasesTheStoreReports() {
        val store = StandInBillingService()
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
            Intent("ir.mservices.market.InAppBillingService.BIND").setPackage("ir.mservices.market"),
            ComponentName("ir.mservices.market", "InAppBillingService"),
            store,
        )
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val controller = PurchaseController(
            object : PurchaseController.PurchaseListener {
                override fun onError(message: String) = Unit
                override fun onPurchased(purchase: MyPurchaseInfo) = Unit
            },
        )
        var connected = false
        controller.startConnection(activity) { success, _ -> connected = success }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(connected)

        var unpaid: List<MyPurchaseInfo>? = null
        controller.queryPurchases { unpaid = it.getOrThrow() }
        assertEquals(emptyList<MyPurchaseInfo>(), unpaid)

        store.recordPurchase(
            """{"orderId":"o1","purchaseToken":"t1","developerPayload":"p1","packageName":"app","purchaseState":0,"purchaseTime":5,"productId":"premium_month"}""",
            "sig",
        )
        var paid: List<MyPurchaseInfo>? = null
        controller.queryPurchases { paid = it.getOrThrow() }
        assertEquals(listOf("premium_month"), paid?.map { it.productId })
        assertEquals("sig", paid?.single()?.dataSignature)
    }
}
