// Measurer and designInfoProvider are constraintlayout-compose's @PublishedApi internals (what its
// inline ConstraintLayout compiles into callers), public in its bytecode.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.game

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/**
 * Applies game-root semantics through an object callback.
 */
private class GameSemanticsApplier(
    private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {
    /**
     * Each call overwrites any provider already set on the receiver with this measurer.
     */
    override fun invoke(properties: SemanticsPropertyReceiver) {
        /** Exposes the measurer as the design info provider. */
        properties.designInfoProvider = measurer
    }
}
