/*
 * Disconnects the purchase controller when its Compose effect leaves composition or its keys
 * change.
 */
package app.subscription

import androidx.compose.runtime.DisposableEffectResult
import app.billing.PurchaseController

internal class PlanOptionDisposableEffect(
    private val controller: PurchaseController,
) : DisposableEffectResult {
    override fun dispose() {
        controller.disconnect()
    }
}
