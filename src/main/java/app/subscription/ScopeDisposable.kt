/*
 * Lets a Compose DisposableEffect disconnect the PurchaseController when the effect is disposed.
 */
package app.subscription

import androidx.compose.runtime.DisposableEffectResult

import app.billing.PurchaseController

class ScopeDisposable(val listener: PurchaseController) : DisposableEffectResult {

    override fun dispose() {
        listener.disconnect()
    }
}
