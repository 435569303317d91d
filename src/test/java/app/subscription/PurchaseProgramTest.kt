package app.subscription

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import app.auth.signInOnBackend
import com.mellemex.uturn.app.ProgramDevice
import com.mellemex.uturn.app.ProgramTest
import com.mellemex.uturn.app.R
import com.mellemex.uturn.app.mobile.feature.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.billing.StandInBillingService

/** A purchase from the plans through the store's billing service (J49), and the purchase history (the store's purchases and the server's orders) and support after a purchase the server does not verify (J50). */
class PurchaseProgramTest : ProgramTest() {
    private val app get() = RuntimeEnvironment.getApplication()
    private val store by lazy { StandInBillingService(app) }
    private val purchase = """{"orderId":"o-77","purchaseToken":"tok-77","developerPayload":"pay-u2","packageName":"com.mellemex.uturn.app","purchaseState":0,"purchaseTime":5,"productId":"yearly"}"""

    /** The store app on the phone, its billing service bound to the stand-in; a free user signed in opens the plans and buys the yearly one, paying in the store's screen. */
    private fun buyYearlyInTheStore(): MainActivity {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = STORE
            applicationInfo = ApplicationInfo().apply { packageName = STORE; enabled = true }
        })
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent("ir.mservices.market.InAppBillingService.BIND").setPackage(STORE),
            ComponentName(STORE, "InAppBillingService"),
            store,
        )
        val activity = start()
        activity.sessionManager.signInOnBackend("09120000002")
        compose.onNodeWithText("Profile").performClick()
        awaitText("Babak")
        compose.onNodeWithContentDescription("menu").performClick()
        awaitText(app.getString(R.string.profile_menu_subscribe))
        compose.onNodeWithText(app.getString(R.string.profile_menu_subscribe)).performClick()
        val yearly = app.getString(R.string.subscription_price_format, "890,000")
        compose.waitUntil(60_000) {
            runCatching { compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(yearly)) }.isSuccess
        }
        compose.onNodeWithText(yearly).performClick()
        compose.onNodeWithText("Subscribe ", substring = true).performClick()
        // The store's purchase screen opens; the user pays there (the test answers for it).
        awaitTrue("the store's purchase screen") { shadowOf(activity).lastIntentSenderRequest != null }
        val paid = Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", purchase).putExtra("INAPP_DATA_SIGNATURE", "sig")
        activity.activityResultRegistry.dispatchResult(shadowOf(activity).lastIntentSenderRequest.requestCode, Activity.RESULT_OK, paid)
        return activity
    }

    @Test
    fun aPurchaseTheServerVerifiesMakesTheAccountPremium() {
        ProgramDevice.server!!.registerPurchase("tok-77", "yearly")
        val activity = buyYearlyInTheStore()
        // The server's answer reaches the screen through its state (compose's wait applies it).
        compose.waitUntil(60_000) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.purchase_successful), ShadowToast.getTextOfLatestToast()?.toString())
        assertEquals("premium", activity.sessionManager.user.value.userGroup)
    }

    @Test
    fun anUnverifiedPurchaseLeadsToThePurchaseHistoryAndItsSupportTicket() {
        store.recordPurchase(purchase, "sig")
        // An earlier order of this user that the server verified and has not consumed (no consumed_on).
        ProgramDevice.data.insert("order_history", mapOf("user_created" to "u2", "market" to "myket", "purchaseState" to 0,
            "purchaseTime" to "2024-03-01T10:00:00Z", "purchaseToken" to "tok-12", "productName" to "monthly"))
        buyYearlyInTheStore()
        awaitText(app.getString(R.string.view_purchase_history))
        compose.onNodeWithText(app.getString(R.string.view_purchase_history)).performClick()
        awaitText("tok-77")
        // The server's orders follow the store's purchases.
        compose.waitUntil(60_000) {
            runCatching { compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("tok-12")) }.isSuccess
        }
        awaitText("monthly")
        compose.onNodeWithText(app.getString(R.string.purchase_support)).performClick()
        awaitNode(hasSetTextAction())
        compose.onNode(hasSetTextAction()).performTextInput("Paid in the store, not premium")
        compose.onNodeWithText(app.getString(R.string.purchase_support_confirm)).performClick()
        // The ticket filed on the backend opens.
        awaitText("Paid in the store, not premium")
    }

    private companion object {
        const val STORE = "ir.mservices.market"
    }
}
