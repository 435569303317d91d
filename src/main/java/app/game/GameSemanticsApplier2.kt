// Measurer and designInfoProvider are constraintlayout-compose's @PublishedApi internals (what its
// inline ConstraintLayout compiles into callers), public in its bytecode.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.game

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/**
 * Same behavior as GameSemanticsApplier: holds one measurer and sets it as the provider.
 */
private class GameSemanticsApplier2(
    private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(properties: SemanticsPropertyReceiver) {
        /** Exposes the measurer as the design info provider. */
        properties.designInfoProvider = measurer
    }
}
