/*
 * Effect cleanup that unregisters the pause listener, then dismisses any pending help request
 * without marking it seen.
 */
package app.zalrilix.help

import android.app.Activity
import androidx.compose.runtime.DisposableEffectResult

class HelpDisposable(
    private val activity: Activity?,
    private val callbacks: HelpActivityCallbacks,
    private val help: ZalriLixHelpController,
) : DisposableEffectResult {
    override fun dispose() {
        activity?.application?.unregisterActivityLifecycleCallbacks(callbacks)
        help.dismiss(false)
    }
}
